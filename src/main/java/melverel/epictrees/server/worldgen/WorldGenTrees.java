/*
 * Chooses the tree shape and leaves for a TreeVar variant on each grow and lets that shape do the
 * growing. Each variant gets leaves named after it; for CHERRY, CHESTNUT, LEMON and PLUM these are
 * the harvestable fruit leaves. A fresh shape grower is built on every call, and its result is
 * returned unchanged.
 */
package melverel.epictrees.server.worldgen;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;

/**
 * Tree grower for the TreeVar saplings: builds the shape that belongs to the variant, with oak
 * logs and the variant's own leaves, and grows it.
 */
public class WorldGenTrees extends AbstractTreeGrower {
    private final TreeVar treeVar;

    public WorldGenTrees(@NotNull TreeVar treeVar) {
        this.treeVar = treeVar;
    }

    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator,
            @NotNull BlockPos pos, @NotNull BlockState state,
            @NotNull Random rand) {
        // A single log state serves every shape.
        BlockState log = Blocks.f_49999_.m_49966_();
        // This switch expression has no default and must cover every TreeVar, so a new constant
        // fails to compile until it gets a case here.
        AbstractTreeGrower tree = switch (treeVar) {
            // TreeVar fills the first of the shape's three variant slots, with the other two null.
            // CHERRY through SCOOYBE share their shapes with one SatVar each in WorldGenSatTrees.
            case CHERRY -> new WorldGenPrettyTree(treeVar, null, null, log, EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_());
            case CHESTNUT -> new WorldGenBigTree(treeVar, null, null, log, EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_());
            case LEMON -> new WorldGenRoseTree(treeVar, null, null, log, EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_());
            case PLUM -> new WorldGenLayerTree(treeVar, null, null, log, EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_());
            case EOKEI -> new WorldGenWeepTree(treeVar, null, null, log, EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_());
            case FOKLIOPE -> new WorldGenSwampTree(treeVar, null, null, log, EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_());
            case KRAVA -> new WorldGenBanyanTreeRand(treeVar, null, null, log, EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_());
            case LAVENDER -> new WorldGenNorfolkPine(treeVar, null, null, log, EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_());
            case MOIANTA -> new WorldGenPoleTreeTriple(treeVar, null, null, log, EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_());
            case SCOOYBE -> new WorldGenSawTreeRand(treeVar, null, null, log, EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_());
            // TAFFY's shape is also used by the OLIVE palm, and ZARRAIX's by the MANTIS and UFO
            // palms.
            case TAFFY -> new WorldGenBigTreeRand(treeVar, null, null, log, EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_());
            case ZARRAIX -> new WorldGenAncientTree(treeVar, null, null, log, EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_());
        };
        // Growing is delegated entirely to the shape, and its result is returned unchanged.
        return tree.m_6334_(level, generator, pos, state, rand);
    }

    /**
     * Always null; the tree is built by m_6334_.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
