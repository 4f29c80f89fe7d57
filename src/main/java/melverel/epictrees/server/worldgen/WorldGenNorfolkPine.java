/*
 * Generates one tiered structure of logs and leaves around a given position each time m_6334_
 * runs, using the constructor's LOG, LEAF and variant fields. It first scans offsets around pos,
 * collecting root positions into one map and handing Blocks.f_50493_ to m_46597_ in a small core
 * zone where m_76332_ holds. It then fills a second map with a trunk column and branch tiers every
 * third step, whose arms shrink by one per tier, and gathers leaf positions in a HashSet. Both
 * maps go to WorldGenTools, roots first; only afterwards does one setFancy*Leaves method, picked
 * by the first non-null variant field, place leaves.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Holds the block states and at most one effective leaf variant per instance; m_6334_ is the only
 * method that reads these fields, and the three private leaf methods receive everything they need
 * as parameters.
 */
public class WorldGenNorfolkPine extends AbstractTreeGrower {

    /**
     * Passed to WorldGenTools for both the root map and the trunk and branch map, so roots and
     * trunk share one log state.
     */
    final BlockState LOG;
    /**
     * Default leaf state, used when a setFancy*Leaves call draws true from rand.nextBoolean; it is
     * placed with m_61124_(LeavesBlock.f_54419_, TRUE) applied to it.
     */
    final BlockState LEAF;
    /**
     * Checked first in m_6334_; when non-null, palmVar and satVar have no effect on leaf
     * placement.
     */
    final TreeVar treeVar;
    /**
     * Consulted only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * Consulted only when both treeVar and palmVar are null; if it is null as well, m_6334_ places
     * no leaves but still returns true.
     */
    private final SatVar satVar;

    /**
     * Any mix of the three variant arguments may be null, and more than one may be set; nothing is
     * resolved here, and m_6334_ later uses only the first non-null in tree, palm, sat order.
     */
    public WorldGenNorfolkPine(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        super();
        LOG = log;
        LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
    }

    /**
     * Places palm-variant leaves at the given positions in one of two modes chosen by a single
     * rand.nextBoolean draw: true places leafBlock with f_54419_ set TRUE, false maps leafType to
     * four states of one registered block with AGE 0 to 3 and scatters them at random. Every
     * placement is guarded by m_60795_ on the position's current state, so a position whose state
     * fails that check keeps it.
     */
    private void setFancyPalmLeaves(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> leaves, @Nonnull PalmVar leafType, @Nonnull BlockState leafBlock, @Nonnull Random rand) {
        // Both guards must pass: when m_5776_ is true or leaves is empty, nothing is placed and no
        // random draw is consumed.
        if (!world.m_5776_())
            if (!leaves.isEmpty()) {
                // One boxed TRUE reused for every f_54419_ value set in this method.
                Boolean persistent = Boolean.TRUE;
                // Half the time the variant blocks are skipped entirely and the caller's leafBlock
                // fills every qualifying position.
                if (rand.nextBoolean()) {
                    for (BlockPos pos : leaves)
                        if (world.m_8055_(pos).m_60795_())
                            world.m_46597_(pos, leafBlock.m_61124_(LeavesBlock.f_54419_, persistent));
                } else {
                    // One bucket per AGE value; a position lands in exactly one of them because
                    // rand.nextInt(4) only yields 0 to 3.
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    BlockState leaf0, leaf1, leaf2, leaf3;
                    // Only OLIVE, UFO and MANTIS map to variant blocks; any other PalmVar returns
                    // here with no leaves placed, whereas the nextBoolean-true branch would still
                    // have used leafBlock for it.
                    switch (leafType) {
                        case OLIVE:
                            leaf0 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case UFO:
                            leaf0 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case MANTIS:
                            leaf0 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        default:
                            return;
                    }
                    // Each position takes one draw, in HashSet iteration order, so for a fixed
                    // seed the pattern also depends on BlockPos hashing; with 40 positions each
                    // bucket holds about 10 on average.
                    for (BlockPos pos : leaves)
                        switch (rand.nextInt(4)) {
                            default:
                                break;
                            case 0:
                                potLeaf0.add(pos);
                                break;
                            case 1:
                                potLeaf1.add(pos);
                                break;
                            case 2:
                                potLeaf2.add(pos);
                                break;
                            case 3:
                                potLeaf3.add(pos);
                                break;
                        }
                    // Buckets are written in AGE order 0 to 3; since they are disjoint, this order
                    // does not change which state ends up at any position.
                    if (!potLeaf0.isEmpty()) {
                        for (BlockPos pos : potLeaf0)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf0);
                    }
                    if (!potLeaf1.isEmpty()) {
                        for (BlockPos pos : potLeaf1)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf1);
                    }
                    if (!potLeaf2.isEmpty()) {
                        for (BlockPos pos : potLeaf2)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf2);
                    }
                    if (!potLeaf3.isEmpty()) {
                        for (BlockPos pos : potLeaf3)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf3);
                    }
                }
            }
    }

    /**
     * Same two-mode placement as setFancyPalmLeaves, keyed on SatVar instead: the m_5776_ and
     * empty guards, the nextBoolean split, the four disjoint buckets and the m_60795_ check all
     * behave identically.
     */
    private void setFancySatLeaves(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> leaves, @Nonnull SatVar leafType, @Nonnull BlockState leafBlock, @Nonnull Random rand) {
        if (!world.m_5776_())
            if (!leaves.isEmpty()) {
                Boolean persistent = Boolean.TRUE;
                if (rand.nextBoolean()) {
                    for (BlockPos pos : leaves)
                        if (world.m_8055_(pos).m_60795_())
                            world.m_46597_(pos, leafBlock.m_61124_(LeavesBlock.f_54419_, persistent));
                } else {
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    BlockState leaf0, leaf1, leaf2, leaf3;
                    // ARARGI through WICASI each map to their own block; any other SatVar returns
                    // with nothing placed in this branch.
                    switch (leafType) {
                        case ARARGI:
                            leaf0 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case BOUFKLO:
                            leaf0 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case DAGRIFF:
                            leaf0 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case GOLTAOR:
                            leaf0 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case MUSPIR:
                            leaf0 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case SHEMBOF:
                            leaf0 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case SVADIS:
                            leaf0 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case TANGO:
                            leaf0 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        // WALNUT differs from its neighbours: it sets LeavesSeasonCropBlock.AGE
                        // rather than LeavesVariantBlock.AGE and passes a literal true for
                        // f_54419_, the same value persistent carries.
                        case WALNUT:
                            leaf0 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                            leaf1 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                            leaf2 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                            leaf3 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                            break;
                        case WICASI:
                            leaf0 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        default:
                            return;
                    }
                    for (BlockPos pos : leaves)
                        switch (rand.nextInt(4)) {
                            default:
                                break;
                            case 0:
                                potLeaf0.add(pos);
                                break;
                            case 1:
                                potLeaf1.add(pos);
                                break;
                            case 2:
                                potLeaf2.add(pos);
                                break;
                            case 3:
                                potLeaf3.add(pos);
                                break;
                        }
                    if (!potLeaf0.isEmpty()) {
                        for (BlockPos pos : potLeaf0)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf0);
                    }
                    if (!potLeaf1.isEmpty()) {
                        for (BlockPos pos : potLeaf1)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf1);
                    }
                    if (!potLeaf2.isEmpty()) {
                        for (BlockPos pos : potLeaf2)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf2);
                    }
                    if (!potLeaf3.isEmpty()) {
                        for (BlockPos pos : potLeaf3)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf3);
                    }
                }
            }
    }

    /**
     * Same two-mode placement as the other two setFancy methods, keyed on TreeVar; m_6334_ prefers
     * this one whenever treeVar is set.
     */
    private void setFancyTreeLeaves(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> leaves, @Nonnull TreeVar leafType, @Nonnull BlockState leafBlock, @Nonnull Random rand) {
        if (!world.m_5776_())
            if (!leaves.isEmpty()) {
                Boolean persistent = Boolean.TRUE;
                if (rand.nextBoolean()) {
                    for (BlockPos pos : leaves)
                        if (world.m_8055_(pos).m_60795_())
                            world.m_46597_(pos, leafBlock.m_61124_(LeavesBlock.f_54419_, persistent));
                } else {
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    BlockState leaf0, leaf1, leaf2, leaf3;
                    // Twelve values map to blocks here; a TreeVar outside them returns with
                    // nothing placed in this branch.
                    switch (leafType) {
                        // CHESTNUT, PLUM, LEMON and CHERRY set LeavesSeasonCropBlock.AGE and pass
                        // a literal true for f_54419_.
                        case CHESTNUT:
                            leaf0 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                            leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                            leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                            leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                            break;
                        case PLUM:
                            leaf0 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                            leaf1 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                            leaf2 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                            leaf3 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                            break;
                        case LEMON:
                            leaf0 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                            leaf1 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                            leaf2 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                            leaf3 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                            break;
                        case CHERRY:
                            leaf0 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                            leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                            leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                            leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                            break;
                        // ZARRAIX through MOIANTA set LeavesVariantBlock.AGE and pass persistent.
                        case ZARRAIX:
                            leaf0 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case TAFFY:
                            leaf0 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case EOKEI:
                            leaf0 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case KRAVA:
                            leaf0 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case SCOOYBE:
                            leaf0 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case LAVENDER:
                            leaf0 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case FOKLIOPE:
                            leaf0 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        case MOIANTA:
                            leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                            leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                            break;
                        default:
                            return;
                    }
                    // Bucket assignment works as in setFancyPalmLeaves: one nextInt(4) draw per
                    // position, in HashSet order.
                    for (BlockPos pos : leaves)
                        switch (rand.nextInt(4)) {
                            default:
                                break;
                            case 0:
                                potLeaf0.add(pos);
                                break;
                            case 1:
                                potLeaf1.add(pos);
                                break;
                            case 2:
                                potLeaf2.add(pos);
                                break;
                            case 3:
                                potLeaf3.add(pos);
                                break;
                        }
                    if (!potLeaf0.isEmpty()) {
                        for (BlockPos pos : potLeaf0)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf0);
                    }
                    if (!potLeaf1.isEmpty()) {
                        for (BlockPos pos : potLeaf1)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf1);
                    }
                    if (!potLeaf2.isEmpty()) {
                        for (BlockPos pos : potLeaf2)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf2);
                    }
                    if (!potLeaf3.isEmpty()) {
                        for (BlockPos pos : potLeaf3)
                            if (world.m_8055_(pos).m_60795_())
                                world.m_46597_(pos, leaf3);
                    }
                }
            }
    }

    /**
     * Builds the whole structure at pos and reports success: false when f_46443_ is set or any
     * exception escapes the body, true otherwise, even when no variant field is set. Material
     * reads and core-zone writes happen while offsets are scanned, whereas logs are first
     * collected in maps keyed by position and handed over in bulk afterwards. The chunkGenerator
     * and state arguments are not read.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel serverLevel, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        // Any exception from the scan, the map building, WorldGenTools or the leaf calls lands in
        // the catch below; blocks already handed to m_46597_ before the throw stay in place.
        try {
            // Returns false before any block is read or written when f_46443_ is set.
            if (serverLevel.f_46443_) {
                // should never happen
                return false;
            }
            // Trunk and branch log positions, each with the axis it should carry; filled below and
            // passed to WorldGenTools.setLogs.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Root positions, all tagged Direction.Axis.Y; filled only from rootVecs cells whose
            // material fails m_76332_.
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // Base height is 11 to 20 inclusive; width and i are declared here and assigned later.
            int height = rand.nextInt(10) + 11, width, i;
            // Rounds height up to a multiple of 3, so height itself becomes the top branch tier:
            // 13 becomes 15, 17 becomes 18, 20 becomes 21, leaving only 12, 15, 18 or 21.
            while (height % 3 != 0)
                ++height;
            // roots
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            // Four diagonal rays of offsets that fan out with depth: at y -2 they sit at x and z
            // of plus or minus 1, widening by one per level to plus or minus 4 at y -5.
            rootVecs.add(new Vec3i(4, -5, 4));
            rootVecs.add(new Vec3i(-4, -5, 4));
            rootVecs.add(new Vec3i(4, -5, -4));
            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(3, -4, 3));
            rootVecs.add(new Vec3i(-3, -4, 3));
            rootVecs.add(new Vec3i(3, -4, -3));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(2, -3, 2));
            rootVecs.add(new Vec3i(-2, -3, 2));
            rootVecs.add(new Vec3i(2, -3, -2));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));
            rootVecs.add(new Vec3i(1, -2, -1));
            rootVecs.add(new Vec3i(-1, -2, -1));
            // A central column at x and z 0 from y -5 to -1, bringing the root offsets to 21 in
            // all.
            rootVecs.add(new Vec3i(0, -5, 0));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));
            rootVecs.add(new Vec3i(0, -1, 0));
            // Core zone of 3 by 3 columns at x and z -1 to 1 and y -5 to 0, 54 offsets; the scan
            // below never reaches y 0, so that top layer is never matched.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -1; rzx <= 1; ++rzx)
                for (int rzz = -1; rzz <= 1; ++rzz)
                    for (int rzy = -5; rzy <= 0; ++rzy)
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
            Vec3i vec;
            BlockPos np;
            Material mat;
            // Scans offsets x and z from -4 to 4 and y from -5 to -1, 405 cells, reading the
            // material at each before deciding what to do.
            for (int rx = -4; rx < 5; ++rx)
                for (int rz = -4; rz < 5; ++rz)
                    for (int ry = -5; ry < 0; ++ry) {
                        vec = new Vec3i(rx, ry, rz);
                        // The offset is kept in vec so list membership can be tested by Vec3i
                        // equality, independently of pos.
                        np = pos.m_141952_(vec);
                        mat = serverLevel.m_8055_(np).m_60767_();
                        // Root offsets are recorded only where the material fails m_76332_; a root
                        // offset never triggers the core-zone write, even when it lies inside
                        // rotZone, as (0, -3, 0) or (1, -2, 1) do.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_())
                                rLoc.put(np, Direction.Axis.Y);
                        } else if (mat.m_76332_() && rotZone.contains(vec))
                            serverLevel.m_46597_(np, Blocks.f_50493_.m_49966_());
                    }
            // trunk
            for (int y = -1; y <= height; ++y)
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            // One extra trunk entry beyond the loop: with height 15 the loop covers arguments -1
            // to 15 and this entry uses offset 16.
            BlockPos top = pos.m_142082_(0, height + 1, 0);
            tLoc.put(top, Direction.Axis.Y);
            // branches
            List<Integer> branchHeights = new ArrayList<>();
            // Collects every multiple of 3 from 3 to height; with height 15 that is 3, 6, 9, 12,
            // 15.
            for (i = 1; i <= height; ++i)
                if (i % 3 == 0)
                    branchHeights.add(i);
            Collections.sort(branchHeights);
            List<Integer> branchSpans = new ArrayList<>();
            // Spans start at tier count plus 2 and drop by one per tier, so the last tier always
            // gets span 3: for height 15 the five tiers get 7, 6, 5, 4, 3, and for height 21 the
            // seven tiers get 9 down to 3.
            width = branchHeights.size() + 2;
            for (i = 0; i < branchHeights.size(); ++i) {
                branchSpans.add(width);
                --width;
            }
            // Random starting layout; the flag then alternates per tier, so tiers switch between
            // the straight-first and diagonal-first layouts.
            boolean straight = rand.nextBoolean();
            int branchHeight, branchSpan, diagSpan;
            BlockPos so, seo, eo, neo, no, nwo, wo, swo;
            // Leaf positions from all tiers merge in one set, so a position produced by more than
            // one branch cell is placed once; each tier adds at most two positions per branch
            // cell.
            HashSet<BlockPos> leafPos = new HashSet<>();
            // Tiers run from index 0, the lowest height with the widest span, to the last, the
            // span-3 tier; for height 12 the tiers at 3, 6, 9 and 12 get spans 6, 5, 4 and 3.
            for (int y = 0; y < branchHeights.size(); ++y) {
                branchHeight = branchHeights.get(y);
                branchSpan = branchSpans.get(y);
                // Diagonal arms are two cells shorter than straight arms: each straight arm gets
                // branchSpan + 1 cells, each diagonal arm branchSpan - 1.
                diagSpan = branchSpan - 1;
                // A straight tier always gets the four axis arms and adds the four diagonal arms
                // only when branchSpan exceeds 3; with span 7 that is four arms of 8 cells plus
                // four of 6.
                if (straight) {
                    so = pos.m_142082_(0, branchHeight, 1);
                    // Walks sz from 0 to branchSpan inclusive from so, which sits at offset 1 in
                    // z, tagging each cell Axis.Z; every cell contributes two leaf positions built
                    // with m_142300_(EAST) and m_142300_(WEST), each followed by m_7494_.
                    for (int sz = 0; sz <= branchSpan; ++sz) {
                        np = so.m_142082_(0, 0, sz);
                        tLoc.put(np, Direction.Axis.Z);
                        leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                        leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                    }
                    // Mirrors the first arm with negated z offsets, still tagged Axis.Z and with
                    // the same EAST and WEST leaf positions.
                    no = pos.m_142082_(0, branchHeight, -1);
                    for (int nz = 0; nz <= branchSpan; ++nz) {
                        np = no.m_142082_(0, 0, -nz);
                        tLoc.put(np, Direction.Axis.Z);
                        leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                        leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                    }
                    // The east and west arms run along x and are tagged Axis.X; their leaf
                    // positions use SOUTH and NORTH instead.
                    eo = pos.m_142082_(1, branchHeight, 0);
                    for (int ex = 0; ex <= branchSpan; ++ex) {
                        np = eo.m_142082_(ex, 0, 0);
                        tLoc.put(np, Direction.Axis.X);
                        leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                        leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                    }
                    wo = pos.m_142082_(-1, branchHeight, 0);
                    for (int wx = 0; wx <= branchSpan; ++wx) {
                        np = wo.m_142082_(-wx, 0, 0);
                        tLoc.put(np, Direction.Axis.X);
                        leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                        leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                    }
                    // Diagonal arms only when branchSpan is above 3, so the span-3 tier drawn in
                    // this layout gets none.
                    if (branchSpan > 3) {
                        seo = pos.m_142082_(1, branchHeight, 1);
                        // The nested loop keeps only sez == sex, so each diagonal arm is a single
                        // line of diagSpan cells stepping one in x and one in z; with span 4 that
                        // is 3 cells. Diagonal cells are tagged Axis.Z, like the z arms.
                        for (int sez = 0; sez < diagSpan; ++sez)
                            for (int sex = 0; sex < diagSpan; ++sex)
                                if (sez == sex) {
                                    np = seo.m_142082_(sex, 0, sez);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                                    leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                                }
                        swo = pos.m_142082_(-1, branchHeight, 1);
                        for (int swz = 0; swz < diagSpan; ++swz)
                            for (int swx = 0; swx < diagSpan; ++swx)
                                if (swz == swx) {
                                    np = swo.m_142082_(-swx, 0, swz);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                                    leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                                }
                        neo = pos.m_142082_(1, branchHeight, -1);
                        for (int nez = 0; nez < diagSpan; ++nez)
                            for (int nex = 0; nex < diagSpan; ++nex)
                                if (nez == nex) {
                                    np = neo.m_142082_(nex, 0, -nez);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                                    leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                                }
                        nwo = pos.m_142082_(-1, branchHeight, -1);
                        for (int nwz = 0; nwz < diagSpan; ++nwz)
                            for (int nwx = 0; nwx < diagSpan; ++nwx)
                                if (nwz == nwx) {
                                    np = nwo.m_142082_(-nwx, 0, -nwz);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                                    leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                                }
                    }
                    // The next tier uses the diagonal-first layout.
                    straight = false;
                } else {
                    // In this layout the four axis arms need branchSpan above 3, so a span-3 tier
                    // drawn here gets only its diagonals.
                    if (branchSpan > 3) {
                        so = pos.m_142082_(0, branchHeight, 1);
                        for (int sz = 0; sz <= branchSpan; ++sz) {
                            np = so.m_142082_(0, 0, sz);
                            tLoc.put(np, Direction.Axis.Z);
                            leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                            leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                        }
                        no = pos.m_142082_(0, branchHeight, -1);
                        for (int nz = 0; nz <= branchSpan; ++nz) {
                            np = no.m_142082_(0, 0, -nz);
                            tLoc.put(np, Direction.Axis.Z);
                            leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                            leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                        }
                        eo = pos.m_142082_(1, branchHeight, 0);
                        for (int ex = 0; ex <= branchSpan; ++ex) {
                            np = eo.m_142082_(ex, 0, 0);
                            tLoc.put(np, Direction.Axis.X);
                            leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                            leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                        }
                        wo = pos.m_142082_(-1, branchHeight, 0);
                        for (int wx = 0; wx <= branchSpan; ++wx) {
                            np = wo.m_142082_(-wx, 0, 0);
                            tLoc.put(np, Direction.Axis.X);
                            leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                            leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                        }
                    }
                    // Diagonals are drawn for every tier in this layout; at span 3 each arm has 2
                    // cells.
                    seo = pos.m_142082_(1, branchHeight, 1);
                    for (int sez = 0; sez < diagSpan; ++sez)
                        for (int sex = 0; sex < diagSpan; ++sex)
                            if (sez == sex) {
                                np = seo.m_142082_(sex, 0, sez);
                                tLoc.put(np, Direction.Axis.Z);
                                leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                                leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                            }
                    swo = pos.m_142082_(-1, branchHeight, 1);
                    for (int swz = 0; swz < diagSpan; ++swz)
                        for (int swx = 0; swx < diagSpan; ++swx)
                            if (swz == swx) {
                                np = swo.m_142082_(-swx, 0, swz);
                                tLoc.put(np, Direction.Axis.Z);
                                leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                                leafPos.add(np.m_142300_(Direction.SOUTH).m_7494_());
                            }
                    neo = pos.m_142082_(1, branchHeight, -1);
                    for (int nez = 0; nez < diagSpan; ++nez)
                        for (int nex = 0; nex < diagSpan; ++nex)
                            if (nez == nex) {
                                np = neo.m_142082_(nex, 0, -nez);
                                tLoc.put(np, Direction.Axis.Z);
                                leafPos.add(np.m_142300_(Direction.EAST).m_7494_());
                                leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                            }
                    nwo = pos.m_142082_(-1, branchHeight, -1);
                    for (int nwz = 0; nwz < diagSpan; ++nwz)
                        for (int nwx = 0; nwx < diagSpan; ++nwx)
                            if (nwz == nwx) {
                                np = nwo.m_142082_(-nwx, 0, -nwz);
                                tLoc.put(np, Direction.Axis.Z);
                                leafPos.add(np.m_142300_(Direction.WEST).m_7494_());
                                leafPos.add(np.m_142300_(Direction.NORTH).m_7494_());
                            }
                    // The next tier uses the straight layout.
                    straight = true;
                }
            }
            // Roots are handed over before trunk and branch logs, and both before any leaf
            // placement, so the m_60795_ guard in the leaf methods sees whatever these calls
            // wrote.
            WorldGenTools.setRoots(rLoc, LOG, serverLevel);
            WorldGenTools.setLogs(serverLevel, tLoc, LOG);
            // Variant precedence is tree, then palm, then sat; only the first non-null field
            // drives leaf placement, and it receives the shared LEAF state and the same rand.
            if (treeVar != null) {
                setFancyTreeLeaves(serverLevel, leafPos, treeVar, LEAF, rand);
                return true;
            } else if (palmVar != null) {
                setFancyPalmLeaves(serverLevel, leafPos, palmVar, LEAF, rand);
                return true;
            } else if (satVar != null) {
                setFancySatLeaves(serverLevel, leafPos, satVar, LEAF, rand);
                return true;
            }
            // Reached when all three variant fields are null: roots and logs are placed but no
            // leaves, and the result is still true.
            return true;
        } catch (Exception e) {
            // The exception is printed rather than rethrown, so callers only see the false return.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for every input, so this grower supplies no ConfiguredFeature; its structure
     * comes from the m_6334_ override alone.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
