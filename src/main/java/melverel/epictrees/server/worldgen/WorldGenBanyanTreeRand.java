/*
 * Builds a large multi-trunk tree into a ServerLevel in a single call of m_6334_. It first scans a
 * box below the origin to collect diagonal and axial root lines and to replace some blocks, then
 * writes a stepped trunk and short log columns for a centre node, 8 inner nodes and 16 fringe
 * nodes. Branches then grow from every node, each driven by an integer step list drawn at random
 * from fixed tables and walked straight, veering or diagonally by one of the
 * generatePattern*Branch methods. Every walk sends its logs with axes to WorldGenTools.setLogs and
 * its leaf seeds to setLeaves, which expands them into leaf clusters for whichever of treeVar,
 * palmVar or satVar is set. The leaf style is fixed once in the constructor, and the rand argument
 * only decides the sideways drift of veering walks.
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
import org.jetbrains.annotations.Unmodifiable;

/**
 * Extends AbstractTreeGrower and places the whole structure itself inside the m_6334_ override. It
 * shares only its final fields between calls, so one instance can grow many trees, all with the
 * same block states and the same leafVar.
 */
public class WorldGenBanyanTreeRand extends AbstractTreeGrower {
    /**
     * Leaf block state handed unchanged to whichever WorldGenTools leaf method setLeaves picks.
     */
    private final BlockState LEAF;
    /**
     * Log block state for every root, trunk, column and branch cell; the orientation of each
     * position travels separately in the Direction.Axis maps.
     */
    private final BlockState LOG;
    /**
     * One value drives several vertical measures at once: the leaf cluster layers (offsets 3 down
     * to -1), the node column heights (1, 2 and 3 logs for fringe, inner and centre) and the start
     * heights of the branch groups, so changing it reshapes all of them together.
     */
    private static final int baseHeight = 3;
    /**
     * At most one of the three variant fields is used: setLeaves checks treeVar, then palmVar,
     * then satVar, and places no leaves when all three are null.
     */
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    /**
     * Chosen in the constructor and reused for every leaf cluster this instance places.
     */
    private final LeafVar leafVar;

    /**
     * Stores the block states and variants; any of the three variants may be null, and the first
     * non-null one in the order treeVar, palmVar, satVar decides the leaf helper later. A local
     * unseeded Random picks leafVar, so the choice does not follow any world seed.
     */
    public WorldGenBanyanTreeRand(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        Random r = new Random();
        LOG = log;
        LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // nextInt(n) returns 0 to n - 1, so the index is always in range; it throws if LeafVar has
        // no constants, since nextInt rejects zero.
        this.leafVar = LeafVar.values()[r.nextInt(LeafVar.values().length)];
    }

    /**
     * Expands every wood position into a cluster of candidate leaf positions and passes the union
     * to one WorldGenTools leaf method. Nothing happens when level.m_5776_() is true. An empty
     * woodPositions set still reaches the chosen helper, with an empty leaf set.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.m_5776_()) {
            // Offsets are relative to one wood position; y runs from baseHeight (3) down to
            // baseHeight - 4 (-1), so a cluster spans five layers, one below the wood to three
            // above it.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // Top layer: a single cell straight over the wood.
            leafVectors.add(new Vec3i(0, baseHeight, 0));
            // Second layer: the column cell and its four side neighbours, a plus shape.
            leafVectors.add(new Vec3i(0, baseHeight - 1, 0));
            leafVectors.add(new Vec3i(1, baseHeight - 1, 0));
            leafVectors.add(new Vec3i(-1, baseHeight - 1, 0));
            leafVectors.add(new Vec3i(0, baseHeight - 1, 1));
            leafVectors.add(new Vec3i(0, baseHeight - 1, -1));

            // Third layer begins with the same plus; the four corner offsets that follow fill it
            // to a full 3 by 3 square.
            leafVectors.add(new Vec3i(0, baseHeight - 2, 0));
            leafVectors.add(new Vec3i(1, baseHeight - 2, 0));
            leafVectors.add(new Vec3i(-1, baseHeight - 2, 0));
            leafVectors.add(new Vec3i(0, baseHeight - 2, 1));
            leafVectors.add(new Vec3i(0, baseHeight - 2, -1));

            leafVectors.add(new Vec3i(1, baseHeight - 2, -1));
            leafVectors.add(new Vec3i(-1, baseHeight - 2, -1));
            leafVectors.add(new Vec3i(1, baseHeight - 2, 1));
            leafVectors.add(new Vec3i(-1, baseHeight - 2, 1));

            // Layer at the wood's own height: arms reaching two out along x and z, then the four
            // cells one out, then the corners; (0, 0, 0) is absent, so a wood position's own
            // offsets never include the wood cell itself.
            leafVectors.add(new Vec3i(2, baseHeight - 3, 0));
            leafVectors.add(new Vec3i(-2, baseHeight - 3, 0));
            leafVectors.add(new Vec3i(0, baseHeight - 3, 2));
            leafVectors.add(new Vec3i(0, baseHeight - 3, -2));
            leafVectors.add(new Vec3i(1, baseHeight - 3, 0));
            leafVectors.add(new Vec3i(-1, baseHeight - 3, 0));
            leafVectors.add(new Vec3i(0, baseHeight - 3, 1));
            leafVectors.add(new Vec3i(0, baseHeight - 3, -1));

            leafVectors.add(new Vec3i(1, baseHeight - 3, -1));
            leafVectors.add(new Vec3i(-1, baseHeight - 3, -1));
            leafVectors.add(new Vec3i(1, baseHeight - 3, 1));
            leafVectors.add(new Vec3i(-1, baseHeight - 3, 1));

            // Layer one below the wood: the centre cell first, then its four side neighbours.
            leafVectors.add(new Vec3i(0, baseHeight - 4, 0));

            leafVectors.add(new Vec3i(1, baseHeight - 4, 0));
            leafVectors.add(new Vec3i(-1, baseHeight - 4, 0));
            leafVectors.add(new Vec3i(0, baseHeight - 4, 1));
            leafVectors.add(new Vec3i(0, baseHeight - 4, -1));

            // A HashSet, so cells reached from several wood positions are kept once; neighbouring
            // steps of a branch share most of their offsets, which keeps the set far below the
            // upper bound.
            Set<BlockPos> leafPositions = new HashSet<>();

            // Each wood position is combined with all 32 offsets through m_141952_, so the set
            // holds at most 32 times woodPositions.size() entries.
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }
            // Only the first non-null variant is used; each helper call gets a fresh unseeded
            // Random, so leaf detail does not follow the rand passed to m_6334_.
            if (treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, new Random());
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, new Random());
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, new Random());
            }
        }
    }

    // Pattern codes: 0, 1 and -1 place a horizontal log and step y by that amount,
    // 99 / -99 place two vertical logs going up / down, 88 places four vertical logs without leaves.
    private void generatePatternSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        // Leaf seeds for setLeaves; 88 cells are left out, so they get no cluster of their own,
        // though clusters of nearby seeds can still reach them.
        Set<BlockPos> leafLoc = new HashSet<>();
        // Position to log axis; being a HashMap, a position put twice keeps the axis of the later
        // put.
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // y is never reset inside the loop, so every code shifts all later cells; the first cell
        // placed is pos itself.
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            // Elements unbox to int and so must be non-null; a code with no case places nothing at
            // that z, leaving a one-block gap while z still advances.
            int i = pattern.get(z);
            switch (i) {
                case 0:
                    // Horizontal steps carry Axis.Z, the direction this walk runs in.
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    break;
                case 1:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -1:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
                // 88 adds its four logs to tLoc only, so they never reach
                // setLeaves and get no leaves. y ends four higher.
                case 88:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                // 99 fills two stacked cells in one z slot and ends two higher, so the next step
                // starts above its top log.
                case 99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                // -99 fills the current height and the one below, ending two lower; two -99 in a
                // row fill four cells going down in two slots.
                case -99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
            }
        }
        // Both writes finish before the method returns, so each branch is complete before the
        // caller starts the next one.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Same walk as the straight south branch, but after each step a rand coin flip may add 1 to x,
     * so the branch drifts to positive x. Example with (99, 1, 0, -99) and flips true, false,
     * true: z=0 sits at x 0, z=1 at x 1, z=2 at x 1 and z=3 at x 2.
     */
    private void generatePatternSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 0: {
                    // Cells within one step share the same x, because the drift is applied only
                    // after the switch.
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
            }
            // One rand.nextBoolean() per element, unknown codes included, so the draw count equals
            // pattern.size(); z=0 stays at x 0 and an n-element walk ends at an x from 0 to n - 1.
            if (rand.nextBoolean()) x += 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Mirror of the east-drifting south walk: each rand flip subtracts 1 from x, giving x offsets
     * from 0 down to -(n - 1).
     */
    private void generatePatternSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 0: {
                    // Placement happens before the drift, so this walk starts from the same cell
                    // as the straight and east-drifting south walks given the same pos.
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
            }
            // On average half the steps shift sideways, one block at most per step.
            if (rand.nextBoolean()) x -= 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Runs the pattern along positive x: the loop index is x, z stays 0 and horizontal logs get
     * Axis.X. With (99, 1, 0, -99) it places Y logs at x 0 (y 0 and 1), X logs at x 1 (y 2) and x
     * 2 (y 3), and Y logs at x 3 (y 3 then 2).
     */
    private void generatePatternEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        // z is the sideways coordinate for east and west walks; it stays 0 here and is what the
        // veering variants change.
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 0: {
                    // Axis.X marks logs lying along the walk's direction; vertical codes below
                    // switch to Axis.Y.
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    break;
                }
                case 1:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -1:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
                case 88:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * East walk whose z may grow by 1 after each step on a rand coin flip, so it drifts to
     * positive z.
     */
    private void generatePatternEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
            }
            // The drift comes after placement, so x=0 sits at z 0; a 5-element pattern can reach z
            // 4 at most on its last step.
            if (rand.nextBoolean()) z += 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * East walk drifting to negative z: each true rand flip subtracts 1 from z after the step's
     * cells are recorded.
     */
    private void generatePatternEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, z));
                    y -= 1;
                    break;
            }
            // With four shifts in a 5-element walk the last cells land at z -4; with none the walk
            // matches the straight east branch.
            if (rand.nextBoolean()) z -= 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Walks the pattern diagonally, element k landing at x = k and z = k from pos, so each step
     * moves one block out on both axes and neighbouring cells meet only at a vertical edge.
     * Example with (99, 1, 0, -99): Y logs at (0, 0, 0) and (0, 1, 0), then (1, 2, 1), (2, 3, 2),
     * then Y logs at (3, 3, 3) and (3, 2, 3).
     */
    private void generatePatternSouthEastDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            // The inner loop runs pattern.size() times per z but acts only when x equals z, so
            // exactly one element is handled per z, in order; y carries over between elements as
            // in the straight walks.
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case 0: {
                            // Horizontal diagonal logs use Axis.Z, the same axis as the south and
                            // north walks.
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            break;
                        }
                        case 1: {
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            y += 1;
                            break;
                        }
                        case -1: {
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            y -= 1;
                            break;
                        }
                        case 88:
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            y += 1;
                            break;
                        case 99:
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            y += 1;
                            break;
                        case -99:
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            y -= 1;
                            tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, z));
                            y -= 1;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal walk towards positive z and negative x: element k goes to (-k, y, k), so it mirrors
     * the south-east diagonal across x.
     */
    private void generatePatternSouthWestDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case 0: {
                            // x counts up from 0 and is negated only when building the position,
                            // so the z == x test still matches each element.
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            break;
                        }
                        case 1: {
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            y += 1;
                            break;
                        }
                        case -1: {
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            y -= 1;
                            break;
                        }
                        case 88:
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            y += 1;
                            break;
                        case 99:
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            y += 1;
                            break;
                        case -99:
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            y -= 1;
                            tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, z));
                            y -= 1;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Straight walk along negative x: element k is placed at x = -k with z fixed at 0, horizontal
     * logs using Axis.X.
     */
    private void generatePatternWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 0: {
                    // The first element lands at pos itself since -0 is 0, the same start as the
                    // east walk.
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    break;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * West walk in which each true rand flip adds 1 to z after the step, so cells drift to
     * positive z while x runs 0, -1, -2 and onward.
     */
    private void generatePatternWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    break;
            }
            if (rand.nextBoolean()) z += 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * West walk drifting to negative z, with at most one -1 per step decided by rand.
     */
    private void generatePatternWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.X);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(-x, y, z));
                    y -= 1;
                    break;
            }
            if (rand.nextBoolean()) z -= 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Straight walk along negative z: element k is placed at z = -k with x fixed at 0; horizontal
     * logs use Axis.Z as in the south walk.
     */
    private void generatePatternNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    break;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * North walk whose x may rise by 1 after each step on a rand flip, drifting to positive x.
     */
    private void generatePatternNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    break;
            }
            if (rand.nextBoolean()) x += 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * North walk whose x may fall by 1 after each step on a rand flip, drifting to negative x.
     */
    private void generatePatternNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 0: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    break;
                }
                case 1: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    break;
                }
                case -1: {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    break;
                }
                case 88:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y += 1;
                    break;
                case -99:
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    leafLoc.add(pos.m_142082_(x, y, -z));
                    y -= 1;
                    break;
            }
            if (rand.nextBoolean()) x -= 1;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal walk to positive x and negative z: element k goes to (k, y, -k). With (99, 1, 0,
     * -99) the horizontal logs land at (1, 2, -1) and (2, 3, -2).
     */
    private void generatePatternNorthEastDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case 0: {
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            break;
                        }
                        case 1: {
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            y += 1;
                            break;
                        }
                        case -1: {
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            y -= 1;
                            break;
                        }
                        case 88:
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            y += 1;
                            break;
                        case 99:
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            y += 1;
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            y += 1;
                            break;
                        case -99:
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            y -= 1;
                            tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(x, y, -z));
                            y -= 1;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    /**
     * Diagonal walk to negative x and negative z: element k goes to (-k, y, -k); with the other
     * three diagonal walks it covers all four quadrants around a start cell.
     */
    private void generatePatternNorthWestDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case 0: {
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            break;
                        }
                        case 1: {
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            y += 1;
                            break;
                        }
                        case -1: {
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Z);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            y -= 1;
                            break;
                        }
                        case 88:
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            y += 1;
                            break;
                        case 99:
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            y += 1;
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            y += 1;
                            break;
                        case -99:
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            y -= 1;
                            tLoc.put(pos.m_142082_(-x, y, -z), Direction.Axis.Y);
                            leafLoc.add(pos.m_142082_(-x, y, -z));
                            y -= 1;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
    }

    private static @Unmodifiable List<Integer> getRandomFringePattern(@Nonnull Random r) {
        // The table is rebuilt on every call; r is used once, for the index.
        List<List<Integer>> pot = new ArrayList<>();
        pot.add(List.of(99, 1, 1, -99));
        pot.add(List.of(99, 1, 1, 0, -99));
        pot.add(List.of(99, 1, 1, -1, -99));
        pot.add(List.of(99, 1, 1, 1, -99));
        pot.add(List.of(99, 1, 0, -99));
        pot.add(List.of(99, 1, 0, -1, -99));
        pot.add(List.of(99, 1, 0, 1, -99));
        pot.add(List.of(99, 1, -1, -99));
        pot.add(List.of(99, 1, -1, -1, -99));
        // nextInt(9) yields 0 to 8, so every entry can be drawn.
        return pot.get(r.nextInt(pot.size()));
    }

    /**
     * Picks one of eighteen entries uniformly; (99, 1, 0, -99) and (99, 1, 0, -99, -99) each
     * appear twice, so each has a 2 in 18 chance while every other entry has 1 in 18. Variants
     * ending in two -99 codes add two more vertical logs further down.
     */
    private static @Unmodifiable List<Integer> getRandomFringeDiagonalPattern(@Nonnull Random r) {
        List<List<Integer>> pot = new ArrayList<>();
        pot.add(List.of(99, 1, 1, 1, -99));
        pot.add(List.of(99, 1, 1, 1, -99, -99));
        pot.add(List.of(99, 1, 1, 0, -99));
        pot.add(List.of(99, 1, 1, 0, -99, -99));
        pot.add(List.of(99, 1, 1, -1, -99));
        pot.add(List.of(99, 1, 1, -1, -99, -99));
        pot.add(List.of(99, 1, 1, -1, -1, -99));
        pot.add(List.of(99, 1, 1, -1, -1, -99, -99));
        pot.add(List.of(99, 1, 0, -99));
        pot.add(List.of(99, 1, 0, -99, -99));
        pot.add(List.of(99, 1, 0, 1, -99));
        pot.add(List.of(99, 1, 0, 1, -99, -99));
        pot.add(List.of(99, 1, 0, -1, -99));
        pot.add(List.of(99, 1, 0, -1, -99, -99));
        pot.add(List.of(99, 1, 0, -1, -1, -99));
        pot.add(List.of(99, 1, 0, -1, -1, -99, -99));
        pot.add(List.of(99, 1, 0, -99));
        pot.add(List.of(99, 1, 0, -99, -99));
        return pot.get(r.nextInt(pot.size()));
    }

    /**
     * Six patterns of 9 to 11 elements; the last three repeat the first three with one more -99,
     * so those branches end with two extra logs lower down. Inner nodes use these for their
     * diagonal walks as well.
     */
    private static @Unmodifiable List<Integer> getRandomInnerPattern(@Nonnull Random r) {
        List<List<Integer>> pot = new ArrayList<>();
        pot.add(List.of(99, 1, 1, 1, 1, 0, -1, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 0, 1, 0, -1, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 0, 1, -1, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 1, 0, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 0, 1, 0, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 0, 1, -1, -99, -99, -99));
        return pot.get(r.nextInt(pot.size()));
    }

    /**
     * Four patterns of 14 or 15 elements for the twelve straight and veering centre walks; each
     * climbs with 99 and five 1 steps and ends with three -99 codes, six vertical logs going down.
     */
    private static @Unmodifiable List<Integer> getRandomCentreStraightPattern(@Nonnull Random r) {
        List<List<Integer>> pot = new ArrayList<>();
        pot.add(List.of(99, 1, 1, 1, 1, 1, 0, -1, 0, -1, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 1, 0, 1, 0, -1, -1, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 1, 1, 0, -1, 0, -1, -1, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 1, 0, 1, 0, -1, -1, -1, -1, -99, -99, -99));
        return pot.get(r.nextInt(pot.size()));
    }

    /**
     * Three patterns for the centre diagonals, each opening with 88 and differing only in having
     * two, three or four -1 steps. Traced on the south-east walk, the first one puts four Y logs
     * at (0, 0..3, 0), Y logs at (1, 4, 1) and (1, 5, 1), horizontal logs at y 6 to 9 for k 2 to
     * 5, then y 10 and 9 for k 6 and 7, and -99 pairs at k 8, 9 and 10 from y 8 down to y 3.
     */
    private static @Unmodifiable List<Integer> getRandomCentreDiagonalPattern(@Nonnull Random r) {
        List<List<Integer>> pot = new ArrayList<>();
        pot.add(List.of(88, 99, 1, 1, 1, 1, -1, -1, -99, -99, -99));
        pot.add(List.of(88, 99, 1, 1, 1, 1, -1, -1, -1, -99, -99, -99));
        pot.add(List.of(88, 99, 1, 1, 1, 1, -1, -1, -1, -1, -99, -99, -99));
        return pot.get(r.nextInt(pot.size()));
    }

    /**
     * Places the whole tree around pos and returns true, or returns false when level.m_5776_() is
     * true or any exception escapes the body. Order: root scan with block replacement, trunk and
     * node columns, roots then logs written, one crown leaf cluster on the centre column, then
     * fringe, inner and centre branches. state and chunkGenerator are not read, and nothing undoes
     * blocks already written when a later step fails.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        try {
            if (level.m_5776_()) {
                return false;
            }
            // Trunk and node column logs keyed by position, all with Axis.Y; written in one
            // setLogs call after collection.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Root positions, filled only during the scan below and handed to
            // WorldGenTools.setRoots.
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Fifty root offsets: four diagonal lines of six starting one below the trunk core
            // corners (2, 0), (2, 2), (0, 2) and (0, 0) and reaching out to plus or minus 5 or 7,
            // a six-cell column under (1, 1), and four axial lines of five along x = 1 or z = 1.
            // Every sloped line drops one block per block outward.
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

            // A 7 by 7 by 7 block of offsets, x and z from -2 to 4 and y from -6 to 0, 343
            // entries; only cells inside it can be replaced by the scan.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -2; rzx <= 4; rzx++) {
                for (int rzz = -2; rzz <= 4; rzz++) {
                    for (int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Scans 13 by 13 by 6 = 1014 cells below pos; y stops at -1, so the y = 0 layer of
            // rotZone is never visited. Every rootVecs and rotZone test is a linear
            // ArrayList.contains using Vec3i equality.
            for (int rx = -5; rx < 8; rx++) {
                for (int rz = -5; rz < 8; rz++) {
                    for (int ry = -6; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        // The material is read once per cell before any change to it and drives
                        // only that cell's decision.
                        Material mat = level.m_8055_(np).m_60767_();
                        // Root offsets take precedence: the scan never replaces a root cell, and
                        // records it as a Y-axis root only when mat.m_76332_() is false.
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

            // Trunk core: a 3 by 3 set of columns at x and z 0 to 2, each four logs tall from y -1
            // to 2.
            for (int tz = 0; tz < 3; tz++) {
                for (int tx = 0; tx < 3; tx++) {
                    for (int ty = -1; ty<3; ty++) {
                        tLoc.put(pos.m_142082_(tx, ty, tz), Direction.Axis.Y);
                    }
                }
            }
            // Widens the trunk with a 3-wide wall on each side, at x = -1, x = 3, z = 3 and z =
            // -1, giving a 5 by 5 footprint without its corners.
            for (int ti=0; ti<3; ti++) {
                for (int ty=-1; ty<3; ty++) {
                    tLoc.put(pos.m_142082_(-1, ty, ti), Direction.Axis.Y);
                    tLoc.put(pos.m_142082_(3, ty, ti), Direction.Axis.Y);
                    tLoc.put(pos.m_142082_(ti, ty, 3), Direction.Axis.Y);
                    tLoc.put(pos.m_142082_(ti, ty, -1), Direction.Axis.Y);
                }
            }
            // Adds one column two out from the middle of each side, so the footprint becomes a
            // stepped plus of 25 columns and 100 logs.
            for (int ty=-1; ty<3; ty++) {
                tLoc.put(pos.m_142082_(1, ty, 4), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(1, ty, -2), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(4, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_142082_(-2, ty, 1), Direction.Axis.Y);
            }

            // HashSet iteration order is not defined, so branches below are generated in no fixed
            // order.
            Set<TreeNode> fringeNodes = new HashSet<>();
            Set<TreeNode> innerNodes = new HashSet<>();
            // The centre node sits on the middle column (1, 1) of the trunk core; all inner nodes
            // lie on the trunk footprint and all fringe nodes just outside it.
            TreeNode centre = new TreeNode("c", 2, new Vec3i(1, 0, 1));

            // The second constructor argument is 2 for every node and is not read anywhere in this
            // method; only name() and offset() are.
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

            // Node columns start at node.offset().m_6630_(baseHeight) from pos; fringe loops run
            // baseHeight - 2 = 1 time, inner ones 2 and the centre 3, so column length steps up
            // towards the middle.
            for (TreeNode node : fringeNodes) {
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(baseHeight));
                for (int ty = 0; ty < baseHeight - 2; ty++) {
                    tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
                }
            }
            for (TreeNode node : innerNodes) {
                BlockPos offset = pos.m_141952_(node.offset().m_6630_(baseHeight));
                for (int ty = 0; ty < baseHeight - 1; ty++) {
                    tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
                }
            }
            // This offset outlives the loops: it is the base of the centre column and is reused
            // for the crown leaf seed.
            BlockPos offset = pos.m_141952_(centre.offset().m_6630_(baseHeight));
            for (int ty = 0; ty < baseHeight; ty++) {
                tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
            }

            // Roots and all collected trunk and column logs are written in two calls, before any
            // leaf or branch work starts.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            // A single position is taken from the centre column base via m_6630_(baseHeight + 1).
            // setLeaves expands it into the full 32-offset leaf cluster.
            Set<BlockPos> leafLoc = new HashSet<>();
            leafLoc.add(offset.m_6630_(baseHeight + 1));
            this.setLeaves(level, leafLoc);

            // Fringe branches: each of the four axial nodes gets a straight and two veering walks,
            // each with its own fringe pattern, and each of the twelve diagonal-side nodes gets
            // one diagonal walk, 24 branches in all. np comes from node.offset() through
            // m_6630_(baseHeight) and then m_7494_().
            for (TreeNode node : fringeNodes) {
                BlockPos np = pos.m_141952_(node.offset().m_6630_(baseHeight).m_7494_());
                switch (node.name()) {
                    case "s4" -> {
                        // Patterns come from fresh unseeded Random instances while rand goes only
                        // to the veering walks, so rand decides drift but not branch shape.
                        generatePatternSouthBranch(level, np, getRandomFringePattern(new Random()));
                        generatePatternSouthVeerEastBranch(level, np, getRandomFringePattern(new Random()), rand);
                        generatePatternSouthVeerWestBranch(level, np, getRandomFringePattern(new Random()), rand);
                    }
                    case "n4" -> {
                        generatePatternNorthBranch(level, np, getRandomFringePattern(new Random()));
                        generatePatternNorthVeerEastBranch(level, np, getRandomFringePattern(new Random()), rand);
                        generatePatternNorthVeerWestBranch(level, np, getRandomFringePattern(new Random()), rand);
                    }
                    case "e4" -> {
                        generatePatternEastBranch(level, np, getRandomFringePattern(new Random()));
                        generatePatternEastVeerSouthBranch(level, np, getRandomFringePattern(new Random()), rand);
                        generatePatternEastVeerNorthBranch(level, np, getRandomFringePattern(new Random()), rand);
                    }
                    case "w4" -> {
                        generatePatternWestBranch(level, np, getRandomFringePattern(new Random()));
                        generatePatternWestVeerSouthBranch(level, np, getRandomFringePattern(new Random()), rand);
                        generatePatternWestVeerNorthBranch(level, np, getRandomFringePattern(new Random()), rand);
                    }
                    // The three ne2 nodes all run the same diagonal direction, each from its own
                    // start cell and with an independently drawn pattern.
                    case "ne2e", "ne2c", "ne2n" -> generatePatternNorthEastDiagonalBranch(level, np, getRandomFringeDiagonalPattern(new Random()));
                    case "nw2w", "nw2c", "nw2n" -> generatePatternNorthWestDiagonalBranch(level, np, getRandomFringeDiagonalPattern(new Random()));
                    case "se2e", "se2c", "se2s" -> generatePatternSouthEastDiagonalBranch(level, np, getRandomFringeDiagonalPattern(new Random()));
                    case "sw2w", "sw2c", "sw2s" -> generatePatternSouthWestDiagonalBranch(level, np, getRandomFringeDiagonalPattern(new Random()));
                    // Every name added to fringeNodes has a case; a node added without one throws
                    // here, the catch prints it and the method returns false with earlier blocks
                    // left in place.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // Inner branches start from node.offset() with m_6630_ applied twice, first baseHeight
            // then baseHeight - 1; axial inner nodes get three walks and diagonal ones one, 16 in
            // all, all using getRandomInnerPattern.
            for (TreeNode node : innerNodes) {
                BlockPos np = pos.m_141952_(node.offset().m_6630_(baseHeight).m_6630_(baseHeight - 1));
                switch (node.name()) {
                    case "s2" -> {
                        generatePatternSouthBranch(level, np, getRandomInnerPattern(new Random()));
                        generatePatternSouthVeerEastBranch(level, np, getRandomInnerPattern(new Random()), rand);
                        generatePatternSouthVeerWestBranch(level, np, getRandomInnerPattern(new Random()), rand);
                    }
                    case "n2" -> {
                        generatePatternNorthBranch(level, np, getRandomInnerPattern(new Random()));
                        generatePatternNorthVeerEastBranch(level, np, getRandomInnerPattern(new Random()), rand);
                        generatePatternNorthVeerWestBranch(level, np, getRandomInnerPattern(new Random()), rand);
                    }
                    case "e2" -> {
                        generatePatternEastBranch(level, np, getRandomInnerPattern(new Random()));
                        generatePatternEastVeerSouthBranch(level, np, getRandomInnerPattern(new Random()), rand);
                        generatePatternEastVeerNorthBranch(level, np, getRandomInnerPattern(new Random()), rand);
                    }
                    case "w2" -> {
                        generatePatternWestBranch(level, np, getRandomInnerPattern(new Random()));
                        generatePatternWestVeerSouthBranch(level, np, getRandomInnerPattern(new Random()), rand);
                        generatePatternWestVeerNorthBranch(level, np, getRandomInnerPattern(new Random()), rand);
                    }
                    // Diagonal inner walks reuse the straight inner table rather than the diagonal
                    // fringe table, so they run 9 to 11 steps out.
                    case "se1" ->
                            generatePatternSouthEastDiagonalBranch(level, np, getRandomInnerPattern(new Random()));
                    case "sw1" ->
                            generatePatternSouthWestDiagonalBranch(level, np, getRandomInnerPattern(new Random()));
                    case "ne1" ->
                            generatePatternNorthEastDiagonalBranch(level, np, getRandomInnerPattern(new Random()));
                    case "nw1" ->
                            generatePatternNorthWestDiagonalBranch(level, np, getRandomInnerPattern(new Random()));
                    // All eight inner names have a case, so this is reached only if the node list
                    // changes without a matching case.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // cp comes from the centre offset with m_6630_(baseHeight) applied twice. The twelve
            // straight and veering centre walks start from cp.m_142128_(), m_142127_(),
            // m_142126_() and m_142125_(), three walks from each, every walk drawing its own
            // centre pattern.
            BlockPos cp = pos.m_141952_(centre.offset().m_6630_(baseHeight).m_6630_(baseHeight));
            generatePatternSouthBranch(level, cp.m_142128_(), getRandomCentreStraightPattern(new Random()));
            generatePatternSouthVeerEastBranch(level, cp.m_142128_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternSouthVeerWestBranch(level, cp.m_142128_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternNorthBranch(level, cp.m_142127_(), getRandomCentreStraightPattern(new Random()));
            generatePatternNorthVeerEastBranch(level, cp.m_142127_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternNorthVeerWestBranch(level, cp.m_142127_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternEastBranch(level, cp.m_142126_(), getRandomCentreStraightPattern(new Random()));
            generatePatternEastVeerSouthBranch(level, cp.m_142126_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternEastVeerNorthBranch(level, cp.m_142126_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternWestBranch(level, cp.m_142125_(), getRandomCentreStraightPattern(new Random()));
            generatePatternWestVeerSouthBranch(level, cp.m_142125_(), getRandomCentreStraightPattern(new Random()), rand);
            generatePatternWestVeerNorthBranch(level, cp.m_142125_(), getRandomCentreStraightPattern(new Random()), rand);
            // The four diagonal walks all start from cp.m_6625_(baseHeight) and open with 88, so
            // they place the same four vertical cells before splitting into their quadrants at the
            // 99 step.
            generatePatternSouthWestDiagonalBranch(level, cp.m_6625_(baseHeight), getRandomCentreDiagonalPattern(new Random()));
            generatePatternSouthEastDiagonalBranch(level, cp.m_6625_(baseHeight), getRandomCentreDiagonalPattern(new Random()));
            generatePatternNorthEastDiagonalBranch(level, cp.m_6625_(baseHeight), getRandomCentreDiagonalPattern(new Random()));
            generatePatternNorthWestDiagonalBranch(level, cp.m_6625_(baseHeight), getRandomCentreDiagonalPattern(new Random()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null for any random and bees arguments; the shown m_6334_ override never calls it.
     */
    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }
}
