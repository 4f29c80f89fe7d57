/*
 * Grows a palm-like tree at a given position by collecting block positions in three groups before
 * writing any of them: roots under the base, a straight trunk, and a crown of drooping fronds. The
 * generation method first probes a 7×7×4 box below the base. It records root positions there and
 * writes replacement blocks into part of that box at once. It then builds the trunk map and the
 * leaf set from random sizes and hands them to WorldGenTools and the local leaf method in a fixed
 * order: roots, then logs, then leaves.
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

public class WorldGenBeachPalm extends AbstractTreeGrower {
    /**
     * Block state written for roots and trunk; it is fixed at construction and reused for every
     * tree this instance grows.
     */
    final BlockState LOG;

    final BlockState LEAF;

    public WorldGenBeachPalm(@NotNull BlockState log, @Nonnull BlockState leaf) {
		super();
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Writes LEAF at each collected position, but only where the m_60795_ test on the state
     * currently there passes, so a frond that meets an existing block leaves that block alone.
     * Nothing happens when level.m_5776_() is true. The order of the set does not matter because
     * each write is independent.
     */
    private void setLeaves(@Nonnull ServerLevel level,
            @Nonnull Set<BlockPos> leafLoc) {
        if (!level.m_5776_()) {
            for (BlockPos pos : leafLoc) {
                if (level.m_8055_(pos).m_60795_()) {
                    level.m_46597_(pos, LEAF);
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

            // Trunk and root positions are gathered into maps keyed by position, so a position
            // added twice is stored once; every value stored here is the Y axis.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // trunkHeight is 8 to 15. leafSpan = trunkHeight/2 + inc, where inc is 2 only for
            // heights 14 and 15, so spans run 5 to 9: 8 gives 4+1=5, 13 gives 6+1=7, 14 gives
            // 7+2=9.
            int trunkHeight = rand.nextInt(8) + 8;

            int inc = trunkHeight > 13 ? 2 : 1;
            int leafSpan = trunkHeight / 2 + inc;
            // Once a frond is past its first third, each step drops one level with chance 1/2 when
            // bound is 2, or 1/3 when it is 3.
            int bound = rand.nextBoolean() ? 2 : 3;

            // Sixteen root offsets: three rings of four diagonal corners at distances 1, 2 and 3,
            // each ring one level deeper than the last, plus a column of four straight under the
            // base.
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

            // A 3×3 column of offsets around the base, y from -4 to 0, that the scan below checks
            // for replacement.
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
                        // A root offset is recorded only when the m_76332_ test fails. When that
                        // test passes, the else branch is skipped as well, so the position is
                        // neither rooted nor replaced. List contains compares Vec3i by
                        // coordinates.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }

                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // This write happens immediately during the scan, before any root or
                            // log is placed, so it stays even if a later step throws.
                            level.m_46597_(np, Blocks.f_49992_.m_49966_());
                        }
                    }
                }
            }

            // y runs from -1 through trunkHeight, giving trunkHeight+2 positions. y = -1 matches
            // the root offset (0,-1,0), so that block can appear in both maps.
            for (int y = -1; y <= trunkHeight; y++) {
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }

            BlockPos lo = pos.m_6630_(trunkHeight);

            HashSet<BlockPos> leafLoc = new HashSet<>();

            // Crown block one step past the trunk top; every frond then starts one block out from
            // lo.
            leafLoc.add(lo.m_7494_());
            int ey = 0;
            // Frond along +x, with ey counting the total drop. Random drops start only past
            // floorDiv(leafSpan,3), and the last step always drops. With leafSpan 5, step 1 stays
            // level, steps 2 to 4 drop at random and step 5 drops, so the tip ends 1 to 4 below
            // lo. Because of short-circuiting, rand is drawn only on steps past the first third.
            for (int ex = 1; ex <= leafSpan; ex++) {
                if ((ex > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                        || ex == leafSpan) {
                    ey++;
                }

                leafLoc.add(lo.m_142082_(ex, -ey, 0));
            }
            int wy = 0;
            // Same rule mirrored along -x, with its own drop counter, so each frond droops
            // independently.
            for (int wx = 1; wx <= leafSpan; wx++) {
                if ((wx > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                        || wx == leafSpan) {
                    wy++;
                }

                leafLoc.add(lo.m_142082_(-wx, -wy, 0));

            }
            int sy = 0;
            // Frond along +z, same rule.
            for (int sz = 1; sz <= leafSpan; sz++) {
                if ((sz > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                        || sz == leafSpan) {
                    sy++;
                }

                leafLoc.add(lo.m_142082_(0, -sy, sz));

            }
            int ny = 0;
            // Frond along -z, same rule.
            for (int nz = 1; nz <= leafSpan; nz++) {
                if ((nz > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                        || nz == leafSpan) {
                    ny++;
                }

                leafLoc.add(lo.m_142082_(0, -ny, -nz));
            }

            int sey = 0;
            // Diagonal frond toward +x,+z. The inner loop acts only where both indices match, so
            // it walks from (1,1) to (leafSpan-1, leafSpan-1). That is one block shorter than the
            // straight fronds, and its last step always drops. The HashSet merges positions that
            // were already collected.
            for (int sex = 1; sex <= leafSpan - 1; sex++) {
                for (int sez = 1; sez < leafSpan; sez++) {
                    if (sex == sez) {
                        if ((sex > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                                || sex == leafSpan - 1) {
                            sey++;
                        }

                        leafLoc.add(lo.m_142082_(sex, -sey, sez));
                    }
                }
            }
            int nwy = 0;
            // Diagonal toward -x,-z, same rule.
            for (int nwx = 1; nwx <= leafSpan - 1; nwx++) {
                for (int nwz = 1; nwz < leafSpan; nwz++) {
                    if (nwx == nwz) {
                        if ((nwx > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                                || nwx == leafSpan - 1) {
                            nwy++;
                        }

                        leafLoc.add(lo.m_142082_(-nwx, -nwy, -nwz));

                    }
                }
            }
            int swy = 0;
            // Diagonal toward -x,+z, same rule.
            for (int swx = 1; swx <= leafSpan - 1; swx++) {
                for (int swz = 1; swz < leafSpan; swz++) {
                    if (swx == swz) {
                        if ((swx > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                                || swx == leafSpan - 1) {
                            swy++;
                        }

                        leafLoc.add(lo.m_142082_(-swx, -swy, swz));
                    }
                }
            }
            int ney = 0;
            // Diagonal toward +x,-z, same rule.
            for (int nex = 1; nex <= leafSpan - 1; nex++) {
                for (int nez = 1; nez < leafSpan; nez++) {
                    if (nex == nez) {
                        if ((nex > Math.floorDiv(leafSpan, 3) && rand.nextInt(bound) == 0)
                                || nex == leafSpan - 1) {
                            ney++;
                        }

                        leafLoc.add(lo.m_142082_(nex, -ney, -nez));
                    }
                }
            }

            // Roots first, then logs, then leaves, so the leaf check runs against blocks the two
            // earlier calls have already written.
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
