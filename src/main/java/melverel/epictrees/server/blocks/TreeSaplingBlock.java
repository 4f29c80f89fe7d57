/*
 * A sapling that grows into a tree built by WorldGenTrees for its tree variant. It accepts soil in
 * one block tag or one specific block, using the same rule in both the vanilla and Forge checks. A
 * first growth call raises the stage; a second removes the sapling, runs the generator and puts
 * the sapling back if generation fails. Breaking it as a player on the server breaks the block
 * beneath as well.
 */
package melverel.epictrees.server.blocks;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.IPlantable;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenTrees;

public class TreeSaplingBlock extends SaplingBlock {
    private final TreeVar treeVar;

    public TreeSaplingBlock(@NotNull TreeVar treeVar, AbstractTreeGrower treeGrower, Properties properties) {
        super(treeGrower, properties);
        this.treeVar = treeVar;
    }

    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter getter, @NotNull BlockPos pos) {
        // Soil is a block in the tag, or the single listed block.
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction facing, @NotNull IPlantable plantable) {
        // This is kept identical to m_6266_ so placement and survival agree.
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        BlockPos blockpos = pos.m_7495_();
        if (state.m_60734_() == this) // Forge: This function is called during world gen and placement, before this block is set, so if we are not 'here' then assume it's the pre-check.
            return canSustainPlant(level.m_8055_(blockpos), level, blockpos, Direction.UP, this);
        return m_6266_(level.m_8055_(blockpos), level, blockpos);
    }

    @Override
    public void m_55980_(@NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random random) {
        // Example: a freshly planted sapling at stage 0 only becomes stage 1 here; the tree comes
        // on the following call.
        if (state.m_61143_(f_55973_) == 0) {
            level.m_7731_(pos, state.m_61122_(f_55973_), 4);
        } else {
            // The spot is emptied without drops before generating. On false the sapling comes back
            // at its current stage so it can try again.
            level.m_46961_(pos, false);
            boolean success = new WorldGenTrees(treeVar).m_6334_(level, level.m_7726_().m_8481_(), pos, state, random);
            if (!success) {
                level.m_46597_(pos, state);
            }
        }
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, @NotNull Level level, @NotNull BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // Client calls skip this; the server breaks the block below and drops it.
        if (!level.m_5776_())
            level.m_46961_(pos.m_7495_(), true);
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }
}
