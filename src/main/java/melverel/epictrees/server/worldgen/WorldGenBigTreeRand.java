/*
 * Grows one large randomized tree into a ServerLevel through m_6334_, which returns whether it
 * placed the tree. It scans the ground under pos for root positions and block replacements, deals
 * twelve consecutive heights out to named post nodes in three rings, and collects each post into
 * tLoc. Each node then gets a branch method that turns a WorldGenTools step pattern into logs,
 * writes them and their leaves at once, and returns its highest m_123342_. The stem is sized from
 * the highest result, so all branches run first; roots, posts, stem and a crown cluster are
 * written last.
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
 * Extends AbstractTreeGrower but overrides m_6334_ to place the tree itself, while m_203525_
 * offers no configured feature. All fields are final and m_6334_ works on locals, so an instance
 * carries nothing between trees except the leafVar picked at construction; every tree grown by one
 * instance shares that leafVar.
 */
public class WorldGenBigTreeRand extends AbstractTreeGrower {

    /**
     * Block state written for every log this class places: branch logs, posts, stem and roots all
     * reach WorldGenTools with this value.
     */
    final BlockState LOG;
    /**
     * Block state handed to WorldGenTools for every leaf placement made by setLeaves.
     */
    final BlockState LEAF;
    /**
     * At most one of these three variety fields drives leaf placement; see the precedence in
     * setLeaves.
     */
    final TreeVar treeVar;
    /**
     * May be null; drives leaves only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * May be null; drives leaves only when treeVar and palmVar are both null. When all three are
     * null, setLeaves still computes leaf positions but makes no WorldGenTools call, so the tree
     * has no leaves.
     */
    private final SatVar satVar;
    /**
     * Fixed for the life of the instance and passed unchanged to every leaf call.
     */
    private final LeafVar leafVar;

    /**
     * Any combination of the three variety arguments is accepted, including all null or more than
     * one set; with more than one set, the lower-ranked ones are simply never read. log and leaf
     * are stored as given.
     */
    public WorldGenBigTreeRand(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar,
                               @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Drawn from a fresh unseeded Random rather than from a level or caller source, so the
        // choice does not follow any world seed. LeafVar needs at least one constant, since
        // Random.nextInt(0) throws IllegalArgumentException.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns a set of log positions into leaf positions and places them in one call. Both the
     * template choice and the Random handed to WorldGenTools come from a Random made here, not
     * from the rand of m_6334_. An empty woodPositions gives an empty leaf set, which is still
     * passed to the chosen WorldGenTools method.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        // Nothing is placed when m_5776_ returns true; none of the callers in this class test it
        // themselves.
        if (!level.m_5776_()) {
            Random rand = new Random();
            // Template offsets applied to every wood position; the list only needs iteration, and
            // duplicates in the result are absorbed by the HashSet below.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();

            // One coin flip per call picks the template for every position in woodPositions, so
            // one branch's leaves share a single shape, while the crown cluster from m_6334_ flips
            // its own.
            if (rand.nextBoolean()) {
                // Small template, 11 offsets: one at +2, a plus of five at +1, the four side
                // neighbours at layer 0 and one at -1. (0,0,0) is not among them, so a log's own
                // position only enters the leaf set when a neighbouring log's offset reaches it.
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1)); //S
                leafVectors.add(new Vec3i(0, 1, -1)); //N
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1)); //FS
                leafVectors.add(new Vec3i(0, 0, -1)); //FN
                leafVectors.add(new Vec3i(0, -1, 0)); //LL
            } else {
                // Large template, 32 offsets over layers +3 to -1: one at +3, a plus of five at
                // +2, a full three by three at +1, at layer 0 the three by three ring without its
                // centre plus four blocks two out along each axis, and a plus of five at -1.
                // (0,0,0) is absent here as well.
                leafVectors.add(new Vec3i(0, 3, 0));
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(1, 2, 0));
                leafVectors.add(new Vec3i(-1, 2, 0));
                leafVectors.add(new Vec3i(0, 2, 1)); //S
                leafVectors.add(new Vec3i(0, 2, -1)); //N
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1)); //S
                leafVectors.add(new Vec3i(0, 1, -1)); //N
                leafVectors.add(new Vec3i(1, 1, -1));
                leafVectors.add(new Vec3i(-1, 1, -1));
                leafVectors.add(new Vec3i(1, 1, 1));
                leafVectors.add(new Vec3i(-1, 1, 1));
                leafVectors.add(new Vec3i(2, 0, 0));
                leafVectors.add(new Vec3i(-2, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 2)); //FS
                leafVectors.add(new Vec3i(0, 0, -2)); //FN
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1)); //CS
                leafVectors.add(new Vec3i(0, 0, -1)); //CN
                leafVectors.add(new Vec3i(1, 0, -1));
                leafVectors.add(new Vec3i(-1, 0, -1));
                leafVectors.add(new Vec3i(1, 0, 1));
                leafVectors.add(new Vec3i(-1, 0, 1));
                leafVectors.add(new Vec3i(0, -1, 0)); //LL
                leafVectors.add(new Vec3i(1, -1, 0));
                leafVectors.add(new Vec3i(-1, -1, 0));
                leafVectors.add(new Vec3i(0, -1, 1)); //LCS
                leafVectors.add(new Vec3i(0, -1, -1)); //LCN
            }

            // A HashSet, so offsets from neighbouring logs that name the same spot count once; the
            // size is at most woodPositions.size() times the template size, for example 320 for 10
            // logs with the large template.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    leafPositions.add(woodPos.m_141952_(vector));
                }
            }

            // At most one WorldGenTools call, picked by the first non-null of treeVar, palmVar and
            // satVar; each receives the local rand and the instance's leafVar and LEAF.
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
     * Builds one branch with the step index as third argument of m_142082_ and the first held at
     * 0, writes its logs and leaves before returning, and returns the largest m_123342_ among its
     * logs. Example pattern [0, 1, 99, 0]: index 0 puts (0,0,0) as Z with y staying 0; index 1
     * puts (0,0,1) and y becomes 1; index 2 puts (0,1,2) and (0,2,2) as Y and y becomes 3; index 3
     * puts (0,3,3).
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                               @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Logs at indices above leafStart are added to leafLoc and those at or below it stay bare,
        // so the leafy part is the far end of the branch. With leafStart 1 in the four-step
        // example, indices 2 and 3 give three leaf-bearing logs.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, x = 0;
        // z is both the step index and the along-branch argument, so each pattern entry advances
        // exactly one block along the branch, whatever its vertical effect.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                // Both logs share this index and stack through y, so the next entry starts two
                // above where this one began.
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                // The four-log climb never enters leafLoc, even past leafStart, so such vertical
                // runs stay bare.
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                }
                // Mirrors the 99 case downward: the first log sits at the current y, the second
                // one lower, and y ends two below where this index began.
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Any other value, 0 and negatives besides -99 included, puts one log marked
                // Axis.Z and then shifts y for the next index: 1 climbs one, -1 drops one, 0 stays
                // level, and 3 leaves a two-block vertical gap before the next log.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }

        // Logs go in before leaves, and both happen while m_6334_ is still iterating its nodes;
        // this tLoc is local and never merged into the maps of m_6334_.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        // Starts below any height, so the highest log's m_123342_ value is returned even when it
        // is negative.
        int yMax = Integer.MIN_VALUE;
        // Every log counts, including the bare 88 runs, so a leafless climb can set the result.
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same step encoding as generatePatternSouthBranch, but after each index a coin flip from the
     * caller's rand may raise x by one, so the branch drifts sideways in single-block jogs. Index
     * 0 always uses x = 0, and the log at index k has x between 0 and k, for example 0 to 5 at the
     * last index of a six-step pattern.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // leafStart is drawn without the rand argument, so the drift flips and the leaf threshold
        // come from separate draws.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, x = 0;
        // The along-branch argument comes straight from the index, while x carries the drift
        // accumulated so far.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                // Like every branch method, the 88 climb gets four logs and no leaves.
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Flat logs stay marked Axis.Z even after x has drifted, so a sideways jog is
                // never marked Axis.X.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // The flip happens after this index's logs are put, so the drift shows from the next
            // index on, and a 99, 88 or -99 run keeps its whole vertical stack at one x.
            if (rand.nextBoolean()) {
                x++;
            }
        }

        // Writes this branch's logs and then its leaves before handing back the height, as every
        // branch method does.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        // Starts below any height, so a branch with at least one log returns that log's m_123342_
        // or a higher one.
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Mirror of generatePatternSouthVeerEastBranch with the same z stepping, but each coin flip
     * may lower x by one, so at index k the first argument lies between -k and 0.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Same threshold rule: only indices above leafStart carry leaves.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, x = 0;
        // One pass per pattern entry; the third argument grows by one each pass while x only ever
        // decreases.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // One flat log marked Axis.Z at the current drift, then y moves by the step value.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // Uses the rand passed by m_6334_, so each flip advances that shared stream and shifts
            // every random choice m_6334_ makes afterwards, including later branches' patterns.
            if (rand.nextBoolean()) {
                x--;
            }
        }

        // Log and leaf writes happen here, before m_6334_ reads this method's result.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same step encoding with the index feeding the first argument of m_142082_ and the third held
     * at 0; flat logs are marked Axis.X. Example pattern [1, 0, -99]: index 0 puts (0,0,0) and y
     * becomes 1; index 1 puts (1,1,0); index 2 puts (2,1,0) and (2,0,0) as Y, leaving y at -1.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                              @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // One leafStart per branch, drawn before the loop and compared with the index x.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);
        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, z = 0;
        // x is both index and along-branch argument here; z is never changed in this method.
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                // Four stacked Y logs at one index, none of them in leafLoc.
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Axis.X here where the z-stepping methods use Axis.Z, matching the argument the
                // index advances.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }

        // The branch is complete in the level before the next node is handled.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * East stepping with drift: after each index a coin flip from rand may raise z by one, so the
     * third argument at index k lies between 0 and k.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Threshold as in the other branch methods; the drift does not affect which indices carry
        // leaves.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, z = 0;
        // x advances every pass; z changes only through the flips below.
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Flat logs keep Axis.X whatever z has drifted to.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // Checked after every index, vertical steps included, so a two- or four-log run can be
            // followed by a sideways jog before the next log.
            if (rand.nextBoolean()) {
                z++;
            }
        }

        // Writes go out immediately; the returned height is taken from the positions just written.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Counterpart of generatePatternEastVeerSouthBranch with z lowered instead of raised, giving a
     * third argument between -k and 0 at index k.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Indices above leafStart carry leaves, as in the straight east branch.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, z = 0;
        // Same index-as-first-argument stepping as the east branch.
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // One Axis.X log at the drifted z, then y shifts by the step.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // Each lowering of z draws from the caller's rand, consuming one value per pattern
            // entry.
            if (rand.nextBoolean()) {
                z--;
            }
        }

        // Logs, then leaves, then the height scan.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same encoding as generatePatternEastBranch, but every m_142082_ call gets -x, so the index
     * runs along negative first arguments. Example [0, 1]: puts (0,0,0), then (-1,0,0), and y
     * becomes 1 after it.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                              @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Compared with the counter x, which stays non-negative even though positions use -x.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, z = 0;
        // x counts up from 0 as in the east method; only the sign at each call differs.
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case 99 -> { //Y
                    // Negating at each call rather than counting x downward keeps the loop bound
                    // and the leafStart comparison identical to the east method.
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // One Axis.X log at -x, then y shifts by the step value.
                default -> {
                    BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }

        // Both writes happen before returning, so later branches are computed with this one
        // already in the level.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * West stepping with drift: the first argument is minus the index, and a coin flip after each
     * index may raise z by one, giving 0 to k at index k.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaf threshold for this branch, drawn independently of the drift.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, z = 0;
        // x is the counter; -x is what reaches m_142082_.
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Flat log marked Axis.X at the current drift.
                default -> {
                    BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // The raise applies from the next index on, so index 0 always sits at z = 0.
            if (rand.nextBoolean()) {
                z++;
            }
        }

        // Writes this branch before m_6334_ continues to the next node.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * West stepping with drift toward smaller third arguments: first argument minus the index,
     * third argument lowered by a coin flip after each index, reaching at least -k at index k.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Only logs at indices past leafStart go into leafLoc.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, z = 0;
        // One pass per pattern entry, advancing one block along negative first arguments.
        for (int x = 0; x < pattern.size(); x++) {
            int step = pattern.get(x);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(-x, y, z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Flat log marked Axis.X, then y shifts by the step.
                default -> {
                    BlockPos np = pos.m_142082_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // Each flip consumes one value from the caller's rand, whether or not it moves z.
            if (rand.nextBoolean()) {
                z--;
            }
        }

        // Logs and leaves are written before the result is computed.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same encoding as generatePatternSouthBranch with the third argument negated, so the index
     * runs along negative third arguments and flat logs keep Axis.Z. Example [99, 0]: puts (0,0,0)
     * and (0,1,0) as Y, then (0,2,-1) as Z.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                               @Nonnull @Unmodifiable List<Integer> pattern) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Compared against z, the non-negative counter, not against -z.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, x = 0;
        // z counts up from 0; only its sign at each call differs from the south method.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // One Axis.Z log at -z, then y shifts by the step.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
        }

        // Logs, then leaves, then the height scan, as in the south method.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * North stepping with the first argument raised by a coin flip after each index, reaching at
     * most k at index k.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // One leafStart per branch, drawn before any drift flips.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, x = 0;
        // Negative third argument from the index, first argument from the drift.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Flat logs stay Axis.Z even where x has drifted.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // A flip after every entry, so a pattern of n entries consumes n values from rand.
            if (rand.nextBoolean()) {
                x++;
            }
        }

        // This branch is in the level before m_6334_ compares its result.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * North stepping with the first argument lowered by a coin flip after each index, reaching at
     * least -k at index k.
     */
    @SuppressWarnings("DuplicatedCode")
    private Integer generatePatternNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull Random rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Indices past leafStart carry leaves.
        int leafStart = WorldGenTools.getRandomInt(pattern.size() - 2);

        //99 = two logs up, 88 = four logs up, -99 = two logs down, otherwise one log then y += value
        int y = 0, x = 0;
        // Each pass advances one block along negative third arguments.
        for (int z = 0; z < pattern.size(); z++) {
            int step = pattern.get(z);
            switch (step) {
                case 99 -> { //Y
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case 88 -> {
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                    tLoc.put(pos.m_142082_(x, y, -z), Direction.Axis.Y);
                    y++;
                }
                case -99 -> { //-Y
                    BlockPos pos1 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_142082_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > leafStart) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // One Axis.Z log, then y shifts by the step value.
                default -> {
                    BlockPos np = pos.m_142082_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > leafStart) {
                        leafLoc.add(np);
                    }
                    y += step;
                }
            }
            // The lowering applies from the next index, so index 0 stays at x = 0.
            if (rand.nextBoolean()) {
                x--;
            }
        }

        // Writes this branch's logs and then its leaves.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Returns null for every random and bees value, so no configured feature is offered; this
     * class places its tree through its own m_6334_ instead.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean bees) {
        return null;
    }

    /**
     * Builds the whole tree in one call: it scans below for roots and replacements, picks post
     * heights, grows one branch per post, then writes roots, posts, stem and crown. It returns
     * true once the tree is written, and false when it skips or catches an exception.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos,
                           @NotNull BlockState state, @NotNull Random rand) {
        // Any exception from the body, including the IllegalStateException for an unknown node
        // name, is printed and turned into false; writes made by calls before the throw are not
        // undone here.
        try {
            // When f_46443_ is true nothing is placed, and the method returns false.
            if (!level.f_46443_) {
                // Collects posts and stem only; each branch keeps its own map, so this one is
                // written once near the end.
                Map<BlockPos, Direction.Axis> tLoc = new HashMap<>(); //TreeLocs
                // Filled by the root scan and written by WorldGenTools.setRoots after every
                // branch.
                Map<BlockPos, Direction.Axis> rLoc = new HashMap<>(); //RootLocs

                // Gives 9 to 16; the twelve post heights below run from height - 12 up to height -
                // 1.
                int height = rand.nextInt(8) + 9;

                // Fifty offsets, all with a second component from -6 to -1: four diagonal arms of
                // six, a column of six and four straight arms of five. They are matched by Vec3i
                // equality against the scan vectors below.
                ArrayList<Vec3i> rootVecs = new ArrayList<>();
                // Each diagonal arm moves one block inward on both horizontal components per layer
                // up, from an outer corner of the scanned area toward the stem column; this one
                // runs from (7,-6,-5) to (2,-1,0).
                rootVecs.add(new Vec3i(7, -6, -5));  //NE loc
                rootVecs.add(new Vec3i(6, -5, -4));
                rootVecs.add(new Vec3i(5, -4, -3));
                rootVecs.add(new Vec3i(4, -3, -2));
                rootVecs.add(new Vec3i(3, -2, -1));
                rootVecs.add(new Vec3i(2, -1, 0));

                // Same pattern from the opposite corner along the third component, ending at
                // (2,-1,2).
                rootVecs.add(new Vec3i(7, -6, 7)); //SE loc
                rootVecs.add(new Vec3i(6, -5, 6));
                rootVecs.add(new Vec3i(5, -4, 5));
                rootVecs.add(new Vec3i(4, -3, 4));
                rootVecs.add(new Vec3i(3, -2, 3));
                rootVecs.add(new Vec3i(2, -1, 2));

                rootVecs.add(new Vec3i(-5, -6, 7)); //SW loc
                rootVecs.add(new Vec3i(-4, -5, 6));
                rootVecs.add(new Vec3i(-3, -4, 5));
                rootVecs.add(new Vec3i(-2, -3, 4));
                rootVecs.add(new Vec3i(-1, -2, 3));
                rootVecs.add(new Vec3i(0, -1, 2));

                rootVecs.add(new Vec3i(-5, -6, -5)); //NW loc
                rootVecs.add(new Vec3i(-4, -5, -4));
                rootVecs.add(new Vec3i(-3, -4, -3));
                rootVecs.add(new Vec3i(-2, -3, -2));
                rootVecs.add(new Vec3i(-1, -2, -1));
                rootVecs.add(new Vec3i(0, -1, 0));

                // Column at first and third component 1, the same column as the stem co at
                // (1,0,1), covering the six layers below it.
                rootVecs.add(new Vec3i(1, -6, 1)); //CENTER
                rootVecs.add(new Vec3i(1, -5, 1));
                rootVecs.add(new Vec3i(1, -4, 1));
                rootVecs.add(new Vec3i(1, -3, 1));
                rootVecs.add(new Vec3i(1, -2, 1));
                rootVecs.add(new Vec3i(1, -1, 1));

                // The straight arms have five entries and stop at layer -2, one layer short of the
                // diagonal arms and the column.
                rootVecs.add(new Vec3i(1, -6, 7)); //S MID
                rootVecs.add(new Vec3i(1, -5, 6));
                rootVecs.add(new Vec3i(1, -4, 5));
                rootVecs.add(new Vec3i(1, -3, 4));
                rootVecs.add(new Vec3i(1, -2, 3));

                rootVecs.add(new Vec3i(1, -6, -5)); //N MID
                rootVecs.add(new Vec3i(1, -5, -4));
                rootVecs.add(new Vec3i(1, -4, -3));
                rootVecs.add(new Vec3i(1, -3, -2));
                rootVecs.add(new Vec3i(1, -2, -1));

                rootVecs.add(new Vec3i(7, -6, 1));  //E MID
                rootVecs.add(new Vec3i(6, -5, 1));
                rootVecs.add(new Vec3i(5, -4, 1));
                rootVecs.add(new Vec3i(4, -3, 1));
                rootVecs.add(new Vec3i(3, -2, 1));

                rootVecs.add(new Vec3i(-5, -6, 1));  //W MID
                rootVecs.add(new Vec3i(-4, -5, 1));
                rootVecs.add(new Vec3i(-3, -4, 1));
                rootVecs.add(new Vec3i(-2, -3, 1));
                rootVecs.add(new Vec3i(-1, -2, 1));

                // Seven by seven by seven offsets, 343 in all, a cube reaching from -2 to 4
                // horizontally around the stem column.
                ArrayList<Vec3i> rotZone = new ArrayList<>();

                for (int rzx = -2; rzx <= 4; rzx++) {
                    for (int rzz = -2; rzz <= 4; rzz++) {
                        for (int rzy = -6; rzy <= 0; rzy++) {
                            rotZone.add(new Vec3i(rzx, rzy, rzz));
                        }
                    }
                }

                // Visits 13 x 13 x 6 = 1014 offsets below pos, horizontal components -5 to 7 and
                // vertical -6 to -1; each visit does a linear contains over rootVecs and, when
                // needed, over rotZone.
                for (int rx = -5; rx < 8; rx++) {
                    for (int rz = -5; rz < 8; rz++) {
                        for (int ry = -6; ry < 0; ry++) {
                            Vec3i vec = new Vec3i(rx, ry, rz);
                            BlockPos np = pos.m_141952_(vec);
                            // Read once per position before any write to that position; because
                            // the two branches below exclude each other, root offsets inside
                            // rotZone are never replaced.
                            Material mat = level.m_8055_(np).m_60767_();

                            // A root offset is recorded only where m_76332_ on its material is
                            // false; where it is true nothing is recorded and, since the else
                            // branch is skipped, nothing replaced.
                            if (rootVecs.contains(vec)) {
                                if (!mat.m_76332_()) {
                                    rLoc.put(np, Direction.Axis.Y);
                                }
                            } else if (mat.m_76332_()){
                                if (rotZone.contains(vec)) {
                                    // Written at once during the scan, before any log, root or
                                    // leaf is placed.
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }

                // Twelve consecutive values from height - 1 down to height - 12; the do-while runs
                // exactly twelve times, since each pass adds one.
                ArrayList<Integer> possible = new ArrayList<>();
                int index = height - 1;
                do {
                    possible.add(index);
                    index--;
                } while (possible.size() < 12);

                // The values are already distinct, so the HashSet keeps all twelve, and ascending
                // order gives sh.get(i) = height - 12 + i. Height 9 gives -3 through 8, height 16
                // gives 4 through 15. Indices 0 to 3 feed the outer ring, 4 to 7 the corners, 8 to
                // 11 the inner ring.
                List<Integer> sh = new ArrayList<>(new HashSet<>(possible));
                Collections.sort(sh);
                // Each node later becomes one post and one branch, with the branch method chosen
                // from the node's name.
                Set<TreeNode> nodes = new HashSet<>();

                // Drawn before the ring switches and read only by the corner-ring switch, choosing
                // between two one-per-corner layouts and a layout with two nodes per height.
                int dice = rand.nextInt(3);

                // Offsets from pos: the stem sits at (1,0,1), the four far offsets two blocks out
                // from it along each horizontal axis, the corners at diagonal distance one and the
                // last four at distance one along an axis.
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

                // Deals the four lowest heights to the four far nodes in one of eight orders. A
                // node exists only when its height is positive: height 9 gives none, 10 only the
                // node given sh.get(3), 11 two, 12 three, and 13 or more all four.
                switch (rand.nextInt(8)) {
                    case 0 -> {
                        // sh.get(0) is height - 12, positive only from height 13.
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                        }
                        // sh.get(1) is height - 11, positive from height 12.
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                        }
                        // sh.get(2) is height - 10, positive from height 11.
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                        }
                        // sh.get(3) is height - 9, positive from height 10.
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(3), farWest));
                        }
                    }
                    case 1 -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(2), farWest));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(3), farEast));
                        }
                    }
                    case 2 -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(3), farWest));
                        }
                    }
                    case 3 -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(2), farWest));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(3), farEast));
                        }
                    }
                    case 4 -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(0), farEast));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(1), farWest));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(2), farNorth));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(3), farSouth));
                        }
                    }
                    case 5 -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(0), farEast));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(1), farWest));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(2), farSouth));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(3), farNorth));
                        }
                    }
                    case 6 -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(0), farWest));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(1), farEast));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(2), farNorth));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(3), farSouth));
                        }
                    }
                    default -> {
                        if (sh.get(0) > 0) {
                            nodes.add(new TreeNode("far_west", sh.get(0), farWest));
                        }
                        if (sh.get(1) > 0) {
                            nodes.add(new TreeNode("far_east", sh.get(1), farEast));
                        }
                        if (sh.get(2) > 0) {
                            nodes.add(new TreeNode("far_south", sh.get(2), farSouth));
                        }
                        if (sh.get(3) > 0) {
                            nodes.add(new TreeNode("far_north", sh.get(3), farNorth));
                        }
                    }
                }

                // Deals sh.get(4) to sh.get(7), equal to height - 8 to height - 5 and at least 1
                // for every height, so these nodes need no guard. With dice 0 or 1 each corner
                // offset gets one node; with dice 2 each of the four heights gets two nodes on
                // different corners, eight in all.
                switch (rand.nextInt(8)) {
                    case 0 -> {
                        if (dice == 0) {
                            // Each name here picks the branch method of the same name in the node
                            // loop below.
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                        } else if (dice == 1) {
                            // Same corner offsets and heights as dice 0, but each corner gets the
                            // other veer name, so a different branch method and start position are
                            // used.
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        } else {
                            // Two names share each height, so their posts end level and their
                            // branches start at the same height.
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));

                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        }
                    }
                    case 1 -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        } else {
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        }
                    }
                    case 2 -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        } else {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        }
                    }
                    case 3 -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        } else {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));

                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        }
                    }
                    case 4 -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        } else {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));

                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        }
                    }
                    case 5 -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        } else {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        }
                    }
                    case 6 -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        } else {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        }
                    }
                    default -> {
                        if (dice == 0) {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        } else {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));

                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        }
                    }
                }


                // The four highest heights, height - 4 to height - 1, go to the inner ring in one
                // of eight orders; these four nodes are added in every run.
                switch (rand.nextInt(8)) {
                    case 0 -> {
                        // sh.get(8) is height - 4, the lowest of the inner-ring heights.
                        nodes.add(new TreeNode("north", sh.get(8), north));
                        nodes.add(new TreeNode("south", sh.get( 9), south));
                        nodes.add(new TreeNode("east", sh.get(10), east));
                        nodes.add(new TreeNode("west", sh.get(11), west));
                    }
                    case 1 -> {
                        nodes.add(new TreeNode("north", sh.get(8), north));
                        nodes.add(new TreeNode("south", sh.get( 9), south));
                        nodes.add(new TreeNode("west", sh.get(10), west));
                        nodes.add(new TreeNode("east", sh.get(11), east));
                    }
                    case 2 -> {
                        nodes.add(new TreeNode("south", sh.get(8), south));
                        nodes.add(new TreeNode("north", sh.get( 9), north));
                        nodes.add(new TreeNode("east", sh.get(10), east));
                        nodes.add(new TreeNode("west", sh.get(11), west));
                    }
                    case 3 -> {
                        nodes.add(new TreeNode("south", sh.get(8), south));
                        nodes.add(new TreeNode("north", sh.get( 9), north));
                        nodes.add(new TreeNode("west", sh.get(10), west));
                        nodes.add(new TreeNode("east", sh.get(11), east));
                    }
                    case 4 -> {
                        nodes.add(new TreeNode("east", sh.get(8), east));
                        nodes.add(new TreeNode("west", sh.get( 9), west));
                        nodes.add(new TreeNode("north", sh.get(10), north));
                        nodes.add(new TreeNode("south", sh.get(11), south));
                    }
                    case 5 -> {
                        nodes.add(new TreeNode("east", sh.get(8), east));
                        nodes.add(new TreeNode("west", sh.get( 9), west));
                        nodes.add(new TreeNode("south", sh.get(10), south));
                        nodes.add(new TreeNode("north", sh.get(11), north));
                    }
                    case 6 -> {
                        nodes.add(new TreeNode("west", sh.get(8), west));
                        nodes.add(new TreeNode("east", sh.get( 9), east));
                        nodes.add(new TreeNode("north", sh.get(10), north));
                        nodes.add(new TreeNode("south", sh.get(11), south));
                    }
                    default -> {
                        nodes.add(new TreeNode("west", sh.get(8), west));
                        nodes.add(new TreeNode("east", sh.get( 9), east));
                        nodes.add(new TreeNode("south", sh.get(10), south));
                        nodes.add(new TreeNode("north", sh.get(11), north));
                    }
                }

                // Each post is a column of logs at the node's offset for ny from -1 to the node
                // height inclusive, height + 2 entries, so height 4 gives six. Nodes sharing an
                // offset fill the same map keys, and the taller one covers the shorter.
                for (TreeNode node : nodes) {
                    BlockPos no = pos.m_141952_(node.offset());
                    for (int ny = -1; ny <= node.height(); ny++) {
                        tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                    }
                }

                // Drawn once and passed to every getRandomPattern call, so all branches of one
                // tree share both flags; only the last argument differs between straight and
                // veering branches.
                boolean isWeep = rand.nextBoolean();
                boolean isSteep = rand.nextBoolean();
                // Receives only the crown position after the stem is sized; branch leaves were
                // already placed inside the branch methods.
                HashSet<BlockPos> leafLoc = new HashSet<>();
                // Raised by each branch result; the corner and inner rings always add nodes, so at
                // least one branch runs.
                int maxHeight = Integer.MIN_VALUE;
                // Iterates a HashSet, so the order of branches, and with it the sequence of rand
                // draws they consume, follows the set's iteration order rather than the order the
                // nodes were added.
                for (TreeNode node : nodes) {
                    switch (node.name()) {
                        // Straight branches take their start from the node's own offset: m_6630_
                        // with the node height, an optional m_7494_ chosen by a coin flip, then
                        // m_142128_, the result given to pos.m_141952_.
                        case "south", "far_south" -> {
                            BlockPos sso;
                            if (rand.nextBoolean()) {
                                sso = pos.m_141952_(node.offset().m_6630_(node.height()).m_7494_().m_142128_());
                            } else {
                                sso = pos.m_141952_(node.offset().m_6630_(node.height()).m_142128_());
                            }
                            // The false flag requests a straight pattern; the branch method only
                            // reads the list.
                            @Unmodifiable List<Integer> ssp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                            int result = generatePatternSouthBranch(level, sso, ssp);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "north", "far_north" -> {
                            BlockPos sno;
                            if (rand.nextBoolean()) {
                                sno = pos.m_141952_(node.offset().m_6630_(node.height()).m_7494_().m_142127_());
                            } else {
                                sno = pos.m_141952_(node.offset().m_6630_(node.height()).m_142127_());
                            }
                            @Unmodifiable List<Integer> snp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                            int result = generatePatternNorthBranch(level, sno, snp);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "east", "far_east" -> {
                            BlockPos seo;
                            if (rand.nextBoolean()) {
                                seo = pos.m_141952_(node.offset().m_6630_(node.height()).m_7494_().m_142126_());
                            } else {
                                seo = pos.m_141952_(node.offset().m_6630_(node.height()).m_142126_());
                            }
                            @Unmodifiable List<Integer> sep = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                            int result = generatePatternEastBranch(level, seo, sep);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "west", "far_west" -> {
                            BlockPos swo;
                            if (rand.nextBoolean()) {
                                swo = pos.m_141952_(node.offset().m_6630_(node.height()).m_7494_().m_142125_());
                            } else {
                                swo = pos.m_141952_(node.offset().m_6630_(node.height()).m_142125_());
                            }
                            @Unmodifiable List<Integer> swp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                            int result = generatePatternWestBranch(level, swo, swp);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        // Veering branches take their start from fixed arguments to pos.m_142082_
                        // and use only the node's height, never its offset; the second argument is
                        // height or height + 1 by a coin flip. Example height 5: (-1, 5, 0) or
                        // (-1, 6, 0).
                        case "west_veer_north" -> {
                            BlockPos wvno;
                            if (rand.nextBoolean()) {
                                wvno = pos.m_142082_(-1, node.height() + 1, 0);
                            } else {
                                wvno = pos.m_142082_(-1, node.height(), 0);
                            }
                            @Unmodifiable List<Integer> wvnp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            // rand is passed on, so this branch's drift flips come from the same
                            // stream as every later draw in this method.
                            int result = generatePatternWestVeerNorthBranch(level, wvno, wvnp, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "east_veer_south" -> {
                            BlockPos evso;
                            if (rand.nextBoolean()) {
                                // First argument 3 and third argument 2, fixed whichever corner
                                // offset the node was created with.
                                evso = pos.m_142082_(3, node.height() + 1, 2);
                            } else {
                                evso = pos.m_142082_(3, node.height(), 2);
                            }
                            @Unmodifiable List<Integer> evsp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternEastVeerSouthBranch(level, evso, evsp, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "south_veer_west" -> {
                            BlockPos svwo;
                            if (rand.nextBoolean()) {
                                svwo = pos.m_142082_(0, node.height() + 1, 3);
                            } else {
                                svwo = pos.m_142082_(0, node.height(), 3);
                            }
                            @Unmodifiable List<Integer> svwp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternSouthVeerWestBranch(level, svwo, svwp, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "north_veer_east" -> {
                            BlockPos nveo;
                            if (rand.nextBoolean()) {
                                nveo = pos.m_142082_(2, node.height() + 1, -1);
                            } else {
                                nveo = pos.m_142082_(2, node.height(), -1);
                            }
                            @Unmodifiable List<Integer> nvep = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternNorthVeerEastBranch(level, nveo, nvep, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "west_veer_south" -> {
                            BlockPos wvso;
                            if (rand.nextBoolean()) {
                                wvso = pos.m_142082_(-1, node.height() + 1, 2);
                            } else {
                                wvso = pos.m_142082_(-1, node.height(), 2);
                            }
                            @Unmodifiable List<Integer> wvsp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternWestVeerSouthBranch(level, wvso, wvsp, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "east_veer_north" -> {
                            BlockPos evno;
                            if (rand.nextBoolean()) {
                                evno = pos.m_142082_(3, node.height() + 1, 0);
                            } else {
                                evno = pos.m_142082_(3, node.height(), 0);
                            }
                            @Unmodifiable List<Integer> evnp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternEastVeerNorthBranch(level, evno, evnp, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "south_veer_east" -> {
                            BlockPos sveo;
                            if (rand.nextBoolean()) {
                                sveo = pos.m_142082_(2, node.height() + 1, 3);
                            } else {
                                sveo = pos.m_142082_(2, node.height(), 3);
                            }
                            @Unmodifiable List<Integer> svep = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternSouthVeerEastBranch(level, sveo, svep, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        case "north_veer_west" -> {
                            BlockPos nvwo;
                            if (rand.nextBoolean()) {
                                nvwo = pos.m_142082_(0, node.height() + 1, -1);
                            } else {
                                nvwo = pos.m_142082_(0, node.height(), -1);
                            }
                            @Unmodifiable List<Integer> nvwp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);
                            int result = generatePatternNorthVeerWestBranch(level, nvwo, nvwp, rand);
                            if (result > maxHeight) {
                                maxHeight = result;
                            }
                        }
                        // Every name created above has a case, so this runs only for a name added
                        // without one; the throw is caught below and turned into false after
                        // earlier branches were already written.
                        default -> throw new IllegalStateException("Unexpected value: " + node.name());
                    }
                }

                // Stem column at (1,0,1) from pos, the centre of the ring of posts and the top of
                // the central root column.
                BlockPos co = pos.m_142082_(1, 0, 1);
                // maxHeight is an m_123342_ value of a branch log, so subtracting pos's own value
                // makes it relative to pos, and + 1 puts the stem's last entry one past it.
                // Example: pos at 64 and highest branch log at 80 give stemHeight 17, and the loop
                // puts cy from -1 to 17, 19 entries.
                int stemHeight = maxHeight - pos.m_123342_() + 1;
                for (int cy = -1; cy <= stemHeight; cy++) {
                    tLoc.put(co.m_6630_(cy), Direction.Axis.Y);
                }
                // Only the stem's last entry is given to setLeaves, which spreads one template of
                // 11 or 32 offsets around it.
                leafLoc.add(co.m_6630_(stemHeight));

                // Roots, then posts and stem, then the crown leaves: all come after every branch,
                // since stemHeight needed every branch result.
                WorldGenTools.setRoots(rLoc, LOG, level);
                WorldGenTools.setLogs(level, tLoc, LOG);
                setLeaves(level, leafLoc);
                // Reported once the writes above have been called.
                return true;
            }
            return false;
        } catch (Exception e) {
            // The stack trace goes to standard error, and no exception leaves m_6334_.
            e.printStackTrace();
            return false;
        }
    }
}
