/*
 * Builds a tree shape around a base position when m_6334_ runs. It picks a trunk height and scans
 * a 7x7x4 box below the base. The scan collects root positions and, at some offsets, writes a fill
 * block straight into the level. It then collects a straight trunk column and a crown of leaf
 * positions: a central spike plus eight fronds of five layers each. Roots, trunk and leaves are
 * written last, in that order, through WorldGenTools.setRoots, WorldGenTools.setLogs and
 * setLeaves, with LOG and LEAF fixed at construction.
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
 * Carries the two block states that every root, trunk and leaf placement uses, and overrides
 * m_6334_ and m_203525_ from AbstractTreeGrower.
 */
public class WorldGenFluffyPalm extends AbstractTreeGrower {

    /**
     * Passed to both WorldGenTools.setRoots and WorldGenTools.setLogs, so roots and trunk share
     * one state.
     */
    final BlockState LOG;
    /**
     * Written by setLeaves for each collected leaf position.
     */
    final BlockState LEAF;

    public WorldGenFluffyPalm(@NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;
    }

    /**
     * Places leaves only where there is air, so existing blocks are never replaced.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc) {
        // Nothing at all is written when m_5776_ is true, even though the positions were already
        // collected.
        if (!level.m_5776_()) {
            for (BlockPos pos : leafLoc) {
                // Each position is visited once because the set holds no duplicates. HashSet gives
                // no fixed order, so the write order varies. The m_60795_ test is made at write
                // time, after the logs from m_6334_ are already placed.
                if (level.m_8055_(pos).m_60795_()) level.m_46597_(pos, LEAF);
            }
        }
    }

    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        try {
            // Returns false before any block is read or written.
            if (level.f_46443_) return false;
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>(); // Trunk block locations
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>(); // Root block locations

            int trunkHeight = rand.nextInt(8) + 10; // Always 10 to 17

            // Integer half of trunkHeight, so 5 to 8. For example, a height of 13 gives 6. It sets
            // how far each frond reaches and how tall the central spike rises.
            int leafSpan = trunkHeight / 2;

            /***** Roots *****/
            ArrayList<Vec3i> rootVecs = new ArrayList<>(); // Offsets below the sapling where roots are placed
            // Four diagonal spokes shrink from (±3,-4,±3) to (±1,-2,±1), plus the center column
            // from y -4 to -1. Every offset lies inside the scan box below, so each one is tested
            // exactly once.
            rootVecs.add(new Vec3i(3, -4, 3));     // 1 // Diagonals stepping inward and upward
            rootVecs.add(new Vec3i(-3, -4, 3));    // 2
            rootVecs.add(new Vec3i(3, -4, -3));    // 3
            rootVecs.add(new Vec3i(-3, -4, -3));   // 4
            rootVecs.add(new Vec3i(2, -3, 2));     // 5
            rootVecs.add(new Vec3i(-2, -3, 2));    // 6
            rootVecs.add(new Vec3i(2, -3, -2));    // 7
            rootVecs.add(new Vec3i(-2, -3, -2));   // 8
            rootVecs.add(new Vec3i(1, -2, 1));     // 9
            rootVecs.add(new Vec3i(-1, -2, 1));    // 10
            rootVecs.add(new Vec3i(1, -2, -1));    // 11
            rootVecs.add(new Vec3i(-1, -2, -1));   // 12
            rootVecs.add(new Vec3i(0, -4, 0));     // 13 // Center column
            rootVecs.add(new Vec3i(0, -3, 0));     // 14
            rootVecs.add(new Vec3i(0, -2, 0));     // 15
            rootVecs.add(new Vec3i(0, -1, 0));     // 16
            // A 3x3x5 block of 45 offsets. The scan below only reaches y -1, and offsets that are
            // also in rootVecs take the root branch, so those are never filled.
            ArrayList<Vec3i> rotZone = new ArrayList<>(); // Offsets around the root center where liquid is filled with sand
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Loop spanning the width of the locations we'll be testing
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    // ry stops at -1, so the scan covers 7 x 7 x 4 = 196 positions, all strictly
                    // below the base.
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        // Each position's material is read once, before that same position can be
                        // written by the fill below. contains on the Vec3i lists compares by
                        // coordinates, so a freshly built vec matches the listed offsets.
                        Material mat = level.m_8055_(np).m_60767_();
                        // If we hit a root position, lay down a root if we can
                        if (rootVecs.contains(vec)) {
                            // A root offset whose material passes m_76332_ gets no root. Because
                            // the else branch is skipped, it is not filled either, so that block
                            // is left unchanged.
                            if ((!mat.m_76332_())) {
                                // Every root is recorded with the Y axis; the map key is the world
                                // position, so each position appears at most once.
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else {
                            // If the material is liquid and in the designated zone, fill it with sand
                            if ((mat.m_76332_()) && (rotZone.contains(vec))) {
                                // Filling writes to the level right away, during the scan. Roots,
                                // trunk and leaves are only collected and written at the end. So
                                // filled blocks remain even if a later step throws.
                                level.m_46597_(np, Blocks.f_49992_.m_49966_());
                            }
                        }
                    }
                }
            }

            // Straight trunk from one block below the base up to trunkHeight
            for (int y = -1; y <= trunkHeight; y++) {
                // Stores trunkHeight + 2 positions. For example, a height of 13 gives y -1 through
                // 13, 15 entries. The entry at y -1 is the same position as root offset (0,-1,0),
                // so it can sit in both rLoc and tLoc.
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }

            // The top trunk block; every leaf offset below is measured from it.
            BlockPos lo = pos.m_6630_(trunkHeight);

            /***** LEAF PLACEMENT ******
             * Leaves are collected starting from the top of the trunk, reaching out as far as leafSpan
             ******/
            Set<BlockPos> leafPositions = new HashSet<>();
            // A set, so where the spike, fronds and diagonals land on the same spot, that spot is
            // kept once. For example, east top at (1,2,0) and east mid-top after a step at x 1
            // both give (1,2,0).
            leafPositions.add(lo.m_7494_()); // Finish top of trunk

            // These stay 0 until the last spike block, so the spike is a single column except for
            // its tip.
            int cx = 0;
            int cz = 0; // Temp offset coordinates
            // Central spike of leaves rising above the top of the trunk
            for (int cy = 0; cy <= leafSpan + 3; cy++) {

                // The very peak randomly shifts one block in any direction
                if (cy == leafSpan + 3) {
                    // Eight equally likely outcomes: values 0 to 3 move along one axis, and 4 to 6
                    // plus the default (7) move diagonally.
                    switch (rand.nextInt(8)) {
                        case 0 -> cx++;
                        case 1 -> cx--;
                        case 2 -> cz++;
                        case 3 -> cz--;
                        case 4 -> {
                            cx++;
                            cz++;
                        }
                        case 5 -> {
                            cx--;
                            cz--;
                        }
                        case 6 -> {
                            cx++;
                            cz--;
                        }
                        default -> {
                            cx--;
                            cz++;
                        }
                    }
                }
                // cy = 0 is lo itself, which is also a trunk position. With leafSpan 5 the spike
                // has 9 entries, cy 0 through 8, and only the one at cy 8 is shifted.
                leafPositions.add(lo.m_142082_(cx, cy, cz));
            }

            // Fronds go out along each axis and diagonal in five layers. Going outward, each layer's y randomly
            // steps up (upper layers) or down (lower layers), and always steps at the outermost block.

            // Use to set eastern
            int eu2y = 2;

            // Top
            for (int eu2x = 1; eu2x <= leafSpan; eu2x++) {
                // y rises by at most one per block. The random half runs only when x >
                // floorDiv(leafSpan, 8), which is 0 for leafSpan 5–7 and 1 for 8. So with leafSpan
                // 8 the first block draws no random value, which changes how many draws follow.
                // Example with leafSpan 5: y starts at 2, x 1..4 each step up on a coin flip, and
                // x 5 always steps, so the tip ends between y 3 and 7.
                if ((eu2x > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (eu2x == (leafSpan))) eu2y++;
                leafPositions.add(lo.m_142082_(eu2x, eu2y, 0));
            }

            // Mid-top
            int eu1y = 1;
            for (int eu1x = 1; eu1x <= leafSpan; eu1x++) {
                // Same walk as the top layer, but a random step needs nextInt(3) to be 0, so it
                // happens about one time in three.
                if ((eu1x > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (eu1x == (leafSpan))) eu1y++;
                leafPositions.add(lo.m_142082_(eu1x, eu1y, 0));
            }

            // Mid-bottom
            int eu0y = 0;
            for (int eu0x = 1; eu0x <= leafSpan; eu0x++) {
                // A random step here needs nextInt(4) == 0, about one in four, so this layer stays
                // flatter than the two above it.
                if ((eu0x > Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (eu0x == (leafSpan))) eu0y++;
                leafPositions.add(lo.m_142082_(eu0x, eu0y, 0));
            }

            // Bottom-top
            int ed1y = -1;
            for (int ed1x = 1, ed1z = 0; ed1x <= leafSpan; ed1x++) {
                // The lower layers walk downward: y falls by one on a step, with the same
                // one-in-three chance and the same forced step at x == leafSpan. ed1z is never
                // changed, so the frond stays at z 0.
                if ((ed1x > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (ed1x == (leafSpan))) ed1y--;
                leafPositions.add(lo.m_142082_(ed1x, ed1y, ed1z));
            }

            // Bottom
            int ed2y = -2;
            for (int ed2x = 1; ed2x <= leafSpan; ed2x++) {
                // A coin-flip step downward from y -2, so this layer drops the most. With leafSpan
                // 5 its tip ends between y -3 and -7.
                if ((ed2x > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (ed2x == (leafSpan))) ed2y--;
                leafPositions.add(lo.m_142082_(ed2x, ed2y, 0));
            }

            /** ON TO THE WEST ********/
            // Top
            int wu2y = 2;
            for (int wu2x = -1; wu2x >= -leafSpan; wu2x--) {
                // x runs from -1 down to -leafSpan. Every negative x is below floorDiv(leafSpan,
                // 8), which is 0 or 1, so a random step can happen from the first block for any
                // leafSpan. The step at x == -leafSpan is still forced.
                if ((wu2x < Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (wu2x == -leafSpan)) wu2y++;
                leafPositions.add(lo.m_142082_(wu2x, wu2y, 0));
            }

            // Mid-top
            int wu1y = 1;
            for (int wu1x = -1; wu1x >= -leafSpan; wu1x--) {
                if ((wu1x < Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (wu1x == -leafSpan)) wu1y++;
                leafPositions.add(lo.m_142082_(wu1x, wu1y, 0));
            }

            // Mid-bottom
            int wu0y = 0;
            for (int wu0x = -1; wu0x >= -leafSpan; wu0x--) {
                if ((wu0x < Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (wu0x == -leafSpan)) wu0y++;
                leafPositions.add(lo.m_142082_(wu0x, wu0y, 0));
            }

            // Bottom-top
            int wd1y = -1;
            for (int wd1x = -1; wd1x >= -leafSpan; wd1x--) {
                if ((wd1x < Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (wd1x == -leafSpan)) wd1y--;
                leafPositions.add(lo.m_142082_(wd1x, wd1y, 0));
            }

            // Bottom
            int wd2y = -2;
            for (int wd2x = -1; wd2x >= -leafSpan; wd2x--) {
                if ((wd2x < Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (wd2x == -leafSpan)) wd2y--;
                leafPositions.add(lo.m_142082_(wd2x, wd2y, 0));
            }

            /** ON TO THE SOUTH **/
            // Top
            int su2y = 2;
            // The south fronds repeat the east rules along +z at x 0. Random values are drawn in
            // the order the loops appear, so reordering any of these blocks changes the tree a
            // given Random produces.
            for (int su2z = 1; su2z <= leafSpan; su2z++) {
                if ((su2z > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (su2z == (leafSpan))) su2y++;
                leafPositions.add(lo.m_142082_(0, su2y, su2z));
            }

            // Mid-top
            int su1y = 1;
            for (int su1z = 1; su1z <= leafSpan; su1z++) {
                if ((su1z > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (su1z == (leafSpan))) su1y++;
                leafPositions.add(lo.m_142082_(0, su1y, su1z));
            }

            // Mid-bottom
            int su0y = 0;
            for (int su0z = 1; su0z <= leafSpan; su0z++) {
                if ((su0z > Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (su0z == (leafSpan))) su0y++;
                leafPositions.add(lo.m_142082_(0, su0y, su0z));
            }

            // Bottom-top
            int sd1y = -1;
            for (int sd1z = 1; sd1z <= leafSpan; sd1z++) {
                if ((sd1z > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (sd1z == (leafSpan))) sd1y--;
                leafPositions.add(lo.m_142082_(0, sd1y, sd1z));
            }

            // Bottom
            int sd2y = -2;
            for (int sd2z = 1; sd2z <= leafSpan; sd2z++) {
                if ((sd2z > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (sd2z == (leafSpan))) sd2y--;
                leafPositions.add(lo.m_142082_(0, sd2y, sd2z));
            }

            /** ONTO THE NORTH! ********/
            // Top

            int nu2y = 2;
            // z runs from -1 down to -leafSpan. As in the west fronds, every negative z passes the
            // floorDiv test, and the step at z == -leafSpan is forced.
            for (int nu2z = -1; nu2z >= -leafSpan; nu2z--) {
                if ((nu2z < Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (nu2z == -leafSpan)) nu2y++;
                leafPositions.add(lo.m_142082_(0, nu2y, nu2z));
            }

            // Mid-top
            int nu1y = 1;
            for (int nu1z = -1; nu1z >= -leafSpan; nu1z--) {
                if ((nu1z < Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (nu1z == -leafSpan)) nu1y++;
                leafPositions.add(lo.m_142082_(0, nu1y, nu1z));
            }

            // Mid-bottom
            int nu0y = 0;
            for (int nu0z = -1; nu0z >= -leafSpan; nu0z--) {
                if ((nu0z < Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (nu0z == -leafSpan)) nu0y++;
                leafPositions.add(lo.m_142082_(0, nu0y, nu0z));
            }

            // Bottom-top
            int nd1y = -1;
            for (int nd1z = -1; nd1z >= -leafSpan; nd1z--) {
                if ((nd1z < Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (nd1z == -leafSpan)) nd1y--;
                leafPositions.add(lo.m_142082_(0, nd1y, nd1z));
            }

            // Bottom
            int nd2y = -2;
            for (int nd2z = -1; nd2z >= -leafSpan; nd2z--) {
                if ((nd2z < Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (nd2z == -leafSpan)) nd2y--;
                leafPositions.add(lo.m_142082_(0, nd2y, nd2z));
            }


            /***** NOW INTERCARDINAL DIRECTIONS ********/
            // Diagonals stop one block short of leafSpan.

            /** ON TO THE SE ********/
            // Top
            int seu2y = 2;
            // The nested loops run (leafSpan - 1)² times but act only when x == z, giving one leaf
            // per diagonal step. For example, leafSpan 6 gives x 1..5: 25 iterations and 5 leaves,
            // ending at (5, y, 5).
            for (int seu2x = 1; seu2x < leafSpan; seu2x++) {
                for (int seu2z = 1; seu2z < leafSpan; seu2z++) {
                    if (seu2x == seu2z) {
                        // Diagonals end at leafSpan - 1, so the forced step comes there instead of
                        // at leafSpan.
                        if ((seu2x > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (seu2x == (leafSpan - 1)))
                            seu2y++;
                        leafPositions.add(lo.m_142082_(seu2x, seu2y, seu2z));
                    }
                }
            }

            // Mid-top
            int seu1y = 1;
            for (int seu1x = 1; seu1x < leafSpan; seu1x++) {
                for (int seu1z = 1; seu1z < leafSpan; seu1z++) {
                    if (seu1x == seu1z) {
                        if ((seu1x > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (seu1x == (leafSpan - 1)))
                            seu1y++;
                        leafPositions.add(lo.m_142082_(seu1x, seu1y, seu1z));
                    }
                }
            }

            // Mid-bottom
            int seu0y = 0;
            for (int seu0x = 1; seu0x < leafSpan; seu0x++) {
                for (int seu0z = 1; seu0z < leafSpan; seu0z++) {
                    if (seu0x == seu0z) {
                        if ((seu0x > Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (seu0x == (leafSpan - 1)))
                            seu0y++;
                        leafPositions.add(lo.m_142082_(seu0x, seu0y, seu0z));
                    }
                }
            }

            // Bottom-top
            int sed1y = -1;
            for (int sed1x = 1; sed1x < leafSpan; sed1x++) {
                for (int sed1z = 1; sed1z < leafSpan; sed1z++) {
                    if (sed1x == sed1z) {
                        if ((sed1x > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (sed1x == (leafSpan - 1)))
                            sed1y--;
                        leafPositions.add(lo.m_142082_(sed1x, sed1y, sed1z));
                    }
                }
            }

            // Bottom
            int sed2y = -2;
            for (int sed2x = 1; sed2x < leafSpan; sed2x++) {
                for (int sed2z = 1; sed2z < leafSpan; sed2z++) {
                    if (sed2x == sed2z) {
                        if ((sed2x > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (sed2x == (leafSpan - 1)))
                            sed2y--;
                        leafPositions.add(lo.m_142082_(sed2x, sed2y, sed2z));
                    }
                }
            }
            /** ON TO THE NW **********/

            int nwu2y = 2;
            // Both coordinates are negative, running to -leafSpan + 1. The forced step sits at
            // that end, and the floorDiv test passes for every x here.
            for (int nwu2x = -1; nwu2x > -leafSpan; nwu2x--) {
                for (int nwu2z = -1; nwu2z > -leafSpan; nwu2z--) {
                    if (nwu2x == nwu2z) {
                        if ((nwu2x < Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (nwu2x == (-leafSpan + 1)))
                            nwu2y++;
                        leafPositions.add(lo.m_142082_(nwu2x, nwu2y, nwu2z));
                    }
                }
            }

            // Mid-top
            int nwu1y = 1;
            for (int nwu1x = -1; nwu1x > -leafSpan; nwu1x--) {
                for (int nwu1z = -1; nwu1z > -leafSpan; nwu1z--) {
                    if (nwu1x == nwu1z) {
                        if ((nwu1x < Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (nwu1x == (-leafSpan + 1)))
                            nwu1y++;
                        leafPositions.add(lo.m_142082_(nwu1x, nwu1y, nwu1z));
                    }
                }
            }

            // Mid-bottom
            int nwu0y = 0;
            for (int nwu0x = -1; nwu0x > -leafSpan; nwu0x--) {
                for (int nwu0z = -1; nwu0z > -leafSpan; nwu0z--) {
                    if (nwu0x == nwu0z) {
                        if ((nwu0x < Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (nwu0x == (-leafSpan + 1)))
                            nwu0y++;
                        leafPositions.add(lo.m_142082_(nwu0x, nwu0y, nwu0z));
                    }
                }
            }

            // Bottom-top
            int nwd1y = -1;
            for (int nwd1x = -1; nwd1x > -leafSpan; nwd1x--) {
                for (int nwd1z = -1; nwd1z > -leafSpan; nwd1z--) {
                    if (nwd1x == nwd1z) {
                        if ((nwd1x < Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (nwd1x == (-leafSpan + 1)))
                            nwd1y--;
                        leafPositions.add(lo.m_142082_(nwd1x, nwd1y, nwd1z));
                    }
                }
            }

            // Bottom
            int nwd2y = -2;
            for (int nwd2x = -1; nwd2x > -leafSpan; nwd2x--) {
                for (int nwd2z = -1; nwd2z > -leafSpan; nwd2z--) {
                    if (nwd2x == nwd2z) {
                        if ((nwd2x < Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (nwd2x == (-leafSpan + 1)))
                            nwd2y--;
                        leafPositions.add(lo.m_142082_(nwd2x, nwd2y, nwd2z));
                    }
                }
            }

            /** ON TO THE SW **********/
            // Top
            int swu2y = 2;
            for (int swu2x = -1; swu2x > -leafSpan; swu2x--) {
                for (int swu2z = 1; swu2z < leafSpan; swu2z++) {
                    // Pairs are matched by -x == z, and both the random test and the forced step
                    // use z, which runs 1 to leafSpan - 1.
                    if (-swu2x == swu2z) {
                        if ((swu2z > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (swu2z == (leafSpan - 1)))
                            swu2y++;
                        leafPositions.add(lo.m_142082_(swu2x, swu2y, swu2z));
                    }
                }
            }

            // Mid-top
            int swu1y = 1;
            for (int swu1x = -1; swu1x > -leafSpan; swu1x--) {
                for (int swu1z = 1; swu1z < leafSpan; swu1z++) {
                    if (-swu1x == swu1z) {
                        if ((swu1z > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (swu1z == (leafSpan - 1)))
                            swu1y++;
                        leafPositions.add(lo.m_142082_(swu1x, swu1y, swu1z));
                    }
                }
            }

            // Mid-bottom
            int swu0y = 0;
            for (int swu0x = -1; swu0x > -leafSpan; swu0x--) {
                for (int swu0z = 1; swu0z < leafSpan; swu0z++) {
                    if (-swu0x == swu0z) {
                        if ((swu0z > Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (swu0z == (leafSpan - 1)))
                            swu0y++;
                        leafPositions.add(lo.m_142082_(swu0x, swu0y, swu0z));
                    }
                }
            }

            // Bottom-top
            int swd1y = -1;
            for (int swd1x = -1; swd1x > -leafSpan; swd1x--) {
                for (int swd1z = 1; swd1z < leafSpan; swd1z++) {
                    if (-swd1x == swd1z) {
                        if ((swd1z > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (swd1z == (leafSpan - 1)))
                            swd1y--;
                        leafPositions.add(lo.m_142082_(swd1x, swd1y, swd1z));
                    }
                }
            }

            // Bottom
            int swd2y = -2;
            for (int swd2x = -1; swd2x > -leafSpan; swd2x--) {
                for (int swd2z = 1; swd2z < leafSpan; swd2z++) {
                    if (-swd2x == swd2z) {
                        if ((swd2z > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (swd2z == (leafSpan - 1)))
                            swd2y--;
                        leafPositions.add(lo.m_142082_(swd2x, swd2y, swd2z));
                    }
                }
            }

            /** ON TO THE NE *************/
            // Top

            int neu2y = 2;
            for (int neu2x = 1; neu2x < leafSpan; neu2x++) {
                for (int neu2z = -1; neu2z > -leafSpan; neu2z--) {
                    // Pairs are matched by x == -z, and the step rules use x, which runs 1 to
                    // leafSpan - 1, as in the south-east diagonals.
                    if (neu2x == -neu2z) {
                        if ((neu2x > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (neu2x == (leafSpan - 1)))
                            neu2y++;
                        leafPositions.add(lo.m_142082_(neu2x, neu2y, neu2z));
                    }
                }
            }

            // Mid-top
            int neu1y = 1;
            for (int neu1x = 1; neu1x < leafSpan; neu1x++) {
                for (int neu1z = -1; neu1z > -leafSpan; neu1z--) {
                    if (neu1x == -neu1z) {
                        if ((neu1x > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (neu1x == (leafSpan - 1)))
                            neu1y++;
                        leafPositions.add(lo.m_142082_(neu1x, neu1y, neu1z));
                    }
                }
            }

            // Mid-bottom
            int neu0y = 0;
            for (int neu0x = 1; neu0x < leafSpan; neu0x++) {
                for (int neu0z = -1; neu0z > -leafSpan; neu0z--) {
                    if (neu0x == -neu0z) {
                        if ((neu0x > Math.floorDiv(leafSpan, 8) && rand.nextInt(4) == 0) || (neu0x == (leafSpan - 1)))
                            neu0y++;
                        leafPositions.add(lo.m_142082_(neu0x, neu0y, neu0z));
                    }
                }
            }

            // Bottom-top
            int ned1y = -1;
            for (int ned1x = 1; ned1x < leafSpan; ned1x++) {
                for (int ned1z = -1; ned1z > -leafSpan; ned1z--) {
                    if (ned1x == -ned1z) {
                        if ((ned1x > Math.floorDiv(leafSpan, 8) && rand.nextInt(3) == 0) || (ned1x == (leafSpan - 1)))
                            ned1y--;
                        leafPositions.add(lo.m_142082_(ned1x, ned1y, ned1z));
                    }
                }
            }

            // Bottom
            int ned2y = -2;
            for (int ned2x = 1; ned2x < leafSpan; ned2x++) {
                for (int ned2z = -1; ned2z > -leafSpan; ned2z--) {
                    if (ned2x == -ned2z) {
                        if ((ned2x > Math.floorDiv(leafSpan, 8) && rand.nextBoolean()) || (ned2x == (leafSpan - 1)))
                            ned2y--;
                        leafPositions.add(lo.m_142082_(ned2x, ned2y, ned2z));
                    }
                }
            }

            // Set the roots
            WorldGenTools.setRoots(rLoc, LOG, level);

            // Set the trunk
            WorldGenTools.setLogs(level, tLoc, LOG);

            // Set the leaves
            setLeaves(level, leafPositions);
        } catch (Exception e) {
            // Any exception from the scan, the collection, or the three placement calls ends up
            // here, and false is returned. Writes made before the exception are not undone.
            e.printStackTrace();
            return false;
        }
        // Reached after all three placement calls return, whether or not setLeaves wrote any leaf
        // blocks.
        return true;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean largeHive) {
        // Returns null whatever random or largeHive are passed.
        return null;
    }
}
