// Stand-in for Minecraft 1.18.2's BlockBehaviour (the game can't be had here): a block's properties and the behaviour the game calls on it.
package net.minecraft.world.level.block.state;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Material f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties.f_60882_;
    }

    /** Used by a player on the block; does nothing unless a block says otherwise. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public boolean m_6724_(BlockState state) { return false; }

    public void m_7455_(BlockState state, ServerLevel level, BlockPos pos, Random random) {
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public static class Properties {
        final Material f_60882_;

        private Properties(Material material) { this.f_60882_ = material; }

        public static Properties m_60939_(Material material) { return new Properties(material); }

        /** A copy of another block's properties. */
        public static Properties m_60926_(BlockBehaviour block) { return new Properties(block.f_60439_); }
    }
}
