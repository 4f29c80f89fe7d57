/*
 * Builds one large tree by hand inside m_6334_ instead of through a configured feature. The pass
 * first scans the ground under pos, where it queues root positions and replaces some blocks within
 * a fixed zone. It then queues a 3×3 trunk and a single centre column, writes roots and logs
 * through WorldGenTools, and adds a few leaf centres. Finally it grows eight branches from fixed
 * trunk nodes. Each branch is a random walk that writes its logs and then passes its outer
 * positions to setLeaves, which expands them into a leaf cluster and hands that cluster to a
 * WorldGenTools method chosen by whichever variant the grower holds.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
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
 * One instance carries the block states and the shape variant for every tree it grows, so trees
 * from the same instance share LOG, LEAF, the variant and the leaf variant drawn at construction.
 */
public class WorldGenAncientTree extends AbstractTreeGrower {
    /**
     * Used for roots, the trunk and every branch log.
     */
    final BlockState LOG;
    /**
     * Passed unchanged to whichever WorldGenTools leaf method setLeaves calls.
     */
    final BlockState LEAF;
    /**
     * Checked first in setLeaves, so when it is non-null it wins over palmVar and satVar.
     */
    final TreeVar treeVar;
    /**
     * Used only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * Used only when both treeVar and palmVar are null; if all three are null, setLeaves places no
     * leaves.
     */
    private final SatVar satVar;
    /**
     * Fixed per instance rather than per tree, because it is drawn once in the constructor.
     */
    private final LeafVar leafVar;

    public WorldGenAncientTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Picks one LeafVar constant uniformly at random, using a fresh Random that is separate
        // from the one m_6334_ later receives.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Expands each wood position into a cluster of leaf candidates and passes the merged set to
     * one WorldGenTools leaf method; the caller's Random is not used here.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        // When level.m_5776_() returns true, the whole method does nothing, including the shape
        // draw.
        if (!level.m_5776_()) {
            Random rand = new Random();
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // The shape is drawn once per call, so every position in one branch's leaf set gets
            // the same cluster shape.
            int dice = rand.nextInt(3);
            // Largest shape, with 32 offsets: a single block at +3, then widening layers at +2 and
            // +1, a widest layer at 0 that reaches two blocks along each axis, and a small cross
            // at -1; the centre (0,0,0) is never included.
            if (dice == 0) {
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
            } else if (dice == 1) {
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
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(0, -1, 0));
            }


            // A set merges overlapping clusters, so neighbouring wood positions do not yield
            // duplicate candidates; a single position with the medium shape gives exactly 11.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // Each candidate comes from m_141952_ applied to the wood position with one
                    // shape offset.
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // The variant is chosen by first non-null in the order tree, palm, sat; the fresh rand
            // is handed on, so leaf details are not tied to the grower's random either.
            if (this.treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, this.treeVar, this.leafVar, this.LEAF, rand);
            } else if (this.palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, this.palmVar, this.leafVar, this.LEAF, rand);
            } else if (this.satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, this.satVar, this.leafVar, this.LEAF, rand);
            }
        }
    }

    /**
     * Lays a branch that advances along z from pos while drifting randomly in y and x, then places
     * its logs and the leaves around its far part.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // l marks where leaves begin, and any step index strictly above it becomes a leaf centre;
        // when branchSpan is below 3, l is 0, so every step but the first is a leaf centre.
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        // Runs branchSpan + 1 steps, z from 0 to branchSpan inclusive; with spanWidth 6 that gives
        // 7 log positions.
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            // Each position is paired with Axis.Z for setLogs; if a drift revisits a key it is
            // stored once.
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            // The drift is applied after the current position is recorded, so it only affects the
            // next step; each of the three outcomes (down, up, level) has one chance in three.
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            // The sideways drift happens on about half the steps, and is then equally likely to be
            // +1 or -1 in x.
            if (rand.nextInt(2) == 0) {
                if (rand.nextBoolean()) {
                    x += 1;
                } else {
                    x -= 1;
                }
            }
        }
        // Logs are written before leaves are computed, and both use the same positions this walk
        // produced.
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * Same walk as generateSouthBranch, except that x can only decrease, by one on about half the
     * steps.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of the west-veering walk: x can only increase; the y cases are listed in swapped
     * order but keep the same one-in-three odds.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same as generateSouthBranch, but each step uses -z, so the branch advances the opposite way
     * along z.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            if (rand.nextInt(2) == 0) {
                if (rand.nextBoolean()) {
                    x += 1;
                } else {
                    x -= 1;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * North walk in which x can only increase, on about half the steps.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * North walk in which x can only decrease, on about half the steps.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Advances along x instead of z, records Axis.X for setLogs and drifts sideways in z; like the
     * straight branches it runs branchSpan + 1 steps.
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            if (rand.nextInt(2) == 0) {
                if (rand.nextBoolean()) {
                    z += 1;
                } else {
                    z -= 1;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * This loop uses x < branchSpan, so it records branchSpan positions, one fewer than
     * generateEastBranch; with spanWidth 6 that is 6 logs, and z can only increase.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                z += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * Same as generateEastVeerSouthBranch, but z can only decrease.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                z -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * Mirror of generateEastBranch, using -x so the branch advances the opposite way along x,
     * again over branchSpan + 1 steps.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            if (rand.nextInt(2) == 0) {
                if (rand.nextBoolean()) {
                    z += 1;
                } else {
                    z -= 1;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * Advances along -x for branchSpan steps, while z can only increase.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                z += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }


    /**
     * Advances along -x for branchSpan steps, while z can only decrease.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull final BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (branchSpan < 3) ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                z -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Builds the whole tree around pos and returns true on completion; it returns false when a
     * guard rejects the call or any exception is thrown.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull final BlockPos pos, @NotNull BlockState blockState, @NotNull Random rand) {
        try {
            // If f_46443_ is set on the level, the method returns before touching any block.
            if (level.f_46443_) {
                return false;
            }
            // If pos.m_123342_() exceeds 128, the method returns without placing anything.
            if (pos.m_123342_() > 128) {
                return false;
            }
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // spanWidth also serves as the branchSpan of all eight branches, so a tree's branches
            // share one length range.
            int spanWidth = rand.nextInt(6) + 6; // 6 - 11
            int baseHeight =  rand.nextInt(6) + 3; // 3-8
            // With baseHeight 4 and spanWidth 8, topLayerHeight is 12, giving 13 centre-column
            // entries counted from `to`.
            int topLayerHeight = baseHeight + spanWidth;
            // The 25 root offsets form four diagonal arms and one straight column; each arm moves
            // one block outward on both horizontal axes and one block down per entry, starting
            // next to a corner of the 3×3 trunk, e.g. (2,-1,0) out to (6,-5,-4).
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(6, -5, -4));
            rootVecs.add(new Vec3i(5, -4, -3));
            rootVecs.add(new Vec3i(4, -3, -2));
            rootVecs.add(new Vec3i(3, -2, -1));
            rootVecs.add(new Vec3i(2, -1, 0));

            rootVecs.add(new Vec3i(6, -5, 6));
            rootVecs.add(new Vec3i(5, -4, 5));
            rootVecs.add(new Vec3i(4, -3, 4));
            rootVecs.add(new Vec3i(3, -2, 3));
            rootVecs.add(new Vec3i(2, -1, 2));

            rootVecs.add(new Vec3i(-4, -5, 6));
            rootVecs.add(new Vec3i(-3, -4, 5));
            rootVecs.add(new Vec3i(-2, -3, 4));
            rootVecs.add(new Vec3i(-1, -2, 3));
            rootVecs.add(new Vec3i(0, -1, 2));

            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -1, 0));

            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(1, -1, 1));

            // A 5×5×6 box of 150 offsets, x and z from -1 to 3 and y from -5 to 0, enclosing the
            // trunk footprint and one block beyond it.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -1; rzx <= 3; rzx++) {
                for (int rzz = -1; rzz <= 3; rzz++) {
                    for (int rzy = -5; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }



            // Scans 11×11×5 = 605 offsets, x and z from -4 to 6 and y from -5 to -1, which covers
            // every root offset; both lists are searched linearly for each offset.
            for (int rx = -4; rx < 7; rx++) {
                for (int rz = -4; rz < 7; rz++) {
                    for (int ry = -5; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // Root offsets are checked first, so a position in both lists is only
                        // considered as a root and is never replaced.
                        if (rootVecs.contains(vec)) {
                            // A root is queued only where mat.m_76332_() is false, so root arms
                            // stop or gap wherever that test holds.
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // This write happens during the scan itself, before any roots, logs or
                            // leaves are placed.
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }

            // The 3×3 trunk spans y from -1 to baseHeight; with baseHeight 4 that is 6 layers × 9
            // = 54 entries.
            for (int x = 0; x < 3; x++) {
                for (int z = 0; z < 3; z++) {
                    for (int y = -1; y <= baseHeight; y++) {
                        tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    }
                }
            }

            // The centre column starts from the middle of the trunk footprint, one layer above the
            // last trunk layer.
            BlockPos to = pos.m_142082_(1, baseHeight + 1, 1);

            // topLayerHeight + 1 entries are added from `to`, all paired with Axis.Y.
            for (int ty = 0; ty <= topLayerHeight; ty++) {
                tLoc.put(to.m_6630_(ty), Direction.Axis.Y);
            }

            // Leaf centres on the four sides of the centre column at baseHeight + 1, plus one near
            // the top; setLeaves expands each into a full cluster.
            Set<BlockPos> leafLoc = new HashSet<>();
            leafLoc.add(pos.m_142082_(1, baseHeight + 1, 2));
            leafLoc.add(pos.m_142082_(1, baseHeight + 1, 0));
            leafLoc.add(pos.m_142082_(0, baseHeight + 1, 1));
            leafLoc.add(pos.m_142082_(2, baseHeight + 1, 1));

            leafLoc.add(pos.m_142082_(1, baseHeight + topLayerHeight + 1, 1));

            // Order is roots, then trunk logs, then trunk leaves; branches follow, each writing
            // its own logs and leaves.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setLeaves(level, leafLoc);

            // Each node pairs a name with a height and an offset on the trunk footprint, and the
            // switch below maps the name to a branch method.
            Set<TreeNode> nodes = new HashSet<>();
            // The four straight branches start at baseHeight + 1, from the middle of each side of
            // the footprint.
            nodes.add(new TreeNode("south", baseHeight + 1, new Vec3i(1, 0, 2)));
            nodes.add(new TreeNode("north", baseHeight + 1, new Vec3i(1, 0, 0)));
            nodes.add(new TreeNode("east", baseHeight + 1, new Vec3i(2, 0, 1)));
            nodes.add(new TreeNode("west", baseHeight + 1, new Vec3i(0, 0, 1)));

            // A coin flip selects one of two sets of four veering branches; either set places
            // exactly one branch at each trunk corner, one layer below the straight branches.
            if (rand.nextBoolean()) {
                nodes.add(new TreeNode("south_veer_east", baseHeight, new Vec3i(2, 0, 2)));
                nodes.add(new TreeNode("north_veer_west", baseHeight, new Vec3i(0, 0, 0)));
                nodes.add(new TreeNode("east_veer_north", baseHeight, new Vec3i(2, 0, 0)));
                nodes.add(new TreeNode("west_veer_south", baseHeight, new Vec3i(0, 0, 2)));
            } else {
                nodes.add(new TreeNode("south_veer_west", baseHeight, new Vec3i(0, 0, 2)));
                nodes.add(new TreeNode("north_veer_east", baseHeight, new Vec3i(2, 0, 0)));
                nodes.add(new TreeNode("east_veer_south", baseHeight, new Vec3i(2, 0, 2)));
                nodes.add(new TreeNode("west_veer_north", baseHeight, new Vec3i(0, 0, 0)));
            }

            // Iteration over a HashSet follows no insertion order, so the eight branches may be
            // built in any sequence; all of them share spanWidth and rand.
            for (TreeNode node : nodes) {
                // The start point comes from the node offset after m_6630_ with the node height,
                // passed through pos.m_141952_.
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(node.height()));
                switch (node.name()) {
                    case "south" -> generateSouthBranch(level, offset, spanWidth, rand);
                    case "north" -> generateNorthBranch(level, offset, spanWidth, rand);
                    case "east" -> generateEastBranch(level, offset, spanWidth, rand);
                    case "west" -> generateWestBranch(level, offset, spanWidth, rand);

                    case "south_veer_east" -> generateSouthVeerEastBranch(level, offset, spanWidth, rand);
                    case "south_veer_west" -> generateSouthVeerWestBranch(level, offset, spanWidth, rand);
                    case "north_veer_east" -> generateNorthVeerEastBranch(level, offset, spanWidth, rand);
                    case "north_veer_west" -> generateNorthVeerWestBranch(level, offset, spanWidth, rand);

                    case "east_veer_south" -> generateEastVeerSouthBranch(level, offset, spanWidth, rand);
                    case "east_veer_north" -> generateEastVeerNorthBranch(level, offset, spanWidth, rand);
                    case "west_veer_south" -> generateWestVeerSouthBranch(level, offset, spanWidth, rand);
                    case "west_veer_north" -> generateWestVeerNorthBranch(level, offset, spanWidth, rand);

                    // Every name added above has a case; if an unknown name did arrive, the throw
                    // would be caught below after earlier blocks were already placed, and the
                    // method would return false.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for every random and bees argument, so this grower supplies no configured
     * feature holder.
     */
    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
