/*
 * Builds a large tree directly into a ServerLevel, with queued roots and block replacements below
 * the origin, a wide buttressed trunk, a cluster of vertical columns, and random-walk branches
 * that fan out sideways with leaf blobs around them. m_6334_ drives everything: it scans the
 * ground, gathers root and trunk positions into maps, then calls the branch generators from the
 * top of each column and from a crown point above the centre. Each branch generator writes its own
 * logs through WorldGenTools.setLogs and then calls setLeaves, which expands every log position
 * into a fixed leaf shape and passes it to one of three WorldGenTools leaf routines chosen by
 * which variant field is non-null. Roots, trunk and column logs are written only at the end of
 * m_6334_, after every branch has already been written.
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

public class WorldGenSwampTree extends AbstractTreeGrower {
    /**
     * Block state passed to every WorldGenTools leaf routine this class calls.
     */
    private final BlockState LEAF;
    /**
     * Block state passed to WorldGenTools.setLogs and setRoots for trunk, column, branch and root
     * positions.
     */
    private final BlockState LOG;

    /**
     * Variant fields: setLeaves checks treeVar, then palmVar, then satVar and uses the first
     * non-null one; when all three are null no leaf routine is called. treeVar is package-visible,
     * the others private.
     */
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    private final LeafVar leafVar;

    /**
     * log and leaf are stored as given; any of the three variants may be null, including all of
     * them, in which case no leaf routine is ever called for this instance.
     */
    public WorldGenSwampTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;

        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;

        // Picked once per instance from a fresh Random, with equal odds for each LeafVar constant,
        // so it does not depend on the Random later given to m_6334_ and is shared by every leaf
        // call this instance makes.
        leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Expands each wood position into a fixed blob of 32 vectors and hands the union to one
     * WorldGenTools leaf routine; it does nothing while level.f_46443_ is set, matching the early
     * return in m_6334_.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.f_46443_) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();

            // Blob layers from top to bottom: one cell at +3, a plus of five at +2, a full 3x3 of
            // nine at +1, twelve at 0 and a plus of five at -1, 32 vectors in all.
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

            // Layer 0 holds the eight ring cells around the wood position plus four cells two away
            // along x and z; the vector (0,0,0) itself is not listed.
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

            // Collecting into a set means overlapping blobs of neighbouring logs yield each
            // position once; for logs at (0,0,0) and (1,0,0), the vectors (2,0,0) and (1,0,0) both
            // land on (2,0,0), which is stored once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // Only one routine runs, chosen in treeVar, palmVar, satVar order; each call gets its
            // own fresh Random rather than the rand given to m_6334_.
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
     * Random-walk branch heading in +z from pos: it records branchSpan+1 positions, one for each z
     * from 0 to branchSpan, writes them as Z-axis logs and then seeds leaves from the same
     * positions. With branchSpan 3 it places four logs, the first always at pos, because drift is
     * applied only after a position is recorded.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            // Sideways drift in x: nextInt(3) gives +1, -1 or no change, each with one chance in
            // three.
            switch (rand.nextInt(3)) {
                case 0: x += 1; break;
                case 1: x -= 1; break;
            }

            // One step in four the walk also moves vertically, half the time up and half down, so
            // this branch stays mostly level.
            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean())
                    y += 1;
                else
                    y -= 1;
            }
        }
        // This branch's logs and leaves are written immediately, before m_6334_ writes its trunk,
        // columns and roots; a repeated position in tLoc just overwrites its axis, which is Z
        // either way.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Like generateSouthBranch with the roles swapped: height drifts up or down with one chance in
     * three each, and x drops by one with even odds each step, so the last log sits on average
     * branchSpan/2 blocks toward -x.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of generateSouthVeerWestBranch with x growing instead, so the branch bends toward +x.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }
            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same walk as generateSouthBranch but heading in -z, because z is negated when each position
     * is formed.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: x += 1; break;
                case 1: x -= 1; break;
            }

            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean())
                    y += 1;
                else
                    y -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * North-heading veer walk: z is negated, height drifts one step in three each way, and x grows
     * with even odds each step.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }
            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * As generateNorthVeerEastBranch but x shrinks, bending the branch toward -x while heading in
     * -z.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Random walk heading in +x: z drifts sideways with one chance in three each way, height
     * changes one step in four, and positions are stored with the X axis.
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch(rand.nextInt(3)) {
                case 0: z += 1; break;
                case 1: z -= 1; break;
            }

            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean())
                    y += 1;
                else
                    y -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Veer walk along +x with z growing at even odds; its loop stops before branchSpan, so it
     * records branchSpan positions, e.g. three logs for span 3 where generateEastBranch records
     * four.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }
            if (rand.nextBoolean()) {
                z += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Veer walk along +x bending toward -z; like generateEastVeerSouthBranch it records branchSpan
     * positions, not branchSpan+1.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)){
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }
            if (rand.nextBoolean()) {
                z -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Heads in -x through the negated x; the switch lists -1 before +1, but each sideways move
     * still has one chance in three, so the walk behaves like generateEastBranch mirrored.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: z -= 1; break;
                case 1: z += 1; break;
            }

            if (rand.nextInt(4) == 0) {
                if (rand.nextBoolean())
                    y += 1;
                else
                    y -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Veer walk along -x bending toward +z, recording branchSpan positions.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }

            if (rand.nextBoolean()) {
                z += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Veer walk along -x bending toward -z, recording branchSpan positions.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {
                case 0: y += 1; break;
                case 1: y -= 1; break;
            }

            if (rand.nextBoolean()) {
                z -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Returns true after building the tree around pos, or false when level.f_46443_ is set or any
     * exception is thrown. The order is: ground scan with immediate replacements, gathering trunk
     * and column positions, every branch generator writing its own blocks, and only then writing
     * roots, trunk, columns and the centre leaf seed. An exception partway, such as the
     * IllegalStateException for an unknown node name, leaves blocks already written in place.
     */
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        try {
            if (level.f_46443_)
                return false;

            // logs
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Root positions, kept apart from trunk logs because they go through
            // WorldGenTools.setRoots; every entry uses the Y axis.
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // roots
            ArrayList<Vec3i> rootVecs = new ArrayList<>();

            // Fifty root vectors, all below pos: four diagonal lines of six that step one further
            // out in x and z per level down, e.g. (2,-1,0) to (7,-6,-5); a column of six at (1, y,
            // 1) for y -6 to -1; and four straight lines of five running out along x = 1 and z =
            // 1.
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

            rootVecs.add(new Vec3i(1, -6, 7));
            rootVecs.add(new Vec3i(1, -5, 6));
            rootVecs.add(new Vec3i(1, -4, 5));
            rootVecs.add(new Vec3i(1, -3, 4));
            rootVecs.add(new Vec3i(1, -2, 3));

            rootVecs.add(new Vec3i(1, -6, -5));
            rootVecs.add(new Vec3i(1, -5, -4));
            rootVecs.add(new Vec3i(1, -4, -3));
            rootVecs.add(new Vec3i(1, -3, -2));
            rootVecs.add(new Vec3i(1, -2, -1));

            rootVecs.add(new Vec3i(7, -6, 1));
            rootVecs.add(new Vec3i(6, -5, 1));
            rootVecs.add(new Vec3i(5, -4, 1));
            rootVecs.add(new Vec3i(4, -3, 1));
            rootVecs.add(new Vec3i(3, -2, 1));

            rootVecs.add(new Vec3i(-5, -6, 1));
            rootVecs.add(new Vec3i(-4, -5, 1));
            rootVecs.add(new Vec3i(-3, -4, 1));
            rootVecs.add(new Vec3i(-2, -3, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));

            // A 7x7x7 box of 343 vectors, x and z from -2 to 4 and y from -6 to 0, around and
            // under the trunk footprint.
            ArrayList<Vec3i> rotZone = new ArrayList<>();

            for (int rzx = -2; rzx <= 4; rzx++) {
                for (int rzz = -2; rzz <= 4; rzz++) {
                    for (int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Scans a 13x13x6 box, x and z from -5 to 7 and y from -6 to -1, 1014 cells in all. A
            // root cell is queued only where its current material's m_76332_ is false; any other
            // cell inside rotZone whose material's m_76332_ is true is replaced at once with the
            // default state of Blocks.f_50493_, before any log is written.
            for (int rx = -5; rx < 8; rx++) {
                for (int rz = -5; rz < 8; rz++) {
                    for (int ry = -6; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();

                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }

            // trunk
            int baseHeight = 2 + rand.nextInt(2);
            // baseHeight is 2 or 3 and upperHeight 3 or 4; together they fix column heights and
            // every branch span, e.g. 2 and 3 give fringe spans of 3, inner spans of 4 and crown
            // spans of 5.
            int upperHeight = 3 + rand.nextInt(2);

            // Core of the trunk: a 3x3 block, x and z from 0 to 2, from one below pos up to
            // baseHeight-1, so baseHeight 2 gives three layers and 27 positions.
            for (int tz = 0; tz < 3; tz++) {
                for (int tx = 0; tx < 3; tx++) {
                    for (int ty = -1; ty < baseHeight; ty++) {
                        tLoc.put(pos.m_142082_(tx, ty, tz), Direction.Axis.Y);
                    }
                }
            }
            // Adds a row of three on each side of the core, widening it to a 5x5 square without
            // its corners.
            for (int ti = 0; ti < 3; ti++) {
                for (int ty = -1; ty < baseHeight; ty++) {
                    tLoc.put(pos.m_142082_(-1, ty, ti), Direction.Axis.Y);
                    tLoc.put(pos.m_142082_(3, ty, ti), Direction.Axis.Y);
                    tLoc.put(pos.m_142082_(ti, ty, 3), Direction.Axis.Y);
                    tLoc.put(pos.m_142082_(ti, ty, -1), Direction.Axis.Y);
                }
            }
            // Four single buttress columns one step further out at the middle of each side, so the
            // footprint spans x and z from -2 to 4, the same extent as rotZone.
            for (int ty = -1; ty < baseHeight; ty++) {
                tLoc.put(pos.m_142082_(1, ty, 4), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(1, ty, -2), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(4, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-2, ty, 1), Direction.Axis.Y);
            }

            // vertical branches
            Set<TreeNode> fringeNodes = new HashSet<>();
            // Inner nodes sit on or next to the trunk core and fringe nodes further out. Every
            // name needs a case in the matching switch below, or the default throws. HashSet
            // iteration order is unspecified, so the order in which branches draw from rand
            // follows the sets, not the order of these lines.
            Set<TreeNode> innerNodes = new HashSet<>();

            // The centre node sits in the middle of the core at (1,0,1) before being raised by
            // baseHeight.
            TreeNode centre = new TreeNode("c", 2, new Vec3i(1, 0, 1));

            innerNodes.add(new TreeNode("e2", 2, new Vec3i(3, 0, 1)));
            fringeNodes.add(new TreeNode("e4", 2, new Vec3i(5, 0, 1)));

            innerNodes.add(new TreeNode("w2", 2, new Vec3i(-1, 0, 1)));
            fringeNodes.add(new TreeNode("w4", 2, new Vec3i(-3, 0, 1)));

            innerNodes.add(new TreeNode("s2", 2, new Vec3i(1, 0, 3)));
            fringeNodes.add(new TreeNode("s4", 2, new Vec3i(1, 0, 5)));

            innerNodes.add(new TreeNode("n2", 2, new Vec3i(1, 0, -1)));
            fringeNodes.add(new TreeNode("n4", 2, new Vec3i(1, 0, -3)));

            innerNodes.add(new TreeNode("ne1", 2, new Vec3i(2, 0, 0)));
            fringeNodes.add(new TreeNode("ne2e", 2, new Vec3i(4, 0, 0)));
            fringeNodes.add(new TreeNode("ne2c", 2, new Vec3i(3, 0, -1)));
            fringeNodes.add(new TreeNode("ne2n", 2, new Vec3i(2, 0, -2)));

            innerNodes.add(new TreeNode("nw1", 2, new Vec3i(0, 0, 0)));
            fringeNodes.add(new TreeNode("nw2w", 2, new Vec3i(-2, 0, 0)));
            fringeNodes.add(new TreeNode("nw2c", 2, new Vec3i(-1, 0, -1)));
            fringeNodes.add(new TreeNode("nw2n", 2, new Vec3i(0, 0, -2)));

            innerNodes.add(new TreeNode("se1", 2, new Vec3i(2, 0, 2)));
            fringeNodes.add(new TreeNode("se2e", 2, new Vec3i(4, 0, 2)));
            fringeNodes.add(new TreeNode("se2c", 2, new Vec3i(3, 0, 3)));
            fringeNodes.add(new TreeNode("se2s", 2, new Vec3i(2, 0, 4)));

            innerNodes.add(new TreeNode("sw1", 2, new Vec3i(0, 0, 2)));
            fringeNodes.add(new TreeNode("sw2w", 2, new Vec3i(-2, 0, 2)));
            fringeNodes.add(new TreeNode("sw2c", 2, new Vec3i(-1, 0, 3)));
            fringeNodes.add(new TreeNode("sw2s", 2, new Vec3i(0, 0, 4)));

            // Fringe columns start baseHeight above their node and hold upperHeight logs, one
            // fewer than the inner and centre columns.
            for (TreeNode node: fringeNodes) {
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(baseHeight));
                for (int ty = 0; ty < upperHeight; ty++) {
                    tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
                }
            }
            // Inner columns include ty == upperHeight, so each is one log taller than a fringe
            // column.
            for (TreeNode node: innerNodes) {
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(baseHeight));
                for (int ty = 0; ty <= upperHeight; ty++) {
                    tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
                }
            }

            // offset is the base of the centre column; it stays in scope and later yields the
            // single leaf seed.
            BlockPos offset = pos.m_141952_(centre.offset().m_6630_(baseHeight));
            for (int ty = 0; ty < upperHeight + 1; ty++) {
                tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
            }
            Set<BlockPos> leafLoc = new HashSet<>();
            // The only leaf seed gathered here, passed to the final setLeaves call after all
            // branches; with no variant set nothing is placed from it.
            leafLoc.add(offset.m_6630_(7));

            // Each fringe column sends branches outward on its own side: the four cardinal nodes
            // get a straight walk plus both veers, and the diagonal nodes get one veer along each
            // of their two axes.
            for (TreeNode node: fringeNodes) {
                BlockPos np = pos.m_141952_(node.offset().m_6630_(baseHeight).m_6630_(upperHeight));
                // Fringe span is baseHeight + upperHeight - 2, which gives 3 to 5.
                final int span = baseHeight + upperHeight - 2;

                switch (node.name()) {
                    case "n4" -> {
                        generateNorthBranch(level, np, span, rand);
                        generateNorthVeerEastBranch(level, np, span, rand);
                        generateNorthVeerWestBranch(level, np, span, rand);
                    }
                    case "s4" -> {
                        generateSouthBranch(level, np, span, rand);
                        generateSouthVeerEastBranch(level, np, span, rand);
                        generateSouthVeerWestBranch(level, np, span, rand);
                    }
                    case "e4" -> {
                        generateEastBranch(level, np, span, rand);
                        generateEastVeerSouthBranch(level, np, span, rand);
                        generateEastVeerNorthBranch(level, np, span, rand);
                    }
                    case "w4" -> {
                        generateWestBranch(level, np, span, rand);
                        generateWestVeerSouthBranch(level, np, span, rand);
                        generateWestVeerNorthBranch(level, np, span, rand);
                    }
                    case "ne2e", "ne2c", "ne2n" -> {
                        generateNorthVeerEastBranch(level, np, span, rand);
                        generateEastVeerNorthBranch(level, np, span, rand);
                    }
                    case "nw2w", "nw2c", "nw2n" -> {
                        generateNorthVeerWestBranch(level, np, span, rand);
                        generateWestVeerNorthBranch(level, np, span, rand);
                    }
                    case "se2e", "se2c", "se2s" -> {
                        generateEastVeerSouthBranch(level, np, span, rand);
                        generateSouthVeerEastBranch(level, np, span, rand);
                    }
                    case "sw2w", "sw2c", "sw2s" -> {
                        generateSouthVeerWestBranch(level, np, span, rand);
                        generateWestVeerSouthBranch(level, np, span, rand);
                    }
                    // All sixteen fringe names above have a case, so this is reached only by a
                    // node added without one; the exception is caught below and m_6334_ returns
                    // false.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }
            for (TreeNode node: innerNodes) {
                // Inner branches start from a point built with one more call, m_7494_, than the
                // fringe start, and use span baseHeight + upperHeight - 1, which gives 4 to 6.
                BlockPos np = pos.m_141952_(node.offset().m_6630_(baseHeight).m_6630_(upperHeight).m_7494_());
                final int span = baseHeight + upperHeight - 1;

                switch (node.name()) {
                    case "n2" -> {
                        generateNorthBranch(level, np, span, rand);
                        generateNorthVeerEastBranch(level, np, span, rand);
                        generateNorthVeerWestBranch(level, np, span, rand);
                    }
                    case "s2" -> {
                        generateSouthBranch(level, np, span, rand);
                        generateSouthVeerEastBranch(level, np, span, rand);
                        generateSouthVeerWestBranch(level, np, span, rand);
                    }
                    case "e2" -> {
                        generateEastBranch(level, np, span, rand);
                        generateEastVeerSouthBranch(level, np, span, rand);
                        generateEastVeerNorthBranch(level, np, span, rand);
                    }
                    case "w2" -> {
                        generateWestBranch(level, np, span, rand);
                        generateWestVeerSouthBranch(level, np, span, rand);
                        generateWestVeerNorthBranch(level, np, span, rand);
                    }
                    case "ne1" -> {
                        generateNorthVeerEastBranch(level, np, span, rand);
                        generateEastVeerNorthBranch(level, np, span, rand);
                    }
                    case "nw1" -> {
                        generateNorthVeerWestBranch(level, np, span, rand);
                        generateWestVeerNorthBranch(level, np, span, rand);
                    }
                    case "se1" -> {
                        generateEastVeerSouthBranch(level, np, span, rand);
                        generateSouthVeerEastBranch(level, np, span, rand);
                    }
                    case "sw1" -> {
                        generateSouthVeerWestBranch(level, np, span, rand);
                        generateWestVeerSouthBranch(level, np, span, rand);
                    }
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // Crown point: the centre node raised by baseHeight, upperHeight and five more; each
            // crown branch uses span baseHeight + upperHeight, which gives 5 to 7.
            BlockPos cp = pos.m_141952_(centre.offset().m_6630_(baseHeight).m_6630_(upperHeight).m_6630_(5));
            final int span = baseHeight + upperHeight;

            // Each group of three calls starts from one position taken from cp: m_142128_ for the
            // south set, m_142127_ for north, m_142126_ for east and m_142125_ for west.
            generateSouthBranch(level, cp.m_142128_(), span, rand);
            generateSouthVeerEastBranch(level, cp.m_142128_(), span, rand);
            generateSouthVeerWestBranch(level, cp.m_142128_(), span, rand);

            generateNorthBranch(level, cp.m_142127_(), span, rand);
            generateNorthVeerEastBranch(level, cp.m_142127_(), span, rand);
            generateNorthVeerWestBranch(level, cp.m_142127_(), span, rand);

            generateEastBranch(level, cp.m_142126_(), span, rand);
            generateEastVeerSouthBranch(level, cp.m_142126_(), span, rand);
            generateEastVeerNorthBranch(level, cp.m_142126_(), span, rand);

            generateWestBranch(level, cp.m_142125_(), span, rand);
            generateWestVeerSouthBranch(level, cp.m_142125_(), span, rand);
            generateWestVeerNorthBranch(level, cp.m_142125_(), span, rand);

            // apply blocks
            WorldGenTools.setRoots(rLoc, LOG, level);
            // Roots go through setRoots before trunk and column logs go through setLogs; both maps
            // were filled earlier, so these writes come after every branch write and every rotZone
            // replacement.
            WorldGenTools.setLogs(level, tLoc, LOG);
            setLeaves(level, leafLoc);

            return true;
        } catch (Exception e) {
            // Any exception is printed and reported as false instead of propagating; blocks
            // written before it stay in the level.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for every random and bees value; this class places its tree through m_6334_,
     * not through a configured feature holder.
     */
    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
