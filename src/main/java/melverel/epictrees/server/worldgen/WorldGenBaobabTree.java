/*
 * Grows a large tree in a ServerLevel from a given log state and leaf state. m_6334_ picks a
 * height of 10 to 17 and reworks the ground under the trunk while recording root positions. It
 * then lays a 2x2 trunk and sprouts random-walk branches at three levels. Each branch method steps
 * one block at a time along its main axis, collecting log positions tagged with an axis and a few
 * tip positions. It writes the logs through WorldGenTools.setLogs and then surrounds the tips with
 * leaves via setLeaves. All randomness comes from the Random passed to m_6334_, which every branch
 * call draws from in call order, so the call order shapes the result.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorldGenBaobabTree extends AbstractTreeGrower {
    /**
     * LOG is written for trunk, branch and root positions, while LEAF is placed only where the
     * current state's m_60795_() is true.
     */
    final BlockState LOG;
    final BlockState LEAF;

    public WorldGenBaobabTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        super();
        LOG = log;
        LEAF = leaf;
    }

    /**
     * Does nothing when level.m_5776_() is true. Otherwise each wood position expands to the block
     * above it and its four horizontal neighbours, never the block below or the position itself,
     * and leaf-worthy spots are collected before any placement.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.m_5776_()) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();

            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));

            Set<BlockPos> leafPositions = new HashSet<>();

            // For a tip at (0,0,0) this yields (0,1,0), (±1,0,0) and (0,0,±1); two adjacent tips
            // share neighbours, which the HashSet collapses so each spot is tested once.
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // The m_60795_ test reads each position's state as it is now, so callers set their
            // logs before calling this, and those logs are already in place when their own
            // neighbours are tested.
            for (BlockPos leafPos : leafPositions)
                if (level.m_8055_(leafPos).m_60795_())
                    level.m_46597_(leafPos, LEAF);
        }
    }

    /**
     * Walks from pos toward +z for branchSpan + 1 positions, z = 0 to branchSpan, recording each
     * before that step's drift, so z = 0 is pos itself. The last l positions become tips: with
     * branchSpan 5 and l 2, z > 3 gives tips at z = 4 and 5.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int x = 0;
        for(int z = 0; z <= branchSpan; ++z) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);

            // Skipping drift at z = 0 keeps the first two positions on the start column, so the
            // branch leaves straight for one block; the rolls made at z = branchSpan still consume
            // random numbers though no later position uses them.
            if (z > 0) {
                // 1/3 chance each of shifting +x or -x
                switch (rand.nextInt(3)) {
                    case 1 -> --x;
                    case 0 -> ++x;
                }

                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;
            }
        }
        // Logs go in before leaves so setLeaves' m_60795_ check already sees this branch's logs;
        // every log here is tagged Axis.Z, the walk's main direction.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Unlike the straight south walk, drift is applied before recording and only toward -x (half
     * of steps) and +y (a third of steps), so the branch can bend west and climb but never east or
     * down. z = 0 is still pos itself; over 6 steps x typically ends near -3.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int x = 0;
        for(int z = 0; z <= branchSpan; ++z) {
            if (z > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting -x
                if (rand.nextBoolean()) --x;
            }

            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of the west-veering walk: the half-chance drift goes toward +x instead, with the same
     * one-in-three climb.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int x = 0;
        for(int z = 0; z <= branchSpan; ++z) {
            if (z > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting +x
                if (rand.nextBoolean()) ++x;
            }

            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Walks toward -z, but drift is rolled on every step including z = 0, so the second position
     * can already be offset. Here y can also fall: a third of steps change y, split evenly up and
     * down, so the branch may droop below its start.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int x = 0;
        for(int z = 0; z <= branchSpan; ++z) {
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);

            // 1/3 chance each of shifting +x or -x
            switch (rand.nextInt(3)) {
                case 1 -> --x;
                case 0 -> ++x;
            }

            // 1/3 chance of shifting y
            if (rand.nextInt(3) == 0) {
                // 1/2 chance each of shifting +y or -y
                if (rand.nextBoolean())
                    ++y;
                else
                    --y;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Walks toward -z with the half-chance drift toward +x and the one-in-three climb, both
     * skipped at z = 0 so the start is pos itself.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int x = 0;
        for(int z = 0; z <= branchSpan; ++z) {
            if (z > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting +x
                if (rand.nextBoolean()) ++x;
            }

            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same north walk with the half-chance drift toward -x instead of +x.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int x = 0;
        for(int z = 0; z <= branchSpan; ++z) {
            if (z > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting -x
                if (rand.nextBoolean()) --x;
            }

            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    // West -x East +x
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        // Same shape as the north walk but along +x, with logs tagged Axis.X and sideways drift on
        // z, rolled from x = 0: case 1 goes -z, case 0 goes +z, case 2 stays.
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int z = 0;
        for(int x = 0; x <= branchSpan; ++x) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);

            // 1/3 chance each of shifting +z or -z
            switch (rand.nextInt(3)) {
                case 1 -> --z;
                case 0 -> ++z;
            }

            // 1/3 chance of shifting y
            if (rand.nextInt(3) == 0) {
                // 1/2 chance each of shifting +y or -y
                if (rand.nextBoolean())
                    ++y;
                else
                    --y;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * The loop stops at x < branchSpan, giving branchSpan positions, and the tip test x >
     * branchSpan - l then leaves only l - 1 tips. With branchSpan 5 and l 1, x > 4 matches nothing
     * and setLeaves gets an empty set; with l 3, tips are x = 3 and 4.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int z = 0;
        for(int x = 0; x < branchSpan; ++x) {
            if (x > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting +z
                if (rand.nextBoolean()) ++z;
            }

            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same east walk and tip count as the south-veering one, but the half-chance drift goes toward
     * -z.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int z = 0;
        for(int x = 0; x < branchSpan; ++x) {
            if (x > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting -z
                if (rand.nextBoolean()) --z;
            }

            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Walks toward -x; this switch maps case 1 to +z and case 0 to -z, the reverse of the east
     * walk, with the same one-in-three split.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int z = 0;
        for(int x = 0; x <= branchSpan; ++x) {
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);

            // 1/3 chance each of shifting +z or -z
            switch (rand.nextInt(3)) {
                case 1 -> ++z;
                case 0 -> --z;
            }

            // 1/3 chance of shifting y
            if (rand.nextInt(3) == 0) {
                // 1/2 chance each of shifting +y or -y
                if (rand.nextBoolean())
                    ++y;
                else
                    --y;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * West walk using the shorter x < branchSpan loop and its l - 1 tips, with the half-chance
     * drift toward +z.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int z = 0;
        for(int x = 0; x < branchSpan; ++x) {
            if (x > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting +z
                if (rand.nextBoolean()) ++z;
            }

            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same as the south-veering west walk but the half-chance drift goes toward -z.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.nextInt(3) + 1; //leaf size
        int y = 0;
        int z = 0;
        for(int x = 0; x < branchSpan; ++x) {
            if (x > 0) {
                // 1/3 chance of shifting +y
                if (rand.nextInt(3) == 0) ++y;

                // 1/2 chance of shifting -z
                if (rand.nextBoolean()) --z;
            }

            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Builds the tree with pos as the lower corner of a 2x2 trunk covering x and z 0..1. Returns
     * false without placing anything when level.m_5776_() is true. If any step throws, it prints
     * the stack trace and returns false without undoing what branch calls already passed to
     * WorldGenTools.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {

        try {
            if (level.m_5776_()) {
                return false;
            }

            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // nextInt(8) gives 0..7, so height is 10..17. Integer division sets span: height 10
            // gives 3 + 2 = 5, and 17 gives 5 + 2 = 7.
            int height = 10 + rand.nextInt(8);
            int span = (height / 3) + 2;

            // Generate Roots
            ArrayList<Vec3i> rootVecs = new ArrayList<>();

            // Roots Northeast
            rootVecs.add(new Vec3i(5, -5, -4));
            // Each diagonal drops one block per step outward, here from (2,-2,-1) to (5,-5,-4).
            // The western and northern diagonals start at -1 and the others at 2, so the four are
            // placed around the trunk's 0..1 footprint.
            rootVecs.add(new Vec3i(4, -4, -3));
            rootVecs.add(new Vec3i(3, -3, -2));
            rootVecs.add(new Vec3i(2, -2, -1));

            // Roots Northwest
            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));

            // Roots Southwest
            rootVecs.add(new Vec3i(-4, -5, 5));
            rootVecs.add(new Vec3i(-3, -4, 4));
            rootVecs.add(new Vec3i(-2, -3, 3));
            rootVecs.add(new Vec3i(-1, -2, 2));

            // Roots Southeast
            rootVecs.add(new Vec3i(5, -5, 5));
            rootVecs.add(new Vec3i(4, -4, 4));
            rootVecs.add(new Vec3i(3, -3, 3));
            rootVecs.add(new Vec3i(2, -2, 2));

            // Taproot
            rootVecs.add(new Vec3i(1, -5, 1));
            // Taproot offsets fill the trunk's (0,0) and (1,1) columns from y -2 down to -5.
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(0, -5, 0));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));

            // rotZone covers x and z -1..2 around the trunk and y -5..0, 4 x 4 x 6 = 96 offsets.
            ArrayList<Vec3i> rotZone = new ArrayList<>();

            for (int rzx = -1; rzx <= 2; ++rzx) {
                for (int rzz = -1; rzz <= 2; ++rzz) {
                    for (int rzy = -5; rzy <= 0; ++rzy) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // The tallies count f_50493_ (countDirt) and f_49992_ (countSand) found so far in scan
            // order, plus blocks this loop places. Replacement picks f_49992_ whenever countSand <
            // countDirt, otherwise f_50493_. For example, 3 and 5 place f_49992_, making 4 and 5,
            // while a tie places f_50493_.
            int countSand = 0;
            int countDirt = 0;

            // Scans a 10 x 10 x 5 box below pos, with x and z -4..5 and y -5..-1, which is 500
            // positions; each block is read before any write at that position.
            for (int rx = -4; rx < 6; ++rx) {
                for (int rz = -4; rz < 6; ++rz) {
                    for (int ry = -5; ry < 0; ++ry) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        Block block = level.m_8055_(np).m_60734_();

                        if (block == Blocks.f_50493_) ++countDirt;
                        else if (block == Blocks.f_49992_) ++countSand;

                        // Root offsets are only recorded here, with Axis.Y, and only where the
                        // material's m_76332_() is false. Root offsets failing that test are
                        // skipped entirely and never reach the replacement branch below.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            if (countSand < countDirt) {
                                level.m_46597_(np, Blocks.f_49992_.m_49966_());
                                ++countSand;
                            } else {
                                level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                ++countDirt;
                            }
                        }
                    }
                }
            }

            Set<BlockPos> leafPositions = new HashSet<>();

            // One roll fixes both diagonal levels: true gives the SE and NW pair at height - 5 and
            // the SW and NE pair at height - 3, false the reverse.
            boolean dice = rand.nextBoolean();

            // 2x2 trunk; paired diagonal branches sprout at height - 5 and height - 3
            for(int x = 0; x < 2; ++x) {
                for (int z = 0; z < 2; ++z) {
                    // y runs from -1, one block below pos, to height - 1, so each of the four
                    // columns gets height + 1 entries; with height 10 that is y = -1..9.
                    for (int y = -1; y < height; ++y) {
                        tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                        // Only the first trunk column sprouts branches: the pair picked by the
                        // roll at height - 5, then, with dice flipped, the other pair at height - 3.
                        if (x == 0 && z == 0 && y == height - 5) {
                            if (dice) {
                                // The SE branch starts at (2,y,2), just beyond the trunk's +x+z
                                // column, while the NW branch starts at (0,y,0), the trunk's own
                                // corner column.
                                BlockPos seo = pos.m_142082_(2, y, 2);
                                BlockPos nwo = pos.m_142082_(0, y, 0);
                                generateSouthVeerEastBranch(level, seo, span, rand);
                                generateNorthVeerWestBranch(level, nwo, span, rand);
                                dice = false;
                            } else {
                                BlockPos swo = pos.m_142082_(0, y, 2);
                                BlockPos neo = pos.m_142082_(2, y, 0);
                                generateSouthVeerWestBranch(level, swo, span, rand);
                                generateNorthVeerEastBranch(level, neo, span, rand);
                                dice = true;
                            }
                        } else if (x == 0 && z == 0 && y == height - 3) {
                            if (dice) {
                                BlockPos seo = pos.m_142082_(2, y, 2);
                                BlockPos nwo = pos.m_142082_(0, y, 0);
                                generateSouthVeerEastBranch(level, seo, span, rand);
                                generateNorthVeerWestBranch(level, nwo, span, rand);
                                dice = false;
                            } else {
                                BlockPos swo = pos.m_142082_(0, y, 2);
                                BlockPos neo = pos.m_142082_(2, y, 0);
                                generateSouthVeerWestBranch(level, swo, span, rand);
                                generateNorthVeerEastBranch(level, neo, span, rand);
                                dice = true;
                            }
                        }
                    }
                }
            }

            // Four crown branches start at y = height, one from each trunk column. They run in the
            // HashSet's iteration order, not the add order, and since they share rand, that order
            // decides which random values each one draws.
            Set<TreeNode> nodes = new HashSet<>();
            nodes.add(new TreeNode("south", height, new Vec3i(0,0,1)));
            nodes.add(new TreeNode("north", height, new Vec3i(1,0,0)));
            nodes.add(new TreeNode("east", height, new Vec3i(1,0,1)));
            nodes.add(new TreeNode("west", height, new Vec3i(0,0,0)));

            for (TreeNode node : nodes) {
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(node.height()));
                switch (node.name()) {
                    case "south":
                        generateSouthBranch(level, offset, span, rand);
                        break;
                    case "north":
                        generateNorthBranch(level, offset, span, rand);
                        break;
                    case  "east":
                        generateEastBranch(level, offset, span, rand);
                        break;
                    case "west":
                        generateWestBranch(level, offset, span, rand);
                        break;
                }
            }

            // All four coin flips are drawn before any corner branch runs, so zero to four corners
            // grow. Each corner that grows then flips again to choose its veer direction.
            boolean isSW = rand.nextBoolean();
            boolean isSE = rand.nextBoolean();
            boolean isNW = rand.nextBoolean();
            boolean isNE = rand.nextBoolean();

            if (isSE) {
                // SE starts at (3,height,3), one block clear of the trunk's (1,1) column; SW, NE
                // and NW use -1 on their west or north side, directly beside the trunk.
                BlockPos offset = pos.m_142082_(3, height, 3);
                if (rand.nextBoolean()) {
                    generateSouthVeerEastBranch(level, offset, span, rand);
                } else {
                    generateEastVeerSouthBranch(level, offset, span, rand);
                }
            }
            if (isSW) {
                BlockPos offset = pos.m_142082_(-1, height, 3);
                if (rand.nextBoolean()) {
                    generateSouthVeerWestBranch(level, offset, span, rand);
                } else {
                    generateWestVeerSouthBranch(level, offset, span, rand);
                }
            }
            if (isNE) {
                BlockPos offset = pos.m_142082_(3, height, -1);
                if (rand.nextBoolean()) {
                    generateNorthVeerEastBranch(level, offset, span, rand);
                } else {
                    generateEastVeerNorthBranch(level, offset, span, rand);
                }
            }
            if (isNW) {
                BlockPos offset = pos.m_142082_(-1, height, -1);
                if (rand.nextBoolean()) {
                    generateNorthVeerWestBranch(level, offset, span, rand);
                } else {
                    generateWestVeerNorthBranch(level, offset, span, rand);
                }
            }

            // Roots and trunk are written only after every branch has written its logs and leaves.
            // So when each branch's setLeaves ran its m_60795_ test, these trunk and root logs
            // were not yet in the level.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setLeaves(level, leafPositions);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for any arguments; the tree is built by the m_6334_ override above, which never
     * calls this method.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random rnd, boolean flower) {
        return null;
    }
}
