/*
 * Drives the mod's leaves blocks as in play: place puts a leaves item down on a flat floor through
 * m_5573_, tick random-ticks the block at POS, and m_6227_ uses it. Variant leaves must get a
 * random AGE and the f_54419_ flag when placed. Season-crop leaves must ripen from AGE 0 to 3 at
 * level time 1000, and stay at 0 at time 14000 or under a covering block. They must drop fruit and
 * reset only when ripe.
 */
package melverel.epictrees.server.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.TestHost;

class LeavesBlocksTest {
    private static final BlockPos POS = new BlockPos(0, 0, 0);
    /**
     * The hit is the UP face of the block just below POS, the top layer of the floor that
     * flatWorld lays from y -6 to -1, so placement lands on POS.
     */
    private static final BlockHitResult HIT = new BlockHitResult(new Vec3(0.5, 0.0, 0.5), Direction.UP, POS.m_7495_(), false);

    /** Places the leaves as a player does, on top of the floor, and returns the placed state. */
    private static BlockState place(ServerLevel level, Block leaves) {
        Player player = new Player();
        ItemStack stack = new ItemStack(leaves);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockPlaceContext context = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, HIT);
        // Every call writes to the same position, so later placements replace earlier ones.
        BlockState state = leaves.m_5573_(context);
        level.m_46597_(context.m_8083_(), state);
        return state;
    }

    /** Random-ticks the block at POS while it asks for ticks, at most the given number of times. */
    private static void tick(ServerLevel level, Block leaves, int maxTicks) {
        // Both calls re-read the state, because each tick may replace it; the loop ends as soon as
        // m_6724_ turns false, or after maxTicks ticks.
        for (int i = 0; i < maxTicks && leaves.m_6724_(level.m_8055_(POS)); i++)
            leaves.m_7455_(level.m_8055_(POS), level, POS, level.f_46441_);
    }

    @Test
    void placedVariantLeavesGetARandomAgeAndArePersistent() {
        Block leaves = TestHost.block("krava_leaves");
        ServerLevel level = TestHost.flatWorld(Blocks.f_50493_);
        Set<Integer> ages = new HashSet<>();
        // With 200 placements, if the four ages were equally likely, one of them would be missed
        // with a chance under 1e-24.
        for (int i = 0; i < 200; i++) {
            BlockState state = place(level, leaves);
            // The LeavesBlock flag f_54419_ must be set on every placed state.
            assertTrue(state.m_61143_(LeavesBlock.f_54419_));
            ages.add(state.m_61143_(LeavesVariantBlock.AGE));
        }
        assertEquals(Set.of(0, 1, 2, 3), ages);
        assertSame(leaves, level.m_8055_(POS).m_60734_());
    }

    /**
     * Each row gives the leaves, the fruit item they must drop, and the largest stack they may
     * drop: 3 for cherry, 2 for the rest.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({"cherry_leaves, cherry_fruit, 3", "lemon_leaves, lemon_fruit, 2", "plum_leaves, plum_fruit, 2",
            "chestnut_leaves, chestnut_nut, 2", "walnut_leaves, walnut_nut, 2"})
    void fruitLeavesRipenByDayAndDropTheirFruitWhenUsed(String leavesName, String fruitName, int maxDrop) {
        Block leaves = TestHost.block(leavesName);
        ServerLevel level = TestHost.flatWorld(Blocks.f_50493_);
        level.m_8615_(1000L);
        assertEquals(0, place(level, leaves).m_61143_(LeavesSeasonCropBlock.AGE));
        // 5000 only bounds the loop; the age must have reached 3 by the time it ends.
        tick(level, leaves, 5000);
        assertEquals(3, level.m_8055_(POS).m_61143_(LeavesSeasonCropBlock.AGE));

        // Using ripe leaves consumes the action and drops exactly one stack. It also resets AGE to
        // 0 and makes the block ask for random ticks again, so the ripening cycle can repeat.
        assertEquals(InteractionResult.CONSUME, leaves.m_6227_(level.m_8055_(POS), level, POS, new Player(), InteractionHand.MAIN_HAND, HIT));
        assertEquals(1, level.drops.size());
        ItemStack drop = level.drops.get(0);
        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation(EpicTrees.MODID, fruitName)), drop.m_41720_());
        assertTrue(drop.m_41613_() >= 1 && drop.m_41613_() <= maxDrop);
        assertEquals(0, level.m_8055_(POS).m_61143_(LeavesSeasonCropBlock.AGE));
        assertTrue(leaves.m_6724_(level.m_8055_(POS)));
    }

    @Test
    void fruitLeavesStayUnripeAtNightAndInTheDarkAndPassWhenUsed() {
        Block leaves = TestHost.block("cherry_leaves");
        ServerLevel night = TestHost.flatWorld(Blocks.f_50493_);
        night.m_8615_(14000L);
        place(night, leaves);
        tick(night, leaves, 2000);
        assertEquals(0, night.m_8055_(POS).m_61143_(LeavesSeasonCropBlock.AGE));

        ServerLevel dark = TestHost.flatWorld(Blocks.f_50493_);
        dark.m_8615_(1000L);
        // A block two above POS covers the leaves while the time is the same 1000 that ripens them
        // above, so only the cover keeps them at AGE 0 here.
        dark.m_46597_(POS.m_6630_(2), Blocks.f_50493_.m_49966_());
        place(dark, leaves);
        tick(dark, leaves, 2000);
        BlockState unripe = dark.m_8055_(POS);
        assertEquals(0, unripe.m_61143_(LeavesSeasonCropBlock.AGE));

        // Using unripe leaves passes and leaves the world alone: no drops, and the very same state
        // object stays at POS.
        assertEquals(InteractionResult.PASS, leaves.m_6227_(unripe, dark, POS, new Player(), InteractionHand.MAIN_HAND, HIT));
        assertTrue(dark.drops.isEmpty());
        assertSame(unripe, dark.m_8055_(POS));
    }
}
