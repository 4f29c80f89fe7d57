/*
 * Grows a short tree whose branches fan out from the trunk top in four directions, bending in a
 * quarter-turn pattern, and ends each branch tip in leaves. The generation method runs the same
 * root scan as the beach palm: it probes a 7×7×4 box under the base, records root positions and
 * replaces some blocks at once. It then builds a trunk column and a fixed canopy of wood offsets,
 * marking the outermost offsets as tips. Roots, logs and leaves are written in that order, and the
 * leaf method places leaves around the tips rather than on them.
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

public class WorldGenDragonBloodTree extends AbstractTreeGrower {
    /**
     * Block state for roots, trunk and branches, reused for every tree this instance grows.
     */
    final BlockState LOG;

    final BlockState LEAF;

    public WorldGenDragonBloodTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
		super();
		this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Takes branch-tip positions and writes LEAF on the five neighbours of each: the one above and
     * one on each horizontal side, never below. For 20 tips that is at most 100 candidates. A set
     * merges them, so a shared neighbour is written once. A candidate is written only when the
     * m_60795_ test on its current state passes. Nothing happens when level.m_5776_() is true.
     */
    private void setLeaves(@Nonnull ServerLevel level,
            @Nonnull Set<BlockPos> woodPositions) {
        if (!level.m_5776_()) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();

            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));

            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            for (BlockPos leafPos : leafPositions) {
                if (level.m_8055_(leafPos).m_60795_()) {
                    level.m_46597_(leafPos, LEAF);
                }
            }
        }
    }

    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator,
            @NotNull BlockPos pos, @NotNull BlockState state,
            @NotNull Random rand) {
        try {
            // Returns false with nothing written when this field is set.
            if (level.f_46443_) {
                return false;
            }

            // Canopy offsets relative to pos. After the switch they all become trunk-map entries,
            // so tips listed here become logs as well as leaf centres.
            ArrayList<Vec3i> woodVectors = new ArrayList<>();

            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // height is 3 to 6 and sets both the trunk top and the level of the first canopy
            // layer.
            int height = rand.nextInt(4) + 3;

            // Same sixteen root offsets as the palm: diagonal corners at distances 1 to 3, deeper
            // outward, plus a column of four under the base.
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

            // A 3×3 column around the base, y from -4 to 0, checked for replacement below.
            ArrayList<Vec3i> rotZone = new ArrayList<>();

            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Roots go into solid ground; replaceable blocks near the trunk base become sand
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // A root offset that passes the m_76332_ test is neither rooted nor
                        // replaced, because the else branch is skipped.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }

                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // Written during the scan itself, before any log, and kept even if a
                            // later step throws.
                            level.m_46597_(np, Blocks.f_49992_.m_49966_());
                        }
                    }
                }
            }

            // Trunk runs from y = -1 to height-1, which is height+1 blocks. With height 4 that is
            // y -1 to 3, and the first canopy layer then sits at y 4.
            for (int y = -1; y < height; y++) {
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }

            HashSet<BlockPos> leafLoc = new HashSet<>();

            // y picks one canopy layer per level above the trunk. Cases 0 to 6 fill levels height
            // to height+6; y = 7 reaches the default case and adds nothing.
            for (int y = 0; y < 8; y++) {
                switch (y) {
                    // Layers 0 to 2 push four arms straight out along ±x and ±z, one block farther
                    // per level: distances 1, 2 and 3.
                    case 0:
                        woodVectors.add(new Vec3i(0, height + y, 1));
                        woodVectors.add(new Vec3i(0, height + y, -1));
                        woodVectors.add(new Vec3i(1, height + y, 0));
                        woodVectors.add(new Vec3i(-1, height + y, 0));
                        break;
                    case 1:
                        woodVectors.add(new Vec3i(0, height + y, 2));
                        woodVectors.add(new Vec3i(0, height + y, -2));
                        woodVectors.add(new Vec3i(2, height + y, 0));
                        woodVectors.add(new Vec3i(-2, height + y, 0));
                        break;
                    case 2:
                        woodVectors.add(new Vec3i(0, height + y, 3));
                        woodVectors.add(new Vec3i(0, height + y, -3));
                        woodVectors.add(new Vec3i(3, height + y, 0));
                        woodVectors.add(new Vec3i(-3, height + y, 0));
                        break;
                    case 3:
                        // Layer 3 splits each arm into two blocks at distance 4, offset by one to
                        // either side.
                        woodVectors.add(new Vec3i(1, height + y, 4));
                        woodVectors.add(new Vec3i(-1, height + y, 4));
                        woodVectors.add(new Vec3i(1, height + y, -4));
                        woodVectors.add(new Vec3i(-1, height + y, -4));
                        woodVectors.add(new Vec3i(4, height + y, 1));
                        woodVectors.add(new Vec3i(4, height + y, -1));
                        woodVectors.add(new Vec3i(-4, height + y, 1));
                        woodVectors.add(new Vec3i(-4, height + y, -1));
                        break;
                    case 4:
                        // Layer 4 widens the split to two either side at distance 5.
                        woodVectors.add(new Vec3i(2, height + y, 5));
                        woodVectors.add(new Vec3i(-2, height + y, 5));
                        woodVectors.add(new Vec3i(2, height + y, -5));
                        woodVectors.add(new Vec3i(-2, height + y, -5));
                        woodVectors.add(new Vec3i(5, height + y, 2));
                        woodVectors.add(new Vec3i(5, height + y, -2));
                        woodVectors.add(new Vec3i(-5, height + y, 2));
                        woodVectors.add(new Vec3i(-5, height + y, -2));
                        break;
                    case 5:
                        // Layer 5 places four clusters, each a quarter turn of the one before,
                        // mapping (x,z) to (z,-x). So the cluster around (-2,5) with tip (3,6)
                        // becomes the one around (5,2) with tip (6,-3). Each cluster is four
                        // blocks around its centre plus one tip, and only the tips go into
                        // leafLoc.
                        woodVectors.add(new Vec3i(-2, height + y, 6));
                        woodVectors.add(new Vec3i(-3, height + y, 5));
                        woodVectors.add(new Vec3i(-1, height + y, 5));
                        woodVectors.add(new Vec3i(-2, height + y, 4));
                        Vec3i l1 = new Vec3i(3, height + y, 6);
                        woodVectors.add(l1);
                        leafLoc.add(pos.m_141952_(l1));
                        woodVectors.add(new Vec3i(2, height + y, -6));
                        woodVectors.add(new Vec3i(3, height + y, -5));
                        woodVectors.add(new Vec3i(1, height + y, -5));
                        woodVectors.add(new Vec3i(2, height + y, -4));
                        Vec3i l2 = new Vec3i(-3, height + y, -6);
                        woodVectors.add(l2);
                        leafLoc.add(pos.m_141952_(l2));

                        woodVectors.add(new Vec3i(6, height + y, 2));
                        woodVectors.add(new Vec3i(5, height + y, 3));
                        woodVectors.add(new Vec3i(5, height + y, 1));
                        woodVectors.add(new Vec3i(4, height + y, 2));
                        Vec3i l3 = new Vec3i(6, height + y, -3);
                        woodVectors.add(l3);
                        leafLoc.add(pos.m_141952_(l3));

                        woodVectors.add(new Vec3i(-6, height + y, -2));
                        woodVectors.add(new Vec3i(-5, height + y, -3));
                        woodVectors.add(new Vec3i(-5, height + y, -1));
                        woodVectors.add(new Vec3i(-4, height + y, -2));
                        Vec3i l4 = new Vec3i(-6, height + y, 3);
                        woodVectors.add(l4);
                        leafLoc.add(pos.m_141952_(l4));
                        break;
                    case 6:

                        // Layer 6 adds, one level higher, a diamond of radius 2 around each
                        // layer-5 cluster centre, again in quarter-turn copies. All sixteen of
                        // these blocks are tips, which with layer 5 makes 20 tips in total.
                        Vec3i l5 = new Vec3i(-2, height + y, 7);
                        woodVectors.add(l5);
                        leafLoc.add(pos.m_141952_(l5));
                        Vec3i l6 = new Vec3i(-4, height + y, 5);
                        woodVectors.add(l6);
                        leafLoc.add(pos.m_141952_(l6));
                        Vec3i l7 = new Vec3i(0, height + y, 5);
                        woodVectors.add(l7);
                        leafLoc.add(pos.m_141952_(l7));
                        Vec3i l8 = new Vec3i(-2, height + y, 3);
                        woodVectors.add(l8);
                        leafLoc.add(pos.m_141952_(l8));

                        Vec3i l9 = new Vec3i(2, height + y, -7);
                        woodVectors.add(l9);
                        leafLoc.add(pos.m_141952_(l9));
                        Vec3i l10 = new Vec3i(4, height + y, -5);
                        woodVectors.add(l10);
                        leafLoc.add(pos.m_141952_(l10));
                        Vec3i l11 = new Vec3i(0, height + y, -5);
                        woodVectors.add(l11);
                        leafLoc.add(pos.m_141952_(l11));
                        Vec3i l12 = new Vec3i(2, height + y, -3);
                        woodVectors.add(l12);
                        leafLoc.add(pos.m_141952_(l12));

                        Vec3i l13 = new Vec3i(7, height + y, 2);
                        woodVectors.add(l13);
                        leafLoc.add(pos.m_141952_(l13));
                        Vec3i l14 = new Vec3i(5, height + y, 4);
                        woodVectors.add(l14);
                        leafLoc.add(pos.m_141952_(l14));
                        Vec3i l15 = new Vec3i(5, height + y, 0);
                        woodVectors.add(l15);
                        leafLoc.add(pos.m_141952_(l15));
                        Vec3i l16 = new Vec3i(3, height + y, 2);
                        woodVectors.add(l16);
                        leafLoc.add(pos.m_141952_(l16));

                        Vec3i l17 = new Vec3i(-7, height + y, -2);
                        woodVectors.add(l17);
                        leafLoc.add(pos.m_141952_(l17));
                        Vec3i l18 = new Vec3i(-5, height + y, -4);
                        woodVectors.add(l18);
                        leafLoc.add(pos.m_141952_(l18));
                        Vec3i l19 = new Vec3i(-5, height + y, 0);
                        woodVectors.add(l19);
                        leafLoc.add(pos.m_141952_(l19));
                        Vec3i l20 = new Vec3i(-3, height + y, -2);
                        woodVectors.add(l20);
                        leafLoc.add(pos.m_141952_(l20));

                        break;
                    default:
                        break;

                }
            }

            // Every canopy offset, tips included, becomes a log entry with axis Y, so setLeaves
            // writes around logs that already stand at the tips.
            for (Vec3i vec : woodVectors) {
                tLoc.put(pos.m_141952_(vec), Direction.Axis.Y);
            }

            // Roots, then logs, then leaves, so the leaf check runs against branches that are
            // already written.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setLeaves(level, leafLoc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * Returns no configured feature for any random or bees argument.
	 */
	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
		return null;
	}
}
