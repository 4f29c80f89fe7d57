/*
 * Uses a ModFoodItem through m_7203_ with a player whose food level is set first and who holds
 * three of the item. A hungry player at 10 eating a cherry gets CONSUME, keeps 2, rises to 14 and
 * has the item's use stat at 1. A player at 20 is refused with FAIL. An item built without food
 * properties gives PASS. Both of those leave the stack and the food level unchanged.
 */
package melverel.epictrees.server.items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.TestHost;

class ModFoodItemTest {

    /** A player at the food level holding three of the item uses one; returns what the use gave. */
    private static InteractionResultHolder<ItemStack> use(Player player, Item item, int foodLevel) {
        player.m_36324_().m_38705_(foodLevel);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, 3));
        // A fresh ServerLevel serves each use; the returned holder carries both the result and the
        // stack left in hand.
        return item.m_7203_(new ServerLevel(), player, InteractionHand.MAIN_HAND);
    }

    @Test
    void hungryPlayerEatsOneFruit() {
        TestHost.load();
        Item cherry = EpicTrees.CHERRY_FRUIT_ITEM.get();
        Player player = new Player();
        InteractionResultHolder<ItemStack> result = use(player, cherry, 10);
        assertEquals(InteractionResult.CONSUME, result.m_19089_());
        assertEquals(2, result.m_19095_().m_41613_());
        assertEquals(14, player.m_36324_().m_38702_());
        assertEquals(1, player.stats.get(Stats.f_12982_.m_12902_(cherry)));
    }

    @Test
    void fullPlayerFailsAndNonFoodPasses() {
        TestHost.load();
        Player full = new Player();
        InteractionResultHolder<ItemStack> refused = use(full, EpicTrees.WALNUT_NUT_ITEM.get(), 20);
        assertEquals(InteractionResult.FAIL, refused.m_19089_());
        assertEquals(3, refused.m_19095_().m_41613_());
        assertEquals(20, full.m_36324_().m_38702_());

        Player hungry = new Player();
        InteractionResultHolder<ItemStack> passed = use(hungry, new ModFoodItem(new Item.Properties()), 10);
        assertEquals(InteractionResult.PASS, passed.m_19089_());
        assertEquals(3, passed.m_19095_().m_41613_());
        assertEquals(10, hungry.m_36324_().m_38702_());
    }
}
