/*
 * Grows one pole-shaped tree: a vertical trunk of logs, a root cluster below it, a single leaf
 * cluster on top, and one, two or three tiers of four side branches. The growth method m_6334_
 * picks a random height and pole type, works out the tier heights and branch spans, then places
 * roots, trunk logs and top leaves before walking the branch set. Each branch method does a random
 * walk away from the trunk, sends its logs to WorldGenTools.setLogs, and passes the outer part of
 * the walk to setLeaves. setLeaves grows every given position into a fixed leaf cluster and hands
 * the merged set to the WorldGenTools leaf placer for whichever tree, palm or sat variant the
 * instance holds.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance keeps its log and leaf states, up to three shape variants, and one leaf variant
 * for every tree it grows.
 */
public class WorldGenPoleTreeTriple extends AbstractTreeGrower {

    /**
     * Block states set once in the constructor: LOG for the trunk, roots and branches, LEAF for
     * every leaf cluster.
     */
    private final BlockState LEAF, LOG;
    /**
     * Only one of these three variants is used. setLeaves checks treeVar first, then palmVar, then
     * satVar.
     */
    private final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    private final LeafVar leafVar;

    public WorldGenPoleTreeTriple(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Picked once per instance from all LeafVar values with a fresh Random, so every tree from
        // this grower shares one leaf variant, while the growth random does not affect it.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns wood positions into leaf positions and hands them to the leaf placer for the first
     * non-null variant. Clusters from neighbouring wood positions overlap, and the set merges the
     * duplicates. If all three variants are null nothing is placed. An empty woodPositions still
     * passes an empty set on. Does nothing when level.f_46443_ is true.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.f_46443_) {

            // Set leaf locations
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // 23 offsets around each wood position: one two above, a plus of five one above, a
            // ring of twelve at the same level that reaches two blocks along each axis and one
            // block on the diagonals, and a plus of five one below.
            leafVectors.add(new Vec3i(0, 2, 0));
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 1, 0));
            leafVectors.add(new Vec3i(-1, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 1));
            leafVectors.add(new Vec3i(0, 1, -1));
            leafVectors.add(new Vec3i(2, 0, 0));
            leafVectors.add(new Vec3i(-2, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 2));
            leafVectors.add(new Vec3i(0, 0, -2));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            leafVectors.add(new Vec3i(1, 0, -1));
            leafVectors.add(new Vec3i(-1, 0, -1));
            leafVectors.add(new Vec3i(1, 0, 1));
            leafVectors.add(new Vec3i(-1, 0, 1));
            leafVectors.add(new Vec3i(0, -1, 0));
            leafVectors.add(new Vec3i(1, -1, 0));
            leafVectors.add(new Vec3i(-1, -1, 0));
            leafVectors.add(new Vec3i(0, -1, 1));
            leafVectors.add(new Vec3i(0, -1, -1));

            // A set, because the clusters of neighbouring branch steps overlap. Two wood positions
            // one block apart share several offsets, and each shared position is stored only once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // Only the first non-null variant is passed on, each call with a fresh Random instead
            // of the growth random.
            if (treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, new Random());
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, new Random());
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, new Random());
            }
        }

    }

    /**
     * Walks south along +z from pos, taking branchSpan + 1 steps, and records each step as a log
     * with axis Z. Each step is recorded before the drift, so step 0 is pos itself, which sits
     * right next to the trunk. Because z grows by one on every step, no two steps share a
     * position.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaf threshold: only steps with an index above l get leaves. With branchSpan 2, l is 0
        // and steps 1 and 2 get leaves. With larger spans, l comes from
        // WorldGenTools.getRandomInt(branchSpan - 1), so a random inner stretch stays bare.
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        int z;
        for (z = 0; z <= branchSpan; z++) {
            final BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            // Five equal outcomes: up, down, east, west, or straight on. Each drift changes the
            // height or sideways offset of every later step.
            switch (rand.nextInt(5)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                case 2 -> x += 1;
                case 3 -> x -= 1;
                default -> {
                }
            }
        }
        // Logs go in before leaves. setLeaves works on the same positions, so the placer gets
        // positions that already hold logs.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Like the south branch, but the sideways drift only goes one way. On half the steps x drops
     * by one, so the branch bends west while y drifts up or down at 1 in 3 each.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        int z;
        for (z = 0; z <= branchSpan; z++) {
            final BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            // Three equal outcomes here, down, up or level, instead of the five-way choice of the
            // straight branches, because the sideways move is handled separately below.
            switch (rand.nextInt(3)) {
                case 0 -> {
                    y -= 1;
                }
                case 1 -> {
                    y += 1;
                }
                default -> {
                }
            }
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * The mirror of the west-veering south branch. On half the steps x grows by one, so the branch
     * bends east as it runs along +z.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        int z;
        for (z = 0; z <= branchSpan; z++) {
            final BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }
            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same random walk as the south branch, but it runs along -z. The axis stays Z because the
     * branch still lies along the z line.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        int z;
        for (z = 0; z <= branchSpan; z++) { // heading north
            // z is negated here, so step z lands z blocks north of pos while the loop counter
            // stays positive for the leaf threshold.
            final BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(5)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                case 2 -> x += 1;
                case 3 -> x -= 1;
                default -> {
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * North walk along -z that drifts toward +x on half the steps, with the same 1-in-3 height
     * drift as the other veering branches.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        int z;
        for (z = 0; z <= branchSpan; z++) {
            final BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }

            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * North walk along -z that drifts toward -x on half the steps.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        int z;
        for (z = 0; z <= branchSpan; z++) {
            final BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * The east-west twin of the south branch: x is the step counter, logs get axis X, and the
     * five-way drift moves y or z instead of y or x.
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        int x;
        for (x = 0; x <= branchSpan; x++) {
            final BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(5)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                case 2 -> z += 1;
                case 3 -> z -= 1;
                default -> {
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * x runs from 0 to branchSpan, so this places branchSpan + 1 logs. y drifts at 1 in 3 each
     * way, and z rises on half the steps.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        int x;
        for (x = 0; x <= branchSpan; x++) {
            final BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }
            if (rand.nextBoolean()) {
                z += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of the south-veering east branch. On half the steps z drops by one, so the branch
     * bends north while running along +x.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        int x;
        for (x = 0; x <= branchSpan; x++) {
            final BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }

            if (rand.nextBoolean()) {
                z -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same walk as the east branch with x negated, so it runs toward -x. The counter stays
     * non-negative, so the leaf threshold l still counts steps out from the trunk.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        int x;
        for (x = 0; x <= branchSpan; x++) {
            final BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(5)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                case 2 -> z += 1;
                case 3 -> z -= 1;
                default -> {
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * x runs from 0 to branchSpan with negated x. y drifts at 1 in 3 each way, and z rises on
     * half the steps.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        int x;
        for (x = 0; x <= branchSpan; x++) {
            final BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }

            if (rand.nextBoolean()) {
                z += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * West walk along -x that drops z on half the steps, so it bends north.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        int x;
        for (x = 0; x <= branchSpan; x++) {
            final BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
                default -> {
                }
            }
            if (rand.nextBoolean()) {
                z -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Grows the whole tree at pos. It returns true once everything is placed, false when
     * level.f_46443_ is true, and false after printing any exception. The chunkGenerator and state
     * arguments are never read. Block changes made before an exception stay in the level.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        try {
            if (!level.f_46443_) {

                Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
                Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

                // Trunk height is 8 to 15. This lower bound keeps the position pool below at six
                // or more entries.
                int height = rand.nextInt(8) + 8;

                // Branch layout
                int lowH, midH, highH, lowSpan, midSpan, highSpan;
                // The pole type is drawn uniformly from PoleType.values(). TRIPLE and DOUBLE get
                // their own layouts, and any other type falls through to the single-tier branch.
                PoleType poleType = PoleType.values()[rand.nextInt(PoleType.values().length)];

                if (poleType == PoleType.TRIPLE) {
                    if (rand.nextBoolean()) {
                        // Pool option: pot holds the heights 1 to height - 2. With height 8, that
                        // is 1 to 6.
                        ArrayList<Integer> pot = new ArrayList<>();
                        int index = 1;
                        for (int i = 0; i < height - 2; i++) {
                            pot.add(i, index);
                            index++;
                        }
                        ArrayList<Integer> nums = new ArrayList<>();
                        // Draws distinct heights by removing each pick from the pool, so the three
                        // tiers never share a height. Sorting then maps the smallest to lowH and
                        // the largest to highH.
                        while (nums.size() < 3) {
                            int dice = rand.nextInt(pot.size());
                            nums.add(pot.get(dice));
                            pot.remove(dice);
                        }
                        Collections.sort(nums);
                        lowH = nums.get(0);
                        midH = nums.get(1);
                        highH = nums.get(2);
                    } else {
                        // Band option: each tier is drawn from its own third of the trunk. For
                        // height 9 the band bounds are 1, 3, 6 and 8, so the tiers stay spread
                        // out, though neighbouring bands share an end value.
                        lowH = WorldGenTools.getRandomInt(1, (height / 3));
                        midH = WorldGenTools.getRandomInt((height / 3), (height / 3 * 2));
                        highH = WorldGenTools.getRandomInt((height / 3 * 2), (height - 1));
                    }
                    // Shorter spans for higher tiers: the span is a third of the trunk left above
                    // the tier. With height 12 and lowH 4, lowSpan is (12 - 4) / 3 = 2, which
                    // gives three logs per branch.
                    lowSpan = (height - lowH) / 3;
                    midSpan = (height - midH) / 3;
                    highSpan = (height - highH) / 3;
                } else if (poleType == PoleType.DOUBLE) {
                    if (rand.nextBoolean()) {
                        ArrayList<Integer> pot = new ArrayList<>();
                        int index = 1;
                        for (int i = 0; i < height - 2; i++) {
                            pot.add(i, index);
                            index++;
                        }
                        ArrayList<Integer> nums = new ArrayList<>();
                        while (nums.size() < 2) {
                            int dice = rand.nextInt(pot.size());
                            nums.add(pot.get(dice));
                            pot.remove(dice);
                        }
                        Collections.sort(nums);
                        lowH = nums.get(0);
                        highH = nums.get(1);

                    } else {
                        lowH = WorldGenTools.getRandomInt(1, (height / 2));
                        highH = WorldGenTools.getRandomInt((height / 2), (height - 1));
                    }
                    // DOUBLE uses no middle tier. The zeros here are never read, because the mid
                    // nodes below are added only for TRIPLE.
                    midH = 0;
                    lowSpan = (height - lowH) / 3;
                    midSpan = 0;
                    highSpan = (height - highH) / 3;
                } else {
                    // Single tier at one third or two thirds of the trunk height. With height 12,
                    // lowH is 4 or 8.
                    lowH = rand.nextBoolean() ? (height / 3) * 2 : (height / 3);
                    midH = 0;
                    highH = 0;
                    // The single tier gets half the remaining trunk plus 0 or 1. With height 12
                    // and lowH 8, that is (12 - 8) / 2 = 2, so the span is 2 or 3.
                    lowSpan = ((height - lowH) / 2) + rand.nextInt(2);
                    midSpan = 0;
                    highSpan = 0;
                }

                // Layout roots
                ArrayList<Vec3i> rootVecs = new ArrayList<>();
                // Root offsets below the base: a vertical line at 0,0 from depth 1 to 4, plus four
                // diagonal arms that spread one block further out for each level down, ending at
                // 3,3 at depth 4.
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
                rootVecs.add(new Vec3i(0, -4, 0));
                rootVecs.add(new Vec3i(0, -3, 0));
                rootVecs.add(new Vec3i(0, -2, 0));
                rootVecs.add(new Vec3i(0, -1, 0));

                // Zone around the trunk base
                ArrayList<Vec3i> rotZone = new ArrayList<>();
                // A 3 by 3 column under the trunk from depth 4 up to 0.
                for (int rzx = -1; rzx <= 1; rzx++) {
                    for (int rzz = -1; rzz <= 1; rzz++) {
                        for (int rzy = -4; rzy <= 0; rzy++) {
                            rotZone.add(new Vec3i(rzx, rzy, rzz));
                        }
                    }
                }

                // Collect root positions and fill matching blocks in the base zone with dirt
                for (int rx = -3; rx < 4; rx++) {
                    // Scans a 7 by 7 by 4 box under pos. Vec3i compares by coordinates, so
                    // contains matches offsets, not object identity.
                    for (int rz = -3; rz < 4; rz++) {
                        for (int ry = -4; ry < 0; ry++) {
                            Vec3i vec = new Vec3i(rx, ry, rz);
                            BlockPos np = pos.m_141952_(vec);
                            Material mat = level.m_8055_(np).m_60767_();
                            // Root offsets become root logs only where the block's material fails
                            // m_76332_. Where the material passes, the position is left unchanged.
                            if (rootVecs.contains(vec)) {
                                if (!mat.m_76332_()) {
                                    rLoc.put(np, Direction.Axis.Y);
                                }
                            } else if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }

                // Add trunk
                for (int ty = -1; ty <= height; ty++) {
                    // Trunk positions are pos.m_6630_(ty) for ty from -1 to height, which is
                    // height + 2 positions, all with axis Y.
                    tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
                }

                // Build and decorate tree
                WorldGenTools.setRoots(rLoc, LOG, level);
                WorldGenTools.setLogs(level, tLoc, LOG);

                HashSet<BlockPos> leafLoc = new HashSet<>();
                // A one-position set built from the trunk top, so setLeaves grows just one
                // 23-offset cluster as the crown.
                leafLoc.add(pos.m_6630_(height).m_7494_());
                setLeaves(level, leafLoc);

                // Generate branches
                Set<TreeNode> nodes = new HashSet<>();
                
                // Each tier gets four branches, one per compass direction, in one of three styles
                // chosen with equal chance: all straight, veering clockwise, or veering
                // counter-clockwise. The node offset is the unit step from the trunk in that
                // direction.
                switch (rand.nextInt(3)) {
                    case 0 -> {
                        nodes.add(new TreeNode("low_south", lowH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("low_north", lowH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("low_east", lowH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("low_west", lowH, new Vec3i(-1, 0, 0)));
                    }
                    case 1 -> {
                        nodes.add(new TreeNode("low_south_veer_east", lowH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("low_north_veer_west", lowH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("low_east_veer_north", lowH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("low_west_veer_south", lowH, new Vec3i(-1, 0, 0)));
                    }
                    case 2 -> {
                        nodes.add(new TreeNode("low_south_veer_west", lowH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("low_north_veer_east", lowH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("low_east_veer_south", lowH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("low_west_veer_north", lowH, new Vec3i(-1, 0, 0)));
                    }
                }

                // The mid tier exists only for TRIPLE, so midH and midSpan are never read for
                // other types.
                if (poleType == PoleType.TRIPLE) {
                    switch (rand.nextInt(3)) {
                        case 0 -> {
                            nodes.add(new TreeNode("mid_south", midH, new Vec3i(0, 0, 1)));
                            nodes.add(new TreeNode("mid_north", midH, new Vec3i(0, 0, -1)));
                            nodes.add(new TreeNode("mid_east", midH, new Vec3i(1, 0, 0)));
                            nodes.add(new TreeNode("mid_west", midH, new Vec3i(-1, 0, 0)));
                        }
                        case 1 -> {
                            nodes.add(new TreeNode("mid_south_veer_east", midH, new Vec3i(0, 0, 1)));
                            nodes.add(new TreeNode("mid_north_veer_west", midH, new Vec3i(0, 0, -1)));
                            nodes.add(new TreeNode("mid_east_veer_north", midH, new Vec3i(1, 0, 0)));
                            nodes.add(new TreeNode("mid_west_veer_south", midH, new Vec3i(-1, 0, 0)));
                        }
                        case 2 -> {
                            nodes.add(new TreeNode("mid_south_veer_west", midH, new Vec3i(0, 0, 1)));
                            nodes.add(new TreeNode("mid_north_veer_east", midH, new Vec3i(0, 0, -1)));
                            nodes.add(new TreeNode("mid_east_veer_south", midH, new Vec3i(1, 0, 0)));
                            nodes.add(new TreeNode("mid_west_veer_north", midH, new Vec3i(-1, 0, 0)));
                        }
                    }
                }

                // Only DOUBLE and TRIPLE add the high tier. The single type grows only the low
                // tier's four branches.
                if (poleType == PoleType.DOUBLE || poleType == PoleType.TRIPLE) {
                    switch (rand.nextInt(3)) {
                        case 0 -> {
                            nodes.add(new TreeNode("high_south", highH, new Vec3i(0, 0, 1)));
                            nodes.add(new TreeNode("high_north", highH, new Vec3i(0, 0, -1)));
                            nodes.add(new TreeNode("high_east", highH, new Vec3i(1, 0, 0)));
                            nodes.add(new TreeNode("high_west", highH, new Vec3i(-1, 0, 0)));
                        }
                        case 1 -> {
                            nodes.add(new TreeNode("high_south_veer_east", highH, new Vec3i(0, 0, 1)));
                            nodes.add(new TreeNode("high_north_veer_west", highH, new Vec3i(0, 0, -1)));
                            nodes.add(new TreeNode("high_east_veer_north", highH, new Vec3i(1, 0, 0)));
                            nodes.add(new TreeNode("high_west_veer_south", highH, new Vec3i(-1, 0, 0)));
                        }
                        case 2 -> {
                            nodes.add(new TreeNode("high_south_veer_west", highH, new Vec3i(0, 0, 1)));
                            nodes.add(new TreeNode("high_north_veer_east", highH, new Vec3i(0, 0, -1)));
                            nodes.add(new TreeNode("high_east_veer_south", highH, new Vec3i(1, 0, 0)));
                            nodes.add(new TreeNode("high_west_veer_north", highH, new Vec3i(-1, 0, 0)));
                        }
                    }
                }

                for (TreeNode node : nodes) {
                    // The branch start is one block sideways from the trunk at the tier's height,
                    // which keeps step 0 of the walk just outside the trunk.
                    BlockPos offset = pos.m_141952_(node.offset().m_6630_(node.height()));
                    // Maps each node name to its walk method and to the span of its tier (low, mid
                    // or high). Every name added above has a case here.
                    switch (node.name()) {
                        case "low_south" -> {
                            generateSouthBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_south" -> {
                            generateSouthBranch(level, offset, midSpan, rand);
                        }
                        case "high_south" -> {
                            generateSouthBranch(level, offset, highSpan, rand);
                        }
                        case "low_north" -> {
                            generateNorthBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_north" -> {
                            generateNorthBranch(level, offset, midSpan, rand);
                        }
                        case "high_north" -> {
                            generateNorthBranch(level, offset, highSpan, rand);
                        }
                        case "low_east" -> {
                            generateEastBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_east" -> {
                            generateEastBranch(level, offset, midSpan, rand);
                        }
                        case "high_east" -> {
                            generateEastBranch(level, offset, highSpan, rand);
                        }
                        case "low_west" -> {
                            generateWestBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_west" -> {
                            generateWestBranch(level, offset, midSpan, rand);
                        }
                        case "high_west" -> {
                            generateWestBranch(level, offset, highSpan, rand);
                        }
                        case "low_south_veer_east" -> {
                            generateSouthVeerEastBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_south_veer_east" -> {
                            generateSouthVeerEastBranch(level, offset, midSpan, rand);
                        }
                        case "high_south_veer_east" -> {
                            generateSouthVeerEastBranch(level, offset, highSpan, rand);
                        }
                        case "low_south_veer_west" -> {
                            generateSouthVeerWestBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_south_veer_west" -> {
                            generateSouthVeerWestBranch(level, offset, midSpan, rand);
                        }
                        case "high_south_veer_west" -> {
                            generateSouthVeerWestBranch(level, offset, highSpan, rand);
                        }
                        case "low_north_veer_east" -> {
                            generateNorthVeerEastBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_north_veer_east" -> {
                            generateNorthVeerEastBranch(level, offset, midSpan, rand);
                        }
                        case "high_north_veer_east" -> {
                            generateNorthVeerEastBranch(level, offset, highSpan, rand);
                        }
                        case "low_north_veer_west" -> {
                            generateNorthVeerWestBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_north_veer_west" -> {
                            generateNorthVeerWestBranch(level, offset, midSpan, rand);
                        }
                        case "high_north_veer_west" -> {
                            generateNorthVeerWestBranch(level, offset, highSpan, rand);
                        }
                        case "low_east_veer_south" -> {
                            generateEastVeerSouthBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_east_veer_south" -> {
                            generateEastVeerSouthBranch(level, offset, midSpan, rand);
                        }
                        case "high_east_veer_south" -> {
                            generateEastVeerSouthBranch(level, offset, highSpan, rand);
                        }
                        case "low_east_veer_north" -> {
                            generateEastVeerNorthBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_east_veer_north" -> {
                            generateEastVeerNorthBranch(level, offset, midSpan, rand);
                        }
                        case "high_east_veer_north" -> {
                            generateEastVeerNorthBranch(level, offset, highSpan, rand);
                        }
                        case "low_west_veer_south" -> {
                            generateWestVeerSouthBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_west_veer_south" -> {
                            generateWestVeerSouthBranch(level, offset, midSpan, rand);
                        }
                        case "high_west_veer_south" -> {
                            generateWestVeerSouthBranch(level, offset, highSpan, rand);
                        }
                        case "low_west_veer_north" -> {
                            generateWestVeerNorthBranch(level, offset, lowSpan, rand);
                        }
                        case "mid_west_veer_north" -> {
                            generateWestVeerNorthBranch(level, offset, midSpan, rand);
                        }
                        case "high_west_veer_north" -> {
                            generateWestVeerNorthBranch(level, offset, highSpan, rand);
                        }
                        // A name with no case throws. The catch below turns that into false, and
                        // branches placed before it stay in the level.
                        default ->
                            throw new IllegalStateException("Unexpected value: " + node.name());
                    }
                }
                // Reached only after all roots, logs, leaves and branches have been placed.
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always returns null, whatever random or hasFlowers it gets.
     */
    @Override
    @Nullable
    protected Holder< ? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean hasFlowers) {
        return null;
    }

}
