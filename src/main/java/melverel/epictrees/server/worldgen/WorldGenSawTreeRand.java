/*
 * Builds a large tree into a ServerLevel as an AbstractTreeGrower. The tree has a 2x2 trunk, roots
 * and twelve branches. m_6334_ picks a base height, writes dirt and collects root positions below
 * pos, and collects trunk and crown log positions. It then runs one branch method per TreeNode.
 * Each branch method walks an integer pattern from WorldGenTools, writes its logs at once and
 * passes the leafy end of the branch to setLeaves. setLeaves spreads leaf positions around those
 * logs and hands them to the WorldGenTools leaf routine chosen by whichever variant field is set.
 * Roots and trunk logs are written last, after every branch.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction.Axis;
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
import org.jetbrains.annotations.Unmodifiable;

/**
 * Holds the log and leaf states and three optional variant settings for one grower. Only the first
 * non-null of treeVar, palmVar and satVar, checked in that order, decides the leaf style. If all
 * three are null, branches get logs but no leaves.
 */
public class WorldGenSawTreeRand extends AbstractTreeGrower {

    /**
     * Block state used for every trunk, crown, root and branch log; it is passed with an Axis map
     * to WorldGenTools.setLogs and setRoots.
     */
    final BlockState LOG;
    /**
     * Leaf block state, handed to the WorldGenTools leaf routines; this class never writes it to
     * the level itself.
     */
    final BlockState LEAF;

    /**
     * Checked first in setLeaves; when it is non-null, palmVar and satVar are ignored for leaves.
     */
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;

    /**
     * Fixed once in the constructor, so every tree built by this grower instance shares the same
     * LeafVar.
     */
    private final LeafVar leafVar;

    /**
     * Any of the three variant arguments may be null. leafVar is drawn uniformly from
     * LeafVar.values() with a new Random, so it is independent of the rand later passed to
     * m_6334_.
     */
    public WorldGenSawTreeRand(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns the log positions of one branch into a set of leaf positions, using one of two fixed
     * offset shapes, and passes them to the leaf routine for the active variant. It does not write
     * leaves itself.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        // Does nothing when level.f_46443_ is set, the same condition under which m_6334_ returns
        // false.
        if (!level.f_46443_) {

            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            final Random rand = new Random();
            // A coin flip from a fresh Random picks the shape for this call, so different branches
            // of one tree can get different shapes. The first list has 11 offsets reaching one
            // block below to two above each log, one block out sideways. The second has 32 offsets
            // reaching one below to three above and two out along x and z at the log's own height.
            if (rand.nextBoolean()) {
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(0, -1, 0));
            } else {
                leafVectors.add(new Vec3i(0, 3, 0));
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(1, 2, 0));
                leafVectors.add(new Vec3i(-1, 2, 0));
                leafVectors.add(new Vec3i(0, 2, 1));
                leafVectors.add(new Vec3i(0, 2, -1));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 1, -1));
                leafVectors.add(new Vec3i(-1, 1, -1));
                leafVectors.add(new Vec3i(1, 1, 1));
                leafVectors.add(new Vec3i(-1, 1, 1));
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
            }

            // A HashSet, so overlapping offsets from neighbouring logs count once. For logs at
            // (0,0,3) and (0,0,4), the offsets (0,1,0) and (0,1,-1) both give (0,1,3). The set can
            // also hold positions of the logs themselves, such as (0,0,3) reached from (0,0,4) via
            // (0,0,-1), and is passed on unfiltered.
            final Set<BlockPos> leafPositions = new HashSet<>();

            for (final BlockPos woodPos : woodPositions) {
                for (final Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // Only the first non-null variant is used. The same local rand that chose the shape
            // goes to the leaf routine.
            if (treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
            }
        }
    }

    /**
     * Lays a branch running toward +z from pos: pattern index z is the distance along the branch
     * and each value says how the height changes there. Values 99, -99 and 88 make vertical
     * pieces, and any other value is a height change after one horizontal log. Logs are collected
     * in tLoc and written with setLogs; the positions past leafStart then go to setLeaves.
     */
    private void generatePatternSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        // segments beyond this index along the branch get leaves
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        // y is the running height offset from pos. It carries from one pattern entry to the next,
        // so steps add up along the branch.
        int y = 0;
        int x = 0;
        // Example: pattern [0, 1, 99, 0] gives a log at (0,0,0); then a log at (0,0,1) and y
        // becomes 1; then logs at (0,1,2) and (0,2,2) and y becomes 3; then a log at (0,3,3). x
        // stays 0 throughout.
        for (int z = 0; z < pattern.size(); z++) {
            final int step = pattern.get(z);
            switch (step) {
                // -99 places two vertical logs at this z going down from the current height and
                // leaves y two lower for the next entry.
                case -99 -> {
                    final BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    final BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // 99 mirrors -99: two vertical logs going up, and y ends two higher.
                case 99 -> {
                    final BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    final BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                // 88 places four vertical logs stacked upward and raises y by four. These
                // positions are never added to leafLoc, so no leaves grow around them.
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                }
                // Any other value, including 0 and negatives, places one log lying along Z at the
                // current height, then shifts y by the value. For example, a value of 2 puts the
                // next entry's log two blocks higher.
                default -> {
                    final BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        // This branch's logs are written now, before its leaves are handed on and before m_6334_
        // writes the trunk.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same walk as generatePatternSouthBranch with x and z swapped: pattern index x runs toward
     * +x, z stays 0, and horizontal logs are tagged Axis.X. Entry i lands at (i, y, 0).
     */
    private void generatePatternEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        // Drawn anew for each branch, so each branch gets its own length of leafy tip.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int step = pattern.get(x);
            switch (step) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    final BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    final BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                // As in every branch method, the four logs of an 88 entry stay out of leafLoc.
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal branch toward +x and +z. It uses the same step codes and leafStart rule as
     * generatePatternSouthBranch, and its horizontal logs are also tagged Axis.Z. Entry i lands at
     * (i, y, i).
     */
    private void generatePatternSouthEastDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                // The nested loops visit every (z, x) pair but skip all except x == z. A pattern
                // of size 4 runs 16 iterations and places entries only at (0,0), (1,1), (2,2) and
                // (3,3) in the horizontal plane, so consecutive logs meet only at an edge.
                if (z != x) {
                    continue;
                }
                final int step = pattern.get(z);
                switch (step) {
                    case -99 -> {
                        final BlockPos pos1 = pos.m_142082_(x, y, z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y--;
                        final BlockPos pos2 = pos.m_142082_(x, y, z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y--;
                    }
                    case 99 -> {
                        final BlockPos pos1 = pos.m_142082_(x, y, z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y++;
                        final BlockPos pos2 = pos.m_142082_(x, y, z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y++;
                    }
                    case 88 -> {
                        tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(x, y, z), Axis.Y);
                        y++;

                    }
                    default -> {
                        final BlockPos np = pos.m_142082_(x, y, z);
                        tLoc.put(np, Axis.Z);
                        if (z > leafStart) {
                            leafLoc.add(np);
                        }
                        y += step;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal toward -x and +z: the same loops as the south-east diagonal, with x negated in
     * every position, so entry i lands at (-i, y, i).
     */
    private void generatePatternSouthWestDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z != x) {
                    continue;
                }
                final int step = pattern.get(z);
                switch (step) {
                    case -99 -> {
                        // Only the position is mirrored; the leaf test still compares the unsigned
                        // index z with leafStart.
                        final BlockPos pos1 = pos.m_142082_(-x, y, z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y--;
                        final BlockPos pos2 = pos.m_142082_(-x, y, z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y--;
                    }
                    case 99 -> {
                        final BlockPos pos1 = pos.m_142082_(-x, y, z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y++;
                        final BlockPos pos2 = pos.m_142082_(-x, y, z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y++;
                    }
                    case 88 -> {
                        tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                        y++;
                    }
                    default -> {
                        final BlockPos np = pos.m_142082_(-x, y, z);
                        tLoc.put(np, Axis.Z);
                        if (z > leafStart) {
                            leafLoc.add(np);
                        }
                        y += step;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of generatePatternEastBranch with x negated: entry i lands at (-i, y, 0), and
     * horizontal logs are tagged Axis.X.
     */
    private void generatePatternWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        int z = 0;
        // The loop index stays non-negative and is negated only when building positions, so
        // pattern.get(x) still reads entries from the start.
        for (int x = 0; x < pattern.size(); x++) {
            final int step = pattern.get(x);
            switch (step) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    final BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    final BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Axis.Y);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of generatePatternSouthBranch with z negated: entry i lands at (0, y, -i), and
     * horizontal logs are tagged Axis.Z.
     */
    private void generatePatternNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            final int step = pattern.get(z);
            switch (step) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    final BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    final BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_142082_(x, y, -z);
                    tLoc.put(np, Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal toward +x and -z, built like the south-east diagonal with z negated in positions:
     * entry i lands at (i, y, -i).
     */
    private void generatePatternNorthEastDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z != x) {
                    continue;
                }
                final int step = pattern.get(z);
                switch (step) {
                    case -99 -> {
                        final BlockPos pos1 = pos.m_142082_(x, y, -z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y--;
                        final BlockPos pos2 = pos.m_142082_(x, y, -z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y--;
                    }
                    case 99 -> {
                        final BlockPos pos1 = pos.m_142082_(x, y, -z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y++;
                        final BlockPos pos2 = pos.m_142082_(x, y, -z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y++;
                    }
                    case 88 -> {
                        tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(x, y, -z), Axis.Y);
                        y++;
                    }
                    default -> {
                        final BlockPos np = pos.m_142082_(x, y, -z);
                        tLoc.put(np, Axis.Z);
                        if (z > leafStart) {
                            leafLoc.add(np);
                        }
                        y += step;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal toward -x and -z, with both x and z negated in positions: entry i lands at (-i, y,
     * -i).
     */
    private void generatePatternNorthWestDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Axis> tLoc = new HashMap<>();

        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z != x) {
                    continue;
                }
                final int step = pattern.get(z);
                switch (step) {
                    case -99 -> {
                        final BlockPos pos1 = pos.m_142082_(-x, y, -z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y--;
                        final BlockPos pos2 = pos.m_142082_(-x, y, -z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y--;
                    }
                    case 99 -> {

                        final BlockPos pos1 = pos.m_142082_(-x, y, -z);
                        tLoc.put(pos1, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos1);
                        }
                        y++;
                        final BlockPos pos2 = pos.m_142082_(-x, y, -z);
                        tLoc.put(pos2, Axis.Y);
                        if (z > leafStart) {
                            leafLoc.add(pos2);
                        }
                        y++;
                    }
                    case 88 -> {
                        tLoc.put(pos.m_142082_(-x, y, -z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(-x, y, -z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(-x, y, -z), Axis.Y);
                        y++;
                        tLoc.put(pos.m_142082_(-x, y, -z), Axis.Y);
                        y++;
                    }
                    default -> {
                        final BlockPos np = pos.m_142082_(-x, y, -z);
                        tLoc.put(np, Axis.Z);
                        if (z > leafStart) {
                            leafLoc.add(np);
                        }
                        y += step;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * Builds the whole tree around pos and returns true. It returns false without building when
     * level.f_46443_ is set, and returns false when any exception is thrown. chunkGenerator and
     * state are not used. rand drives the base height, the weep and steep flags and the branch
     * patterns; leaf shapes use their own Random.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        try {
            if (level.f_46443_) {
                return false;
            } else {
                final ArrayList<Vec3i> woodVectors = new ArrayList<>();
                final Map<BlockPos, Axis> tLoc = new HashMap<>();
                final Map<BlockPos, Axis> rLoc = new HashMap<>();


                // nextInt(5) yields 0 to 4, so baseHeight is 3 to 7. It sets the trunk top, the
                // crown layers and every branch node's height.
                final int baseHeight = rand.nextInt(5) + 3;

                final ArrayList<Vec3i> rootVecs = new ArrayList<>();

                // 24 root cells below pos. Four diagonal roots leave the corners of the 2x2 trunk,
                // each stepping one block out in x and z and one down per layer from y = -2 to -5.
                // Two straight columns run under (0, 0) and (1, 1).
                rootVecs.add(new Vec3i(5, -5, -4));
                rootVecs.add(new Vec3i(4, -4, -3));
                rootVecs.add(new Vec3i(3, -3, -2));
                rootVecs.add(new Vec3i(2, -2, -1));
                rootVecs.add(new Vec3i(-4, -5, -4));
                rootVecs.add(new Vec3i(-3, -4, -3));
                rootVecs.add(new Vec3i(-2, -3, -2));
                rootVecs.add(new Vec3i(-1, -2, -1));
                rootVecs.add(new Vec3i(-4, -5, 5));
                rootVecs.add(new Vec3i(-3, -4, 4));
                rootVecs.add(new Vec3i(-2, -3, 3));
                rootVecs.add(new Vec3i(-1, -2, 2));
                rootVecs.add(new Vec3i(5, -5, 5));
                rootVecs.add(new Vec3i(4, -4, 4));
                rootVecs.add(new Vec3i(3, -3, 3));
                rootVecs.add(new Vec3i(2, -2, 2));
                rootVecs.add(new Vec3i(1, -5, 1));
                rootVecs.add(new Vec3i(1, -4, 1));
                rootVecs.add(new Vec3i(1, -3, 1));
                rootVecs.add(new Vec3i(1, -2, 1));
                rootVecs.add(new Vec3i(0, -5, 0));
                rootVecs.add(new Vec3i(0, -4, 0));
                rootVecs.add(new Vec3i(0, -3, 0));
                rootVecs.add(new Vec3i(0, -2, 0));

                // 4 x 4 x 6 = 96 offsets covering x and z from -1 to 2 and y from -5 to 0. This
                // box is one block wider than the trunk on each side and limits where dirt may be
                // written.
                final ArrayList<Vec3i> rotZone = new ArrayList<>();
                for (int rzx = -1; rzx <= 2; rzx++) {
                    for (int rzz = -1; rzz <= 2; rzz++) {
                        for (int rzy = -5; rzy <= 0; rzy++) {
                            rotZone.add(new Vec3i(rzx, rzy, rzz));
                        }
                    }
                }

                // Scans a 10 x 10 x 5 box of 500 cells (x and z from -4 to 5, y from -5 to -1),
                // which contains every root vector. Each cell is matched against both lists by
                // value with contains.
                for (int rx = -4; rx < 6; rx++) {
                    for (int rz = -4; rz < 6; rz++) {

                        for (int ry = -5; ry < 0; ry++) {

                            final Vec3i vec = new Vec3i(rx, ry, rz);
                            final BlockPos np = pos.m_141952_(vec);
                            final Material mat = level.m_8055_(np).m_60767_();

                            // A root cell is recorded only when its material's m_76332_ flag is
                            // false; otherwise it is left as is and gets no root. A non-root cell
                            // inside rotZone whose flag is true is replaced right away, while root
                            // positions wait in rLoc until after the branches.
                            if (rootVecs.contains(vec)) {
                                if (!mat.m_76332_()) {
                                    rLoc.put(np, Axis.Y);
                                }
                            } else if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_()); //setting dirt
                                }
                            }
                        }
                    }
                }

                // Trunk columns run from y = -1 up to baseHeight inclusive, which is baseHeight +
                // 2 logs per column. With baseHeight 5 that is 7 per column and 28 in all. They
                // are only collected here and written at the end.
                for (int tz = 0; tz < 2; tz++) {
                    for (int tx = 0; tx < 2; tx++) {
                        for (int ty = -1; ty <= baseHeight; ty++) {
                            tLoc.put(pos.m_142082_(tx, ty, tz), Axis.Y);
                        }
                    }
                }

                // Eight logs on the trunk's top layer, two against each side of the 2x2 footprint,
                // widen the crown base.
                woodVectors.add(new Vec3i(1, baseHeight, 2));
                woodVectors.add(new Vec3i(0, baseHeight, 2));
                woodVectors.add(new Vec3i(1, baseHeight, -1));
                woodVectors.add(new Vec3i(0, baseHeight, -1));
                woodVectors.add(new Vec3i(2, baseHeight, 0));
                woodVectors.add(new Vec3i(2, baseHeight, 1));
                woodVectors.add(new Vec3i(-1, baseHeight, 1));
                woodVectors.add(new Vec3i(-1, baseHeight, 0));

                // Two logs one layer above the top, on opposite corners (0,0) and (1,1) of the
                // footprint.
                woodVectors.add(new Vec3i(0, baseHeight + 1, 0));
                woodVectors.add(new Vec3i(1, baseHeight + 1, 1));

                // Four two-high stubs at baseHeight + 2 and + 3, one off each side. Each is in the
                // same column as a top-layer log but starts two layers above it; for example, (0,
                // _, 2) is above (0, baseHeight, 2) with an empty layer between.
                woodVectors.add(new Vec3i(0, baseHeight + 2, 2));
                woodVectors.add(new Vec3i(0, baseHeight + 3, 2));
                woodVectors.add(new Vec3i(2, baseHeight + 2, 1));
                woodVectors.add(new Vec3i(2, baseHeight + 3, 1));
                woodVectors.add(new Vec3i(1, baseHeight + 2, -1));
                woodVectors.add(new Vec3i(1, baseHeight + 3, -1));
                woodVectors.add(new Vec3i(-1, baseHeight + 2, 0));
                woodVectors.add(new Vec3i(-1, baseHeight + 3, 0));

                for (final Vec3i vec : woodVectors) {
                    tLoc.put(pos.m_141952_(vec), Axis.Y);
                }

                // Twelve branch starts: four low straight branches at baseHeight + 1, four high
                // straight ones at baseHeight + 4, and four low diagonals at baseHeight + 1. Each
                // diagonal shares its offset with one high straight node, for example
                // low_south_east and high_east both at (3, 0, 2), so the two branches leave the
                // same column three layers apart.
                final Set<TreeNode> nodes = new HashSet<>();

                nodes.add(new TreeNode("low_south", baseHeight + 1, new Vec3i(1, 0, 3)));
                nodes.add(new TreeNode("low_north", baseHeight + 1, new Vec3i(0, 0, -2)));
                nodes.add(new TreeNode("low_east", baseHeight + 1, new Vec3i(3, 0, 0)));
                nodes.add(new TreeNode("low_west", baseHeight + 1, new Vec3i(-2, 0, 1)));
                nodes.add(new TreeNode("high_south", baseHeight + 4, new Vec3i(-1, 0, 3)));
                nodes.add(new TreeNode("high_north", baseHeight + 4, new Vec3i(2, 0, -2)));
                nodes.add(new TreeNode("high_east", baseHeight + 4, new Vec3i(3, 0, 2)));
                nodes.add(new TreeNode("high_west", baseHeight + 4, new Vec3i(-2, 0, -1)));
                nodes.add(new TreeNode("low_south_east", baseHeight + 1, new Vec3i(3, 0, 2)));
                nodes.add(new TreeNode("low_south_west", baseHeight + 1, new Vec3i(-1, 0, 3)));
                nodes.add(new TreeNode("low_north_east", baseHeight + 1, new Vec3i(2, 0, -2)));
                nodes.add(new TreeNode("low_north_west", baseHeight + 1, new Vec3i(-2, 0, -1)));

                // Drawn once per tree, so all twelve branches share the same weep and steep
                // setting. Only the last argument to getRandomPattern differs: true for the four
                // diagonal branches and false for the straight ones.
                final boolean isWeep = rand.nextBoolean();
                final boolean isSteep = rand.nextBoolean();
                // HashSet iteration does not follow insertion order, so branches are built in an
                // unspecified order. Each branch writes its logs as soon as it runs.
                for (final TreeNode node : nodes) {
                    // The branch method treats this position as its (0, 0, 0), built from pos,
                    // node.offset() and m_6630_ applied with node.height().
                    final BlockPos offset = pos.m_141952_(node.offset().m_6630_(node.height()));
                    switch (node.name()) {
                        case "low_south":
                        case "high_south":
                            generatePatternSouthBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false));
                            break;
                        case "low_north":
                        case "high_north":
                            generatePatternNorthBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false));
                            break;
                        case "low_east":
                        case "high_east":
                            generatePatternEastBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false));
                            break;
                        case "low_west":
                        case "high_west":
                            generatePatternWestBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false));
                            break;
                        case "low_south_east":
                            generatePatternSouthEastDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true));
                            break;
                        case "low_south_west":
                            generatePatternSouthWestDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true));
                            break;
                        case "low_north_east":
                            generatePatternNorthEastDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true));
                            break;
                        case "low_north_west":
                            generatePatternNorthWestDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true));
                            break;
                        // Reached only if a node above has a name with no case here. The exception
                        // is caught below, so m_6334_ returns false after any branches already
                        // built stay in place.
                        default:
                            throw new IllegalStateException("Unexpected value: " + node.name());
                    }
                }

                // Roots and trunk and crown logs are written only after every branch, so these
                // writes come last for any position they share with a branch.
                WorldGenTools.setRoots(rLoc, LOG, level);
                WorldGenTools.setLogs(level, tLoc, LOG);
                return true;
            }
        } catch (Exception e) {
            // Any exception is printed and turned into false. Blocks placed before it, such as
            // dirt and finished branches, are not removed by this method.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for any random and bees value; all block placement in this class happens in
     * m_6334_ and the branch methods.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
