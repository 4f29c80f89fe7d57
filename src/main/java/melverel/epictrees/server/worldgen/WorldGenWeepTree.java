/*
 * Builds a large drooping tree in a ServerLevel: a 3x3 log trunk of random height, diagonal root
 * lines below it, twelve branches that sink as they reach outward from the trunk top, and leaf
 * positions around each branch log. m_6334_ runs the whole build: it scans the ground under pos
 * for roots and block replacement, writes roots and trunk through WorldGenTools, then sends each
 * TreeNode by name to one of twelve branch builders. Each branch builder walks outward one block
 * per step, drops 0, 1 or 2 blocks per step at random, writes its logs, then passes its positions
 * to setLeaves. setLeaves expands every log into a fixed 32-offset neighbourhood and hands the set
 * to the one leaf routine picked by the first non-null of treeVar, palmVar and satVar.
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
 * Holds the block states and style choices for one tree shape; every placement method reads these
 * final fields and nothing else is shared between calls.
 */
public class WorldGenWeepTree extends AbstractTreeGrower {

    /**
     * Log state used for the trunk, the roots, every branch and the crown log.
     */
    final BlockState LOG;

    /**
     * Leaf state passed unchanged to whichever WorldGenTools leaf routine setLeaves selects.
     */
    final BlockState LEAF;

    /**
     * Checked first in setLeaves; when non-null, palmVar and satVar are ignored.
     */
    final TreeVar treeVar;

    private final PalmVar palmVar;

    private final SatVar satVar;

    private final LeafVar leafVar;

    /**
     * The three style arguments may be null; if all three are null, the tree still gets logs and
     * roots but setLeaves writes no leaves.
     */
    public WorldGenWeepTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {

        this.LOG = log;

        this.LEAF = leaf;

        this.treeVar = treeVar;

        this.satVar = satVar;

        this.palmVar = palmVar;

        // Drawn from a fresh Random rather than the rand later passed to m_6334_, so it stays
        // fixed for this instance and does not follow the generation random sequence.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns log positions into leaf positions and delegates the actual placement to WorldGenTools;
     * it is only reached from the branch builders and the crown step in m_6334_.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull Random rand) {
        // When level.f_46443_ is true the method returns without touching the level, matching the
        // same guard in m_6334_.
        if (!level.f_46443_) {

            // 32 offsets in layers from y = -1 to y = 3: a single block at +3, a plus of five at
            // +2, a full 3x3 of nine at +1, an eight-block ring plus the four blocks two away at
            // 0, and a plus of five at -1. The (0, 0, 0) offset is absent, so a log never lists
            // its own position, though a neighbouring log may.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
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

            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));

            leafVectors.add(new Vec3i(2, 0, 0));
            leafVectors.add(new Vec3i(-2, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 2));
            leafVectors.add(new Vec3i(0, 0, -2));

            leafVectors.add(new Vec3i(1, 0, -1));
            leafVectors.add(new Vec3i(-1, 0, -1));
            leafVectors.add(new Vec3i(1, 0, 1));
            leafVectors.add(new Vec3i(-1, 0, 1));

            leafVectors.add(new Vec3i(0, -1, 0));
            leafVectors.add(new Vec3i(1, -1, 0));
            leafVectors.add(new Vec3i(-1, -1, 0));
            leafVectors.add(new Vec3i(0, -1, 1));
            leafVectors.add(new Vec3i(0, -1, -1));

            // A set, so positions shared by neighbouring logs are listed once; a 9-block branch
            // gives at most 288 entries, usually far fewer.
            Set<BlockPos> leafPositions = new HashSet<>();

            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // The order treeVar, then palmVar, then satVar decides which style wins when more than
            // one is set.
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
     * Builds a branch running toward +z from pos; the span is inclusive, so a span of 8 yields 9
     * logs, all tagged with axis Z.
     */
    private void generateSouthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // y and x are offsets relative to pos; only y changes here, so the branch stays in the
        // column x = 0.
        int y = 0, x = 0;

        // Each step records the current position before the drop is applied, so the first log
        // always sits exactly at pos.
        for (int z = 0; z <= branchSpan; z++) {

            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            // Case 0 drops one block, case 1 drops two, case 2 keeps the height; for example,
            // rolls 1, 2, 0 put the next three logs at y = -2, -2 and -3.
            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }

                case 0 -> y--;
            }

        }

        // Logs are written before leaves, so setLeaves receives positions that already hold LOG.
        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * Same downward walk as the straight +z branch, plus a coin flip after each step that moves
     * the next log one block toward -x.
     */
    private void generateSouthVeerWestWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, x = 0;

        for (int z = 0; z <= branchSpan; z++) {

            BlockPos np = pos.m_142082_(x, y, z);

            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            // The sideways shift happens after the log is recorded, so consecutive logs can be
            // diagonal in both x and y with no log joining them.
            if (rand.nextBoolean()) {

                x--;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * Mirror of the -x veering branch: after each step a coin flip moves the next log one block
     * toward +x.
     */
    private void generateSouthVeerEastWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, x = 0;

        for (int z = 0; z <= branchSpan; z++) {

            BlockPos np = pos.m_142082_(x, y, z);

            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {

                x++;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * Builds the branch toward -z by negating the loop counter in the offset, keeping the counter
     * itself non-negative.
     */
    private void generateNorthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, x = 0;

        for (int z = 0; z <= branchSpan; z++) {

            // Passing -z makes a span of 8 reach z = -8 relative to pos; the axis stays Z because
            // only the direction along the axis differs.
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }

                case 0 -> y--;
            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * The -z branch with a coin-flip drift of one block toward +x after each step.
     */
    private void generateNorthVeerEastWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, x = 0;

        for (int z = 0; z <= branchSpan; z++) {

            BlockPos np = pos.m_142082_(x, y, -z);

            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {

                x++;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * The -z branch with a coin-flip drift of one block toward -x after each step.
     */
    private void generateNorthVeerWestWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, x = 0;

        for (int z = 0; z <= branchSpan; z++) {

            BlockPos np = pos.m_142082_(x, y, -z);

            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {

                x--;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * Builds a branch toward +x with logs tagged axis X; the vertical rule matches the z-direction
     * branches.
     */
    private void generateEastWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // Here z is the fixed sideways offset, and it stays 0 because this variant never veers.
        int y = 0, z = 0;

        for (int x = 0; x <= branchSpan; x++) {

            BlockPos np = pos.m_142082_(x, y, z);

            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }

                case 0 -> y--;
            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * The +x branch with a coin-flip drift of one block toward +z after each step.
     */
    private void generateEastVeerSouthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, z = 0;

        for (int x = 0; x <= branchSpan; x++) {

            BlockPos np = pos.m_142082_(x, y, z);

            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {

                z++;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * The +x branch with a coin-flip drift of one block toward -z after each step.
     */
    private void generateEastVeerNorthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, z = 0;

        for (int x = 0; x <= branchSpan; x++) {

            BlockPos np = pos.m_142082_(x, y, z);

            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {

                z--;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * Builds the branch toward -x by negating the loop counter, as the -z branch does for z.
     */
    private void generateWestWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, z = 0;

        for (int x = 0; x <= branchSpan; x++) {

            BlockPos np = pos.m_142082_(-x, y, z);

            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }

                case 0 -> y--;
            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * The -x branch with a coin-flip drift of one block toward +z after each step.
     */
    private void generateWestVeerSouthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, z = 0;

        for (int x = 0; x <= branchSpan; x++) {

            BlockPos np = pos.m_142082_(-x, y, z);

            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {

                z++;

            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * The -x branch with a coin-flip drift of one block toward -z after each step.
     */
    private void generateWestVeerNorthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {

        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int y = 0, z = 0;

        for (int x = 0; x <= branchSpan; x++) {

            BlockPos np = pos.m_142082_(-x, y, z);

            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);

            switch (rand.nextInt(3)) {

                case 1 -> {

                    y--;
                    y--;
                }
                case 0 -> y--;
            }

            if (rand.nextBoolean()) {
                z--;
            }
        }

        WorldGenTools.setLogs(level, tLoc, LOG);

        setLeaves(level, leafLoc, rand);
    }

    /**
     * Builds the whole tree with pos as the low corner of the 3x3 trunk; it returns true once the
     * crown is done, or false when level.f_46443_ is true or any exception is caught.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {

        try{

            // The same flag that makes setLeaves skip its work makes this method return false
            // before anything is written.
            if (level.f_46443_) {

                return false;

            } else {

                Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

                Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

                // nextInt(8) + 8 gives a height from 8 to 15; it also serves as the span of every
                // branch.
                int trunkHeight = rand.nextInt(8) + 8;

                // Root offsets from pos: six-block diagonal lines that step one block outward and
                // one block down from the four trunk corners, plus a straight column under the
                // trunk centre.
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

                // A single column under the trunk centre column (1, 1), running from y = -1 to -6.
                rootVecs.add(new Vec3i(1, -6, 1));
                rootVecs.add(new Vec3i(1, -5, 1));
                rootVecs.add(new Vec3i(1, -4, 1));
                rootVecs.add(new Vec3i(1, -3, 1));
                rootVecs.add(new Vec3i(1, -2, 1));
                rootVecs.add(new Vec3i(1, -1, 1));

                // Five-block lines leaving the middle of each trunk face, stepping one block
                // outward and one block down; the line toward -z is the next group.
                rootVecs.add(new Vec3i(1, -6, 7));
                rootVecs.add(new Vec3i(1, -5, 6));
                rootVecs.add(new Vec3i(1, -4, 5));
                rootVecs.add(new Vec3i(1, -3, 4));
                rootVecs.add(new Vec3i(1, -2, 3));

                rootVecs.add(new Vec3i(1, -6, -5));
                rootVecs.add(new Vec3i(1, -5,  -4));
                rootVecs.add(new Vec3i(1, -4,  -3));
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

                // A 5x5x7 block of 175 offsets (x and z from -1 to 3, y from -6 to 0) that
                // surrounds the trunk's footprint below pos.
                ArrayList<Vec3i> rotZone = new ArrayList<>();

                for(int rzx = -1 ; rzx <= 3 ; rzx++) {

                    for(int rzz = -1 ; rzz <= 3 ; rzz++) {

                        for (int rzy = -6; rzy <= 0; rzy++) {

                            rotZone.add(new Vec3i(rzx,rzy,rzz));
                        }
                    }
                }

                // Scans a 13x13x6 box of 1014 positions under pos, x and z from -5 to 7 and y from
                // -6 to -1, which covers every rootVecs entry.
                for (int rx = -5; rx < 8; rx++) {

                    for (int rz = -5; rz < 8; rz++) {

                        for (int ry = -6; ry < 0; ry++) {

                            Vec3i vec = new Vec3i(rx, ry, rz);
                            BlockPos np = pos.m_141952_(vec);
                            Material mat = level.m_8055_(np).m_60767_();

                            // Root offsets are only queued when the material's m_76332_ is false;
                            // queued positions go to WorldGenTools.setRoots afterwards rather than
                            // being written here.
                            if (rootVecs.contains(vec)){

                                if(!mat.m_76332_()){

                                    rLoc.put(np, Direction.Axis.Y);

                                }

                            } else {

                                // Positions off the root lines where m_76332_ is true are changed
                                // only inside rotZone, via level.m_46597_ with the default state
                                // of Blocks.f_50493_.
                                if(mat.m_76332_()){

                                    if(rotZone.contains(vec)) {

                                        level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                    }

                                }
                            }
                        }
                    }
                }

                // The trunk spans x and z 0 to 2 and y from -1 to trunkHeight inclusive; with
                // trunkHeight 8 that is 10 layers of 9, or 90 logs.
                for (int x = 0; x < 3; x++) {

                    for (int z = 0; z < 3; z++) {

                        for (int y = -1; y <= trunkHeight; y++) {

                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                        }
                    }
                }

                // Roots are written first, then the trunk, both through WorldGenTools with the
                // same LOG state.
                WorldGenTools.setRoots(rLoc, LOG, level);

                WorldGenTools.setLogs(level, tLoc, LOG);

                // Cardinal nodes start at the middle column of a trunk face, veer nodes at a
                // corner column; two veers share each corner, for example south_veer_east and
                // east_veer_south both start at (2, 0, 2).
                Set<TreeNode> nodes = new HashSet<>();

                nodes.add(new TreeNode("north", trunkHeight + 1,new Vec3i(1, 0, 0)));

                nodes.add(new TreeNode("north_veer_east", trunkHeight,new Vec3i(2, 0, 0)));

                nodes.add(new TreeNode("north_veer_west", trunkHeight,new Vec3i(0, 0, 0)));

                nodes.add(new TreeNode("south", trunkHeight + 1,new Vec3i(1, 0, 2)));

                nodes.add(new TreeNode("south_veer_east", trunkHeight,new Vec3i(2, 0, 2)));

                nodes.add(new TreeNode("south_veer_west", trunkHeight,new Vec3i(0, 0, 2)));

                nodes.add(new TreeNode("east", trunkHeight + 1,new Vec3i(2, 0, 1)));

                nodes.add(new TreeNode("east_veer_south", trunkHeight,new Vec3i(2, 0, 2)));

                nodes.add(new TreeNode("east_veer_north", trunkHeight,new Vec3i(2, 0, 0)));

                nodes.add(new TreeNode("west", trunkHeight + 1,new Vec3i(0, 0, 1)));

                nodes.add(new TreeNode("west_veer_south", trunkHeight,new Vec3i(0, 0, 2)));

                nodes.add(new TreeNode("west_veer_north", trunkHeight,new Vec3i(0, 0, 0)));

                // A HashSet has no fixed iteration order, so the order in which branches consume
                // rand, and so each branch's shape, can vary between runs even with the same rand
                // seed.
                for (TreeNode node : nodes) {

                    // The node's offset is combined with trunkHeight before being applied to pos;
                    // the value passed as the second TreeNode argument is not read in this loop.
                    BlockPos offset = pos.m_141952_(node.offset().m_6630_(trunkHeight));

                    switch (node.name()) {

                        case "south" ->

                                //S
                                generateSouthWeepBranch(level, offset, trunkHeight, rand);

                        case "south_veer_east" ->

                                //SSE
                                generateSouthVeerEastWeepBranch(level, offset, trunkHeight, rand);

                        case "south_veer_west" ->

                                //SSW
                                generateSouthVeerWestWeepBranch(level, offset, trunkHeight, rand);

                        case "north" ->

                                //N
                                generateNorthWeepBranch(level, offset, trunkHeight, rand);

                        case "north_veer_east" ->

                                //NNE
                                generateNorthVeerEastWeepBranch(level, offset, trunkHeight, rand);

                        case "north_veer_west" ->

                                //NNW
                                generateNorthVeerWestWeepBranch(level, offset, trunkHeight, rand);

                        case "east" ->

                                //E
                                generateEastWeepBranch(level, offset, trunkHeight, rand);

                        case "east_veer_south" ->

                                //EES
                                generateEastVeerSouthWeepBranch(level, offset, trunkHeight, rand);

                        case "east_veer_north" ->

                                //EEN
                                generateEastVeerNorthWeepBranch(level, offset, trunkHeight, rand);

                        case "west" ->

                                //W
                                generateWestWeepBranch(level, offset, trunkHeight, rand);

                        case "west_veer_south" ->

                                //WWS
                                generateWestVeerSouthWeepBranch(level, offset, trunkHeight, rand);

                        case "west_veer_north" ->

                                //WWN
                                generateWestVeerNorthWeepBranch(level, offset, trunkHeight, rand);

                        // Each of the twelve node names above has a case, so this line is only
                        // reached if a name is changed without its case.
                        default -> throw new IllegalStateException("Unexpected value: " + node.name());
                    }
                }

                // The crown log sits one block above the trunk's centre column, written over any
                // branch leaves there. Passing it alone to the leaf step gives it a single 32-block
                // leaf shell.
                BlockPos cp = pos.m_142082_(1, trunkHeight + 1, 1);
                WorldGenTools.setRoots(Map.of(cp, Direction.Axis.Y), LOG, level);
                HashSet<BlockPos> leafLoc = new HashSet<>();
                leafLoc.add(cp);
                setLeaves(level, leafLoc, rand);
                return true;
            }

        }catch (Exception e){

            // The exception is printed and false is returned; blocks already written are left in
            // the level because nothing here undoes them.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for every input, so this grower supplies no ConfiguredFeature and all placement
     * goes through m_6334_.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {

        return null;
    }

}
