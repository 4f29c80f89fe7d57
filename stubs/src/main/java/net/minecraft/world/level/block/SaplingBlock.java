// Stand-in for Minecraft 1.18.2's SaplingBlock (the game can't be had here): the stage property, soil rule and growth through its grower.
package net.minecraft.world.level.block;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.IPlantable;

/**
 * No random tick here; Minecraft's sapling advances itself at light 9 or more, one time in seven.
 */
public class SaplingBlock extends Block implements IPlantable {
    public static final IntegerProperty f_55973_ = IntegerProperty.m_61631_("stage", 0, 1);
    private final AbstractTreeGrower f_55974_;

    public SaplingBlock(AbstractTreeGrower treeGrower, Properties properties) {
        super(properties);
        this.f_55974_ = treeGrower;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55973_);
    }

    protected boolean m_6266_(BlockState state, BlockGetter getter, BlockPos pos) {
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }

    /** The first advance moves the stage on; the next grows the tree. */
    public void m_55980_(ServerLevel level, BlockPos pos, BlockState state, Random random) {
        if (state.m_61143_(f_55973_) == 0) {
            level.m_7731_(pos, state.m_61122_(f_55973_), 4);
        } else {
            // Skips Forge's sapling-grow event, which in the game can cancel growth first.
            f_55974_.m_6334_(level, level.m_7726_().m_8481_(), pos, state, random);
        }
    }
}
