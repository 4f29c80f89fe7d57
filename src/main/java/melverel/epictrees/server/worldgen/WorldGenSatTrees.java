/*
 * Chooses the tree shape and leaves for a SatVar variant on each grow, then delegates the growth
 * to that shape. Ten variants reuse the shapes that WorldGenTrees gives its TreeVar trees. The
 * other four use shapes that take only a log and leaves. A new shape grower is built on every
 * call, and its result is returned as is.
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
 * Tree grower for the SatVar saplings: builds the shape that belongs to the variant, with oak
 * logs and the variant's own leaves, and grows it.
 */
public class WorldGenSatTrees extends AbstractTreeGrower {
    private final SatVar satVar;

    public WorldGenSatTrees(@NotNull SatVar satVar) {
        this.satVar = satVar;
    }

    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator,
            @NotNull BlockPos pos, @NotNull BlockState state,
            @NotNull Random rand) {
        // One log state is shared by every case; the variant decides only the shape and the
        // leaves.
        BlockState log = Blocks.f_49999_.m_49966_();
        // This switch expression covers every SatVar with no default, so adding a constant
        // requires a new case before the code will compile.
        AbstractTreeGrower tree = switch (satVar) {
            // SatVar goes in the third of the shape's three variant slots, with the first two
            // null. Leaves are resolved on each grow, after registration has filled the
            // RegistryObjects.
            case TANGO -> new WorldGenPrettyTree(null, null, satVar, log, EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_());
            case MUSPIR -> new WorldGenBigTree(null, null, satVar, log, EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_());
            // Walnut is the only SatVar that grows fruit leaves, so its tree can be harvested.
            case WALNUT -> new WorldGenRoseTree(null, null, satVar, log, EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_());
            case ARARGI -> new WorldGenLayerTree(null, null, satVar, log, EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_());
            case BOUFKLO -> new WorldGenWeepTree(null, null, satVar, log, EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_());
            case DAGRIFF -> new WorldGenSwampTree(null, null, satVar, log, EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_());
            case GOLTAOR -> new WorldGenBanyanTreeRand(null, null, satVar, log, EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_());
            case SHEMBOF -> new WorldGenNorfolkPine(null, null, satVar, log, EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_());
            case SVADIS -> new WorldGenPoleTreeTriple(null, null, satVar, log, EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_());
            case WICASI -> new WorldGenSawTreeRand(null, null, satVar, log, EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_());
            // DRAGON and LELUAK borrow other variants' mutant leaves, muspir and tango, while
            // ZAGLAE and ASTA use their own.
            case DRAGON -> new WorldGenDragonTree(log, EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_());
            case ZAGLAE -> new WorldGenDragonBloodTree(log, EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_());
            case ASTA -> new WorldGenDesertRoseTreeRand(log, EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_());
            case LELUAK -> new WorldGenBaobabTree(log, EpicTrees.MUTANT_TANGO_LEAVES_BLOCK.get().m_49966_());
        };
        // The shape's success flag passes straight back to the caller.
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
