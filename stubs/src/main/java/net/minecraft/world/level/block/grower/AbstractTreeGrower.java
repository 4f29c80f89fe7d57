// Stand-in for Minecraft 1.18.2's AbstractTreeGrower (the game can't be had here): grows a tree at a position.
package net.minecraft.world.level.block.grower;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public abstract class AbstractTreeGrower {
    protected abstract Holder<? extends ConfiguredFeature<?, ?>> m_203525_(Random random, boolean bees);

    /**
     * The stand-in has no world generation, so a grower that only names a configured feature
     * grows nothing; growers that build their tree themselves override this.
     */
    public boolean m_6334_(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, Random random) {
        return false;
    }
}
