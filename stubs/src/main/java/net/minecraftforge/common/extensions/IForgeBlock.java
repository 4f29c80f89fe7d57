// Stand-in for Forge's IForgeBlock (Forge can't be had here): the block hooks EpicTrees overrides.
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.IPlantable;

public interface IForgeBlock {
    /** Whether this soil state holds the plant; the stand-in's own blocks hold none. */
    default boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction facing, IPlantable plantable) {
        return false;
    }

    /** Called when a player breaks the block: it becomes the fluid's block, air for the stand-in's empty fluid. */
    default boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        return level.m_7731_(pos, Blocks.f_50016_.m_49966_(), level.f_46443_ ? 11 : 3);
    }
}
