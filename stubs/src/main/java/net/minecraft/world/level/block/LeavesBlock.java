// Stand-in for Minecraft 1.18.2's LeavesBlock (the game can't be had here): the distance and persistent properties, and
// the decay of leaves that are not persistent at distance 7.
package net.minecraft.world.level.block;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty f_54418_ = IntegerProperty.m_61631_("distance", 1, 7);
    public static final BooleanProperty f_54419_ = BooleanProperty.m_61465_("persistent");

    public LeavesBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54418_, 7).m_61124_(f_54419_, Boolean.FALSE));
    }

    @Override
    public boolean m_6724_(BlockState state) {
        return state.m_61143_(f_54418_) == 7 && !state.m_61143_(f_54419_);
    }

    /** Removes leaves that are not persistent at distance 7; the stand-in has no loot tables, so nothing drops. */
    @Override
    public void m_7455_(BlockState state, ServerLevel level, BlockPos pos, Random random) {
        if (!state.m_61143_(f_54419_) && state.m_61143_(f_54418_) == 7) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54418_, f_54419_);
    }
}
