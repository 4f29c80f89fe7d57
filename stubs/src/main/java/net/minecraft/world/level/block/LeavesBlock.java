// Stand-in for Minecraft 1.18.2's LeavesBlock (the game can't be had here): the distance and persistent properties.
package net.minecraft.world.level.block;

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
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54418_, f_54419_);
    }
}
