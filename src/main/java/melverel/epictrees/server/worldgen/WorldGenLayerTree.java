/*
 * Grows a layered tree from a sapling position, building three sets of block positions and then
 * placing them. m_6334_ first carves a root zone under the start position, then records a vertical
 * trunk and one branch per layer, each layer turned one step further round four directions.
 * Branches shrink as they near the top. The wood positions off both centre lines become anchors
 * for leaves. setLeaves spreads those anchors into a leaf cloud and hands it to the first non-null
 * variant among treeVar, palmVar and satVar.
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
 * Holds one log state, one leaf state and up to three variant settings; only one variant decides
 * the leaf style, chosen in the fixed order treeVar, palmVar, satVar.
 */
public class WorldGenLayerTree extends AbstractTreeGrower {

    /**
     * Used for both the roots and the trunk and branches; LEAF is used only by the leaf helpers.
     */
    final BlockState LOG;
    final BlockState LEAF;

    /**
     * Any of the three variants may be null; if all three are null the tree is still built but
     * gets no leaves.
     */
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;

    /**
     * Takes the variants as given, with no check that exactly one is set; when several are set,
     * setLeaves uses only the first in its if chain.
     */
    public WorldGenLayerTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
    }

    /**
     * Expands each wood anchor into nearby leaf positions and passes the result to one
     * WorldGenTools helper; it does nothing when the level flag f_46443_ is set, the same guard
     * m_6334_ uses.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @NotNull Random rand) {
        if (!level.f_46443_) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // Picks one of two neighbourhood shapes with even odds: the first has 11 offsets,
            // adding two blocks above and the four side blocks one level up; the second has only
            // the 6 face neighbours.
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
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(0, -1, 0));
            }
            // A HashSet merges the many overlapping neighbourhoods, so each leaf position is
            // passed once. For example, two anchors one block apart share several neighbours.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // Each call draws a leaf style uniformly from every LeafVar value, independent of the
            // shape chosen above.
            LeafVar leafVar = LeafVar.values()[rand.nextInt(LeafVar.values().length)];

            // Only the first non-null variant is used; the others are ignored even when set.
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
     * Builds roots, trunk and branches into maps, then places them in the order roots, logs,
     * leaves. It returns true once placement finishes, and false on the flag guard or on any
     * exception.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        try {
            // Nothing is read or written when this flag is set.
            if (level.f_46443_) {
                return false;
            }
            // Both maps use position as the key, so writing the same position twice keeps a single
            // entry with the last axis.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Trunk height is 6 to 14 inclusive; nextInt(9) gives 0 to 8.
            int height = (rand.nextInt(9)) + 6;

            {
                // Root offsets: four diagonals at each depth from 2 to 4, moving out one block per
                // level, plus a straight column from 1 to 4 below.
                ArrayList<Vec3i> rootVecs = new ArrayList<>();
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
                // A 3 by 3 column of offsets around the trunk base, 5 deep; with the scan below,
                // only its depths 1 to 4 are ever checked.
                ArrayList<Vec3i> rotZone = new ArrayList<>();
                for (int rzx = -1; rzx <= 1; rzx++) {
                    for (int rzz = -1; rzz <= 1; rzz++) {
                        for (int rzy = -4; rzy <= 0; rzy++) {
                            rotZone.add(new Vec3i(rzx, rzy, rzz));
                        }
                    }
                }

                // Scans a 7 by 7 by 4 box under the start position, 196 positions, and tests each
                // one against the root and zone offset lists.
                for (int rx = -3; rx < 4; rx++) {
                    for (int rz = -3; rz < 4; rz++) {
                        for (int ry = -4; ry < 0; ry++) {
                            Vec3i vec = new Vec3i(rx, ry, rz);
                            final BlockPos np = pos.m_141952_(vec);
                            Material mat = level.m_8055_(np).m_60767_();

                            // A root offset is recorded for setRoots only when the material test
                            // on its current block is false; a root offset never falls into the
                            // else branch, even when it also lies in the zone.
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
            }

            // Trunk runs from one block below the start up to height inclusive, so height 10 gives
            // 12 entries; the lowest one is also the root column offset (0, -1, 0).
            for (int i = -1; i <= height; i++) {
                tLoc.put(pos.m_6630_(i), Direction.Axis.Y);
            }

            // Random starting direction index; it is bumped once per layer below.
            int index = rand.nextInt(4);

            // One branch per layer from y = 2 up to the top, with length set by how far the layer
            // is from the top.
            for (int i = 2; i <= height; i++) {
                int branchSpan = height - i;

                // Each layer reads the direction for the current index, and consecutive layers use
                // consecutive indices.
                Dir dir = Dir.values()[index];

                // Branch size by distance to the top: 0 gives none, 1 one block, 2 three, 3 five,
                // 4 or 5 six, and 6 or more ten. With height 10, layer 2 (distance 8) gets ten
                // blocks and layer 7 (distance 3) gets five.
                switch (branchSpan) {
                    case 0:
                        break;
                    // A single block beside the trunk; it is on a centre line, so it is never used
                    // as a leaf anchor.
                    case 1:
                        if (dir == Dir.SOUTH) {
                            tLoc.put(pos.m_142082_(0, i, 1), Direction.Axis.Z);
                        } else if (dir == Dir.NORTH) {
                            tLoc.put(pos.m_142082_(0, i, -1), Direction.Axis.Z);
                        } else if (dir == Dir.EAST) {
                            tLoc.put(pos.m_142082_(1, i, 0), Direction.Axis.X);
                        } else if (dir == Dir.WEST) {
                            tLoc.put(pos.m_142082_(-1, i, 0), Direction.Axis.X);
                        }
                        break;
                    // One block out, then a two-block fork one level higher, two blocks out.
                    case 2:
                        if (dir == Dir.SOUTH) {
                            tLoc.put(pos.m_142082_(0, i, 1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i + 1, 2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i + 1, 2), Direction.Axis.Z);
                        } else if (dir == Dir.NORTH) {
                            tLoc.put(pos.m_142082_(0, i, -1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i + 1, -2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i + 1, -2), Direction.Axis.Z);
                        } else if (dir == Dir.EAST) {
                            tLoc.put(pos.m_142082_(1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(2, i + 1, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(2, i + 1, -1), Direction.Axis.X);
                        } else if (dir == Dir.WEST) {
                            tLoc.put(pos.m_142082_(-1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-2, i + 1, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-2, i + 1, -1), Direction.Axis.X);
                        }
                        break;
                    // A fork widening by one block per step out to three blocks, all on the same
                    // level.
                    case 3:
                        if (dir == Dir.SOUTH) {
                            tLoc.put(pos.m_142082_(0, i, 1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i, 2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i, 2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(2, i, 3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-2, i, 3), Direction.Axis.Z);
                        } else if (dir == Dir.NORTH) {
                            tLoc.put(pos.m_142082_(0, i, -1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i, -2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i, -2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(2, i, -3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-2, i, -3), Direction.Axis.Z);
                        } else if (dir == Dir.EAST) {
                            tLoc.put(pos.m_142082_(1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(2, i, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(2, i, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(3, i, 2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(3, i, -2), Direction.Axis.X);
                        } else if (dir == Dir.WEST) {
                            tLoc.put(pos.m_142082_(-1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-2, i, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-2, i, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-3, i, 2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-3, i, -2), Direction.Axis.X);
                        }
                        break;
                    // Two straight blocks, then a fork spreading to two blocks either side at four
                    // out, all on the layer's own level.
                    case 4:
                    case 5:
                        if (dir == Dir.SOUTH) {
                            tLoc.put(pos.m_142082_(0, i, 1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(0, i, 2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i, 3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i, 3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(2, i, 4), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-2, i, 4), Direction.Axis.Z);
                        } else if (dir == Dir.NORTH) {
                            tLoc.put(pos.m_142082_(0, i, -1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(0, i, -2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i, -3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i, -3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(2, i, -4), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-2, i, -4), Direction.Axis.Z);
                        } else if (dir == Dir.EAST) {
                            tLoc.put(pos.m_142082_(1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(2, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(3, i, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(3, i, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(4, i, 2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(4, i, -2), Direction.Axis.X);
                        } else if (dir == Dir.WEST) {
                            tLoc.put(pos.m_142082_(-1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-2, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-3, i, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-3, i, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-4, i, 2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-4, i, -2), Direction.Axis.X);
                        }
                        break;
                    // The four-out fork of the previous case, plus four blocks five out and one
                    // level up, at side offsets of 1 and 3.
                    default:
                        if (dir == Dir.SOUTH) {
                            tLoc.put(pos.m_142082_(0, i, 1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(0, i, 2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i, 3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i, 3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(2, i, 4), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-2, i, 4), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i + 1, 5), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i + 1, 5), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(3, i + 1, 5), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-3, i + 1, 5), Direction.Axis.Z);
                        } else if (dir == Dir.NORTH) {
                            tLoc.put(pos.m_142082_(0, i, -1), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(0, i, -2), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i, -3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i, -3), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(2, i, -4), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-2, i, -4), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(1, i + 1, -5), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-1, i + 1, -5), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(3, i + 1, -5), Direction.Axis.Z);
                            tLoc.put(pos.m_142082_(-3, i + 1, -5), Direction.Axis.Z);
                        } else if (dir == Dir.EAST) {
                            tLoc.put(pos.m_142082_(1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(2, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(3, i, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(3, i, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(4, i, 2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(4, i, -2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(5, i + 1, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(5, i + 1, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(5, i + 1, 3), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(5, i + 1, -3), Direction.Axis.X);
                        } else if (dir == Dir.WEST) {
                            tLoc.put(pos.m_142082_(-1, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-2, i, 0), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-3, i, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-3, i, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-4, i, 2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-4, i, -2), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-5, i + 1, 1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-5, i + 1, -1), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-5, i + 1, 3), Direction.Axis.X);
                            tLoc.put(pos.m_142082_(-5, i + 1, -3), Direction.Axis.X);
                        }
                        break;
                }

                // Cycles the index 0, 1, 2, 3, 0, so every fourth layer points the same way.
                if (index == 3) {
                    index = 0;
                } else {
                    index++;
                }
            }
            // Leaf anchors are the wood positions whose x and z both differ from the start; the
            // trunk and the straight runs of each branch are left out. For example, (1, i + 1, 2)
            // counts but (0, i, 2) does not.
            Set<BlockPos> leafLocs = new HashSet<>();
            for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
                BlockPos pos1 = entry.getKey();
                if (pos1.m_123341_() != pos.m_123341_() && pos1.m_123343_() != pos.m_123343_()) {
                    leafLocs.add(pos1);
                }
            }
            // Roots are placed before logs, so a position in both maps gets the log call last.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setLeaves(level, leafLocs, rand);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * No configured feature is supplied; all placement is done by m_6334_ above.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
