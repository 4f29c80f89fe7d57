/*
 * Item whose hand-use override acts on the held stack at once rather than over a use duration.
 * When both stack.m_41614_() and the player's m_36324_().m_38721_() checks pass, it calls
 * player.m_5584_, plays a sound and records a stat; each of the three outcomes wraps the stack
 * with a different InteractionResultHolder factory.
 */
package melverel.epictrees.server.items;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ModFoodItem extends Item {
    public ModFoodItem(Properties pProperties) { super(pProperties); }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand pUsedHand) {
        ItemStack stack = player.m_21120_(pUsedHand);
        if (stack.m_41614_()) {
            if(player.m_36324_().m_38721_()) {
                player.m_5584_(level, stack);
                // Pitch is 0.8 plus nextFloat() times 0.4, and nextFloat() lies in [0, 1), so
                // pitch runs from 0.8 to just under 1.2; a roll of 0.5 gives 1.0.
                level.m_6269_(player, player, SoundEvents.f_11912_, SoundSource.NEUTRAL, 1.0F, 0.8F + level.f_46441_.nextFloat() * 0.4F);
                player.m_36246_(Stats.f_12982_.m_12902_(this));
                // The result's flag comes from level.f_46443_, so it differs between the two sides
                // that hold that field as true or false.
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            } else return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
}
