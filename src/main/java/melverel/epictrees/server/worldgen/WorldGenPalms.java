/*
 * Chooses the tree shape and leaves for a palm variant on each grow, then hands the growth to that
 * shape. The variant is fixed when the grower is constructed. m_6334_ builds a new shape grower on
 * every call and returns that grower's result unchanged.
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
 * Tree grower for the PalmVar saplings: builds the shape that belongs to the variant, with oak
 * logs and the variant's own leaves, and grows it.
 */
public class WorldGenPalms extends AbstractTreeGrower {
    private final PalmVar palmVar;

    public WorldGenPalms(@NotNull PalmVar palmVar) {
        this.palmVar = palmVar;
    }

    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator,
            @NotNull BlockPos pos, @NotNull BlockState state,
            @NotNull Random rand) {
        // One log state is shared by every shape; only the shape and the leaves depend on the
        // variant.
        BlockState log = Blocks.f_49999_.m_49966_();
        // This is a switch expression over PalmVar with no default, so a new PalmVar constant will
        // not compile until it gets a case here.
        AbstractTreeGrower tree = switch (palmVar) {
            // Shapes that take a variant receive it in the second of their three variant slots,
            // with the other two null. Leaves are looked up at grow time, not while this grower is
            // built during block registration.
            case OLIVE -> new WorldGenBigTreeRand(null, palmVar, null, log, EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_());
            case MANTIS -> new WorldGenAncientTree(null, palmVar, null, log, EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_());
            case UFO -> new WorldGenAncientTree(null, palmVar, null, log, EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_());
            case ECRU -> new WorldGenBeachPalm(log, EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_());
            case SIENNA -> new WorldGenBeachPalm(log, EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_());
            case CAMEL -> new WorldGenBeachPalm(log, EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_());
            // These seven palms and the eight fluffy palms below all use the olive mutant leaves.
            case ACORN, MULBERRY, JADE, MINT, NYANZA, RUSSET, MECCA -> new WorldGenBeachPalm(log, EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_());
            case SHREK -> new WorldGenFluffyPalm(log, EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_());
            case AQUA, EMERALD, FLAX, MAUVE, MOJAVE, STEEL, TUMBLE, VIOLET -> new WorldGenFluffyPalm(log, EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_());
        };
        // Whether the tree was grown is decided entirely by the shape grower.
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
