/*
 * Grows a large tree into the level from random numbers, working around a 3×3 footprint at the
 * origin position. m_6334_ first scans the ground below, filling blocks near the footprint with
 * two alternating block types and queuing straight lines of root positions. It then builds
 * vertical log columns of staggered heights, with a random spire on the centre column. Branches
 * run outward from the centre spire and from four side columns. Twelve branch builders share one
 * step interpreter and differ only in heading and sideways drift. Each builder writes its logs at
 * once and returns leaf spots, which setLeaves fills only after the roots and trunk logs are
 * written.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public class WorldGenDesertRoseTreeRand extends AbstractTreeGrower
{
    /**
     * Block state for every trunk, spire, branch and root block this grower places. It is set once
     * by the constructor and only read afterwards.
     */
    final BlockState LOG;
    /**
     * Block state that only setLeaves places.
     */
    final BlockState LEAF;

    /**
     * Stores the two states as given, without checks. Each grow call reads them; none changes
     * them.
     */
    public WorldGenDesertRoseTreeRand(@NotNull BlockState log, @Nonnull BlockState leaf)
    {
        this.LOG = log;
        this.LEAF = leaf;
    }

    // Places leaves in the air blocks above and beside each of the given branch-end positions.
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions)
    {
        // Leaves are written only when level.m_5776_() returns false; otherwise the call returns
        // without touching the level.
        if (!level.m_5776_()) {
            // Five candidate offsets: one straight up and the four horizontal neighbours. There is
            // no downward offset, so no leaf is placed directly under a branch end.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            // Collecting into a set first means a spot next to two branch ends is checked and set
            // only once. For example, ends at x = 0 and x = 2 both yield x = 1 for the same y and
            // z.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }
            for (BlockPos leafPos : leafPositions) {
                // This check runs after m_6334_ has already written roots and trunk logs, and each
                // branch builder wrote its own logs earlier. Only spots still passing the test get
                // a leaf.
                if (level.m_8055_(leafPos).m_60795_()) {
                    level.m_46597_(leafPos, this.LEAF);
                }
            }
        }
    }

    // Pattern steps: -99 drops two blocks, 88 rises four, 99 rises two; any other value is a
    // horizontal log followed by that vertical offset. Returns the branch-end positions for leaves.
    @NotNull
    private Set<BlockPos> generatePatternSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        // leafLoc receives positions from only the last few steps. tLoc gathers every log of this
        // branch with its axis so that one WorldGenTools.setLogs call places them all.
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // leafLength is 2, 3 or 4. Because the tests below use a strict greater-than, only the
        // last leafLength - 1 steps (one to three) mark leaf spots. Example: six entries and
        // leafLength 3 give z > 3, so steps 4 and 5 do.
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int x = 0;
        // The loop index is both the entry number and the forward distance along +z, so each entry
        // moves the branch one block ahead. An empty pattern places nothing and returns an empty
        // set.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case -99: {
                    // Places two vertical logs, at the current y and one lower, and leaves y two
                    // lower. The next entry therefore starts beneath the pair.
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                // Places four vertical logs from y to y + 3 and leaves y four higher. This case
                // never adds leaf spots, even within the last steps.
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                // Mirror of the -99 case. Vertical logs go at y and y + 1, both can become leaf
                // spots near the end, and y finishes two higher.
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                // One log lying along the Z axis at the current height. The entry's own value then
                // shifts y for the next entry: 0 keeps the branch level, 1 lifts the next log one
                // block, and -1 lowers it one.
                default: {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    // Any value other than -99, 88 or 99 ends up here, so large values move the
                    // next entry by that many blocks without placing filler logs between.
                    y += step;
                }
            }
        }
        // Branch logs reach the level here, during the node loop of m_6334_. The trunk map and the
        // leaves are written only after every branch has returned.
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * Same step interpreter as generatePatternSouthBranch, heading toward +z. After each entry, a
     * coin flip may add 1 to x, so over n entries the branch drifts 0 to n blocks toward +x, n/2
     * on average. This uses one extra rand draw per entry.
     */
    @NotNull
    private Set<BlockPos> generatePatternSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Same leaf window as the straight south branch: the last leafLength - 1 entries, where
        // leafLength is 2 to 4.
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // The flip comes after the entry's blocks are recorded. Entry 0 therefore always sits
            // at x = 0, and any shift first shows on entry 1.
            boolean drift = rand.nextBoolean();
            if (drift) {
                x++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * South-heading branch with a drift toward -x. After each entry, a coin flip may subtract 1
     * from x; otherwise it matches the east-veering version.
     */
    @NotNull
    private Set<BlockPos> generatePatternSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaf window as in the other south builders: entries with z > size - leafLength.
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // One rand.nextBoolean per entry. A pattern of length n draws n extra values, and that
            // shifts every later random choice in m_6334_.
            boolean drift = rand.nextBoolean();
            if (drift) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * Same interpreter with the roles swapped: the loop index is x, so the branch advances toward
     * +x while z stays 0. Flat entries record Axis.X instead of Axis.Z.
     */
    @NotNull
    private Set<BlockPos> generatePatternEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaf spots come from entries with x > size - leafLength, giving the last one to three
        // steps.
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    // The four-block rise works as in the south builders and never adds leaf
                    // spots.
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, z);
                    // Flat logs along an x-heading branch are recorded with the X axis; every
                    // vertical case still uses Y.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * East-heading branch whose z may grow by 1 after each entry on a coin flip. It drifts toward
     * +z by up to one block per entry.
     */
    @NotNull
    private Set<BlockPos> generatePatternEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // leafLength 2 to 4; for example, with eight entries and leafLength 4, entries 5, 6 and 7
        // mark leaf spots.
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // The sideways step is decided after the entry is recorded, so the first entry always
            // stays at z = 0.
            boolean drift = rand.nextBoolean();
            if (drift) {
                z++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * East-heading branch whose z may drop by 1 after each entry, drifting toward -z. It is
     * otherwise the same as generatePatternEastVeerSouthBranch.
     */
    @NotNull
    private Set<BlockPos> generatePatternEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // One rand draw per entry, as in every veering builder.
            boolean drift = rand.nextBoolean();
            if (drift) {
                z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * West-heading branch: every position uses -x, so the branch runs toward -x with z fixed at 0.
     * Flat logs still use Axis.X.
     */
    @NotNull
    private Set<BlockPos> generatePatternWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case -99: {
                    // Only the offset is negated. The leaf test still compares the positive index
                    // x, so the leaf window counts from the start of the pattern as in the east
                    // builder.
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * West-heading branch (offsets use -x) that may add 1 to z after each entry, drifting toward
     * +z.
     */
    @NotNull
    private Set<BlockPos> generatePatternWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaf window matches the other builders, since it depends only on the index and not on
        // direction.
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // The coin flip follows each entry, so the drift in z lags the entry it follows by one
            // step.
            boolean drift = rand.nextBoolean();
            if (drift) {
                z++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * West-heading branch (offsets use -x) that may subtract 1 from z after each entry, drifting
     * toward -z.
     */
    @NotNull
    private Set<BlockPos> generatePatternWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // One extra rand draw per entry, as in the other veering builders.
            boolean drift = rand.nextBoolean();
            if (drift) {
                z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * North-heading branch: like generatePatternSouthBranch, but every position uses -z, so it
     * advances toward -z. Flat logs use Axis.Z.
     */
    @NotNull
    private Set<BlockPos> generatePatternNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case -99: {
                    // The depth is negated at each use, while the leaf test uses the positive
                    // index z.
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, -z);
                    // Flat logs along a z-heading branch carry the Z axis in either z direction.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * North-heading branch (offsets use -z) that may add 1 to x after each entry, drifting toward
     * +x.
     */
    @NotNull
    private Set<BlockPos> generatePatternNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // One rand.nextBoolean per entry, drawn after the entry's logs are recorded.
            boolean drift = rand.nextBoolean();
            if (drift) {
                x++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * North-heading branch (offsets use -z) that may subtract 1 from x after each entry, drifting
     * toward -x.
     */
    @NotNull
    private Set<BlockPos> generatePatternNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int leafLength = rand.nextInt(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case -99: {
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y--;
                    break;
                }
                case 88: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    break;
                }
                case 99: {
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos1);
                    }
                    y += 1;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(pos2);
                    }
                    y++;
                    break;
                }
                default: {
                    BlockPos np = pos.m_142082_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - leafLength) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // Each flip draws from the shared rand, so pattern length changes all later draws in
            // m_6334_.
            boolean drift = rand.nextBoolean();
            if (drift) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        return leafLoc;
    }

    /**
     * Builds the whole tree around pos. Returns true after roots, trunk logs and leaves are
     * written. Returns false early when level.f_46443_ is true, or when any exception is thrown
     * while building.
     */
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand)
    {
        try {
            // This check comes before any reading or writing, so a true flag leaves the level
            // unchanged.
            if (level.f_46443_) { return false; }

            // tLoc gathers trunk-column and centre-spire logs, and rLoc gathers roots. Both are
            // written only at the end, after every branch has already placed its own logs.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // height is 6 to 11. It sets the tallest columns, and the other column heights are
            // derived from it.
            int height = rand.nextInt(6) + 6;

            // There are 54 root offsets in nine lines of six, each line running from y = -1 down
            // to y = -6. Eight lines move one block outward horizontally per block down. The line
            // at (1, y, 1) stays straight under the centre column.
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(7, -6, -5));
            rootVecs.add(new Vec3i(6, -5, -4));
            rootVecs.add(new Vec3i(5, -4, -3));
            rootVecs.add(new Vec3i(4, -3, -2));
            rootVecs.add(new Vec3i(3, -2, -1));
            rootVecs.add(new Vec3i(2, -1, 0));
            rootVecs.add(new Vec3i(7, -6, 7));
            rootVecs.add(new Vec3i(6, -5, 6));
            rootVecs.add(new Vec3i(5, -4, 5));
            rootVecs.add(new Vec3i(4, -3, 4));
            rootVecs.add(new Vec3i(3, -2, 3));
            rootVecs.add(new Vec3i(2, -1, 2));
            rootVecs.add(new Vec3i(-5, -6, 7));
            rootVecs.add(new Vec3i(-4, -5, 6));
            rootVecs.add(new Vec3i(-3, -4, 5));
            rootVecs.add(new Vec3i(-2, -3, 4));
            rootVecs.add(new Vec3i(-1, -2, 3));
            rootVecs.add(new Vec3i(0, -1, 2));
            rootVecs.add(new Vec3i(-5, -6, -5));
            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -1, 0));
            rootVecs.add(new Vec3i(1, -6, 1));
            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(1, -1, 1));
            rootVecs.add(new Vec3i(1, -6, 8));
            rootVecs.add(new Vec3i(1, -5, 7));
            rootVecs.add(new Vec3i(1, -4, 6));
            rootVecs.add(new Vec3i(1, -3, 5));
            rootVecs.add(new Vec3i(1, -2, 4));
            rootVecs.add(new Vec3i(1, -1, 3));
            rootVecs.add(new Vec3i(1, -6, -6));
            rootVecs.add(new Vec3i(1, -5, -5));
            rootVecs.add(new Vec3i(1, -4, -4));
            rootVecs.add(new Vec3i(1, -3, -3));
            rootVecs.add(new Vec3i(1, -2, -2));
            rootVecs.add(new Vec3i(1, -1, -1));
            rootVecs.add(new Vec3i(8, -6, 1));
            rootVecs.add(new Vec3i(7, -5, 1));
            rootVecs.add(new Vec3i(6, -4, 1));
            rootVecs.add(new Vec3i(5, -3, 1));
            rootVecs.add(new Vec3i(4, -2, 1));
            rootVecs.add(new Vec3i(3, -1, 1));
            rootVecs.add(new Vec3i(-6, -6, 1));
            rootVecs.add(new Vec3i(-5, -5, 1));
            rootVecs.add(new Vec3i(-4, -4, 1));
            rootVecs.add(new Vec3i(-3, -3, 1));
            rootVecs.add(new Vec3i(-2, -2, 1));
            rootVecs.add(new Vec3i(-1, -1, 1));

            // Area under the trunk where replaceable blocks are filled with sand or dirt.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            // x and z run from -2 to 4, 7 × 7 × 7 = 343 vectors, around the footprint whose
            // columns lie between -1 and 3. Membership is tested with contains, comparing Vec3i
            // values.
            for (int rzx = -2; rzx <= 4; rzx++) {
                for (int rzz = -2; rzz <= 4; rzz++) {
                    for (int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Running tallies over the scan. They count blocks already present as well as blocks
            // this loop places, and they decide which type the next fill uses.
            int countSand = 0;
            int countDirt = 0;

            // Scans 15 × 15 × 6 = 1350 positions, with x and z from -6 to 8 and y from -6 to -1.
            // This range covers every root offset.
            for (int rx = -6; rx < 9; rx++) {
                for (int rz = -6; rz < 9; rz++) {
                    for (int ry = -6; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        Block block = level.m_8055_(np).m_60734_();

                        // The tally uses the block found before anything is placed at this
                        // position. A filled spot adds to a tally once more below.
                        if (block == Blocks.f_50493_) {
                            countDirt++;
                        } else if (block == Blocks.f_49992_) {
                            countSand++;
                        }

                        // Root offsets are queued only where m_76332_ is false. Because the fill
                        // is in the else branch, a root offset is never filled with ground,
                        // whatever its material.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // The type tallied in countDirt is placed unless the other tally is
                            // lower; on a tie, the else branch wins. Example: countSand 3 and
                            // countDirt 5 places f_49992_ and makes countSand 4, while 5 and 5
                            // places f_50493_.
                            if (countSand < countDirt) {
                                level.m_46597_(np, Blocks.f_49992_.m_49966_());
                                countSand++;
                            } else {
                                level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                countDirt++;
                            }
                        }
                    }
                }
            }

            // The loop runs exactly five times and collects height - 1 down to height - 5. For
            // height 6 to 11, the lowest value is 1 to 6.
            ArrayList<Integer> possible = new ArrayList<>();
            int index = height - 1;
            do {
                possible.add(index);
                index--;
            } while (possible.size() < 5);
            // The five values are distinct, so the set keeps all of them, and the sort leaves sh
            // ascending. Example: height 8 gives [3, 4, 5, 6, 7].
            List<Integer> sh = new ArrayList<>(new HashSet<>(possible));
            Collections.sort(sh);

            // Both sets hold TreeNode entries built from a name, a height and an offset. Diagonal
            // nodes only ever get columns; only straight nodes are looked at for branches.
            Set<TreeNode> straightNodes = new HashSet<>();
            Set<TreeNode> diagNodes = new HashSet<>();

            // The 3×3 footprint covers 0 to 2 in x and z, with centre (1, 0, 1). The four far
            // offsets sit two blocks from the centre along x or z, one block outside the
            // footprint.
            Vec3i farWest = new Vec3i(-1, 0, 1);
            Vec3i farEast = new Vec3i(3, 0, 1);
            Vec3i farNorth = new Vec3i(1, 0, -1);
            Vec3i farSouth = new Vec3i(1, 0, 3);
            Vec3i northWest = new Vec3i(0, 0, 0);
            Vec3i northEast = new Vec3i(2, 0, 0);
            Vec3i southWest = new Vec3i(0, 0, 2);
            Vec3i southEast = new Vec3i(2, 0, 2);
            Vec3i west = new Vec3i(0, 0, 1);
            Vec3i east = new Vec3i(2, 0, 1);
            Vec3i north = new Vec3i(1, 0, 0);
            Vec3i south = new Vec3i(1, 0, 2);
            Vec3i centre = new Vec3i(1, 0, 1);

            // southFirst decides whether the z-axis or x-axis pairs take the lower slots.
            // southEastFirst decides which diagonal pair is lower.
            boolean southFirst = rand.nextBoolean();
            boolean southEastFirst = rand.nextBoolean();

            // Example with height 8 and southFirst true: far_south and far_north get 3, and
            // far_east and far_west get 4, the two shortest columns.
            if (southFirst) {
                straightNodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                straightNodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                straightNodes.add(new TreeNode("far_east", sh.get(1), farEast));
                straightNodes.add(new TreeNode("far_west", sh.get(1), farWest));
            } else {
                straightNodes.add(new TreeNode("far_east", sh.get(0), farEast));
                straightNodes.add(new TreeNode("far_west", sh.get(0), farWest));
                straightNodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                straightNodes.add(new TreeNode("far_south", sh.get(1), farSouth));
            }

            // Diagonals take sh.get(2) and sh.get(3). With height 8, that is 5 for one corner pair
            // and 6 for the other.
            if (southEastFirst) {
                diagNodes.add(new TreeNode("south_east", sh.get(2), southEast));
                diagNodes.add(new TreeNode("north_west", sh.get(2), northWest));
                diagNodes.add(new TreeNode("south_west", sh.get(3), southWest));
                diagNodes.add(new TreeNode("north_east", sh.get(3), northEast));
            } else {
                diagNodes.add(new TreeNode("south_west", sh.get(2), southWest));
                diagNodes.add(new TreeNode("north_east", sh.get(2), northEast));
                diagNodes.add(new TreeNode("north_west", sh.get(3), northWest));
                diagNodes.add(new TreeNode("south_east", sh.get(3), southEast));
            }

            // With southFirst true, south and north get sh.get(4), which is height - 1, and east
            // and west reach the full height. With southFirst false, the pairs swap.
            if (southFirst) {
                straightNodes.add(new TreeNode("south", sh.get(4), south));
                straightNodes.add(new TreeNode("north", sh.get(4), north));
                straightNodes.add(new TreeNode("east", height, east));
                straightNodes.add(new TreeNode("west", height, west));
            } else {
                straightNodes.add(new TreeNode("east", sh.get(4), east));
                straightNodes.add(new TreeNode("west", sh.get(4), west));
                straightNodes.add(new TreeNode("south", height, south));
                straightNodes.add(new TreeNode("north", height, north));
            }

            // The centre always takes the full height, and its spire starts from there in the node
            // loop below.
            straightNodes.add(new TreeNode("centre", height, centre));

            // Each column records ny from -1 through the node height, so a height of 8 gives ten
            // entries. Keys are positions, so a position recorded twice keeps one entry with the
            // last axis put.
            for (TreeNode node : straightNodes) {
                BlockPos no = pos.m_141952_(node.offset());
                for (int ny = -1; ny <= node.height(); ny++) {
                    tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                }
            }
            for (TreeNode node : diagNodes) {
                BlockPos no = pos.m_141952_(node.offset());
                for (int ny = -1; ny <= node.height(); ny++) {
                    tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                }
            }

            // Drawn once per tree and passed to every getRandomPattern call, so all branches share
            // the same steep and weep choice.
            boolean isWeep = rand.nextBoolean();
            boolean isSteep = rand.nextBoolean();

            HashSet<BlockPos> leafLoc = new HashSet<>();
            // Nodes are visited in HashSet order, and that order decides which node consumes which
            // rand draws. Changing how TreeNode hashes, or which nodes are added, changes the tree
            // grown from a given seed.
            for (TreeNode node : straightNodes) {
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(node.height()));
                switch (node.name()) {
                    case "centre" -> {
                        ArrayList<BlockPos> centrePositions = new ArrayList<>();
                        // mch is 4 to 6. Spire entries use offset.m_6630_(scy) for scy from 0 to
                        // mch - 1, each recorded as a vertical log in tLoc.
                        int mch = rand.nextInt(3) + 4;
                        for (int scy = 0; scy < mch; scy++) {
                            BlockPos np = offset.m_6630_(scy);
                            centrePositions.add(np);
                            tLoc.put(np, Direction.Axis.Y);
                        }
                        // Start index 0 to 3 into Dir.values(). Indexing this way needs Dir to
                        // have at least four constants.
                        int ci = rand.nextInt(4);

                        // Each block of the centre spire sends a branch out, rotating through the directions.
                        for (BlockPos centrePosition : centrePositions) {
                            // The index cycles through 0 to 3. Example: ci starting at 2 with mch
                            // 5 gives 2, 3, 0, 1, 2, so five or six spire entries give the first
                            // one or two directions a second branch.
                            Dir dir = Dir.values()[ci];

                            switch (dir) {
                                case EAST -> {
                                    BlockPos ceo = centrePosition.m_142126_();

                                    // Each branch draws its own pattern first and then one of
                                    // three variants with rand.nextInt(3): straight or one of two
                                    // drifts.
                                    @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.nextInt(3)) {
                                        case 0 ->
                                            leafLoc.addAll(generatePatternEastBranch(level, ceo, pattern, rand));
                                        case 1 ->
                                            leafLoc.addAll(generatePatternEastVeerSouthBranch(level, ceo, pattern, rand));
                                        case 2 ->
                                            leafLoc.addAll(generatePatternEastVeerNorthBranch(level, ceo, pattern, rand));
                                    }
                                }
                                case WEST -> {
                                    BlockPos cwo = centrePosition.m_142125_();

                                    @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.nextInt(3)) {
                                        case 0 ->
                                            leafLoc.addAll(generatePatternWestBranch(level, cwo, pattern, rand));
                                        case 1 ->
                                            leafLoc.addAll(generatePatternWestVeerSouthBranch(level, cwo, pattern, rand));
                                        case 2 ->
                                            leafLoc.addAll(generatePatternWestVeerNorthBranch(level, cwo, pattern, rand));
                                    }
                                }
                                case SOUTH -> {
                                    BlockPos cso = centrePosition.m_142128_();

                                    @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.nextInt(3)) {
                                        case 0 ->
                                            leafLoc.addAll(generatePatternSouthBranch(level, cso, pattern, rand));
                                        case 1 ->
                                            leafLoc.addAll(generatePatternSouthVeerEastBranch(level, cso, pattern, rand));
                                        case 2 ->
                                            leafLoc.addAll(generatePatternSouthVeerWestBranch(level, cso, pattern, rand));
                                    }
                                }
                                case NORTH -> {
                                    BlockPos cno = centrePosition.m_142127_();

                                    @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.nextInt(3)) {
                                        case 0 ->
                                            leafLoc.addAll(generatePatternNorthBranch(level, cno, pattern, rand));
                                        case 1 ->
                                            leafLoc.addAll(generatePatternNorthVeerEastBranch(level, cno, pattern, rand));
                                        case 2 ->
                                            leafLoc.addAll(generatePatternNorthVeerWestBranch(level, cno, pattern, rand));
                                    }
                                }
                            }

                            // Wraps 3 back to 0 so the next Dir.values() lookup stays in range.
                            if (ci == 3) {
                                ci = 0;
                            } else {
                                ci++;
                            }
                        }
                    }
                    // The outer columns are plain, with no branches, so their lower height only
                    // shapes the trunk.
                    case "far_south", "far_north", "far_east", "far_west" -> {}
                    case "south" -> {
                        // The branch start comes from the column top through m_142128_ and then
                        // m_7494_. The east, west and north cases use their own first call with
                        // the same m_7494_.
                        BlockPos mso = offset.m_142128_().m_7494_();

                        // The same shared steep and weep flags apply. The last argument is false
                        // for every pattern requested in this class.
                        @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.nextInt(3)) {
                            case 0 ->
                                leafLoc.addAll(generatePatternSouthBranch(level, mso, pattern, rand));
                            case 1 ->
                                leafLoc.addAll(generatePatternSouthVeerEastBranch(level, mso, pattern, rand));
                            case 2 ->
                                leafLoc.addAll(generatePatternSouthVeerWestBranch(level, mso, pattern, rand));
                        }
                    }
                    case "north" -> {
                        BlockPos mno = offset.m_142127_().m_7494_();

                        @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.nextInt(3)) {
                            case 0 ->
                                leafLoc.addAll(generatePatternNorthBranch(level, mno, pattern, rand));
                            case 1 ->
                                leafLoc.addAll(generatePatternNorthVeerEastBranch(level, mno, pattern, rand));
                            case 2 ->
                                leafLoc.addAll(generatePatternNorthVeerWestBranch(level, mno, pattern, rand));
                        }
                    }
                    case "east" -> {
                        BlockPos meo = offset.m_142126_().m_7494_();

                        @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.nextInt(3)) {
                            case 0 ->
                                leafLoc.addAll(generatePatternEastBranch(level, meo, pattern, rand));
                            case 1 ->
                                leafLoc.addAll(generatePatternEastVeerSouthBranch(level, meo, pattern, rand));
                            case 2 ->
                                leafLoc.addAll(generatePatternEastVeerNorthBranch(level, meo, pattern, rand));
                        }
                    }
                    case "west" -> {
                        BlockPos mwo = offset.m_142125_().m_7494_();

                        @Unmodifiable List<Integer> pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.nextInt(3)) {
                            case 0 ->
                                leafLoc.addAll(generatePatternWestBranch(level, mwo, pattern, rand));
                            case 1 ->
                                leafLoc.addAll(generatePatternWestVeerSouthBranch(level, mwo, pattern, rand));
                            case 2 ->
                                leafLoc.addAll(generatePatternWestVeerNorthBranch(level, mwo, pattern, rand));
                        }
                    }
                    // Any other name throws. The catch below prints the exception and returns
                    // false, but ground fill and branch logs already written remain in the level.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // Roots and trunk logs are written before setLeaves, so its per-position check sees
            // all wood from this tree in place.
            WorldGenTools.setRoots(rLoc, this.LOG, level);
            WorldGenTools.setLogs(level, tLoc, this.LOG);
            setLeaves(level, leafLoc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for every rand and bees value; the tree is built only by m_6334_ in this class.
     */
    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random rand, boolean bees) {
        return null;
    }
}
