/*
 * Grows a large tree into a ServerLevel when the m_6334_ override runs. It first lays roots and
 * rewrites some ground below the base, then raises between eight and sixteen stem columns around a
 * 3x3 footprint at staggered heights. A wandering branch leaves from each stem node, and last
 * comes a centre column that ends two blocks above the highest branch log. Each of the twelve
 * direction-specific branch methods records a walk of log positions, writes them with
 * WorldGenTools.setLogs, passes its outer part to setLeaves, and returns the highest Y it reached,
 * which m_6334_ uses to size the centre column. setLeaves expands positions by one of two fixed
 * cluster patterns and delegates placement to whichever of treeVar, palmVar or satVar is set, with
 * the leafVar fixed at construction.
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

public class WorldGenBigTree extends AbstractTreeGrower {

    /**
     * Block state for every log this class places, whether root, stem column, branch or centre
     * column; it goes unchanged to WorldGenTools.setLogs and WorldGenTools.setRoots.
     */
    final BlockState LOG;
    /**
     * Leaf block state, handed to whichever WorldGenTools leaf method setLeaves selects.
     */
    final BlockState LEAF;
    /**
     * First variant setLeaves checks; when non-null it takes priority over palmVar and satVar even
     * if those are also set.
     */
    final TreeVar treeVar;
    /**
     * Consulted by setLeaves only when treeVar is null.
     */
    private final PalmVar palmVar;

    /**
     * Consulted only when both treeVar and palmVar are null; if all three are null, setLeaves
     * computes leaf positions but places nothing.
     */
    private final SatVar satVar;

    /**
     * Chosen once per instance, so every tree grown through the same WorldGenBigTree shares one
     * leaf variant.
     */
    private final LeafVar leafVar;

    /**
     * Stores the block states and variants as given. No check requires exactly one variant to be
     * non-null; setLeaves simply takes the first one that is set, in the order treeVar, palmVar,
     * satVar.
     */
    public WorldGenBigTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar,
                           @NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Uniform pick over all LeafVar constants, drawn from a fresh Random rather than the
        // world's random source, so it does not follow the generation seed.
        leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }


    /**
     * Turns each wood position into a cluster of candidate leaf positions and sends their union to
     * WorldGenTools. The pattern choice and the random passed downstream both come from a fresh
     * Random, not from the rand given to m_6334_, so leaf shape does not follow the generation
     * sequence. An empty woodPositions yields an empty leafPositions, which is still passed on.
     */
    private void setLeaves(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        Random rand = new Random();
        // Pick one of two leaf cluster shapes
        ArrayList<Vec3i> leafVectors = new ArrayList<>();
        // Smaller cluster, 11 offsets: the four side neighbours at the wood's own level, a
        // five-block cross one level up, a single cap two levels up, and one block directly below.
        if(rand.nextBoolean()) {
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
        }else {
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
        }
        // A set, so clusters from neighbouring wood positions that overlap yield each leaf
        // position once. Wood positions themselves can land in it when they fall inside a
        // neighbour's cluster.
        Set<BlockPos> leafPositions = new HashSet<>();
        for(BlockPos woodPos : woodPositions){
            for(Vec3i vector : leafVectors){
                leafPositions.add(woodPos.m_141952_(vector));
            }
        }
        // The first non-null variant wins; all three calls receive the same leafVar, LEAF and
        // fresh rand, and differ only in the variant type.
        if(treeVar != null){
            WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
        }else if(palmVar != null){
            WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
        }else if(satVar != null){
            WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
        }
    }

    /**
     * Walks a branch toward +z from pos, one block of z per step over branchSpan + 1 steps. Each
     * step records the current position as a Z-axis log, then shifts the height by -1, 0 or +1
     * with one third chance each, and with one third chance shifts x by one block either way.
     * Positions past step l get leaves, so the stretch nearest the stem stays bare. For branchSpan
     * 6 there are 7 logs, l comes from WorldGenTools.getRandomInt(5), and the highest log Y is
     * returned.
     */
    private Integer generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Spans below 3 keep l at 0, so only the very first position is bare; longer spans push
        // the bare stretch outward by a value from WorldGenTools.getRandomInt(branchSpan - 1).
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            // z grows by one every step, so every position is distinct and no map entry is
            // overwritten; the map size equals the number of steps.
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            // The drift comes after recording, so the first log always sits exactly at pos and the
            // change made on the final step is never used.
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            // Only result 0 moves sideways; results 1 and 2 leave x unchanged, which keeps most of
            // the branch on a straight line.
            switch (rand.nextInt(3)) {
                case 0 -> {
                    if (rand.nextBoolean()) {
                        x += 1;
                    } else {
                        x -= 1;
                    }
                }
            }
        }
        // Logs go in before leaves, and both are already in the level by the time the caller sees
        // the returned height.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        // yMax starts below any height, so the highest log's Y is returned even below 0. The
        // caller subtracts pos Y from it to size the centre column.
        int yMax = Integer.MIN_VALUE;
        // Scans every recorded log, not just the leafy tip, because the vertical walk can peak
        // anywhere along the branch.
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same +z walk, leaf rule and return value as generateSouthBranch, but the sideways drift runs
     * one way only: each step has an even chance of moving x one block toward -x. Over a span of 8
     * the last log is on average about four blocks toward -x from the start.
     */
    private Integer generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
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
            // A coin flip per step, with no chance of drifting back, so x never increases along
            // this branch.
            if (rand.nextBoolean()) {
                x -= 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Mirror of generateSouthVeerWestBranch with x drifting toward +x. The two vertical cases are
     * swapped relative to the straight branches, which leaves rising, sinking and holding at one
     * third each.
     */
    private Integer generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_142082_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            // Result 0 now raises and 1 lowers; with equal odds this gives the same distribution
            // as the straight branches.
            switch (rand.nextInt(3)) {
                case 0 -> y += 1;
                case 1 -> y -= 1;
            }
            if (rand.nextBoolean()) {
                x += 1;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Mirror of generateSouthBranch along z: positions step toward -z because the step counter is
     * negated when building each position, while l and the leaf test still use the unsigned
     * counter.
     */
    private Integer generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            // Negating z turns the growing step counter into an offset toward -z; the log axis
            // stays Z either way.
            BlockPos np = pos.m_142082_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            switch (rand.nextInt(3)) {
                case 0 -> {
                    if (rand.nextBoolean()) {
                        x += 1;
                    } else {
                        x -= 1;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward -z like generateNorthBranch, with x drifting only toward +x on an even coin flip per
     * step; branchSpan + 1 logs are laid.
     */
    private Integer generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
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
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward -z with x drifting only toward -x on an even coin flip per step; otherwise identical
     * to generateNorthVeerEastBranch.
     */
    private Integer generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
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
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same walk rotated onto the x axis: steps toward +x, records X-axis logs, and lets z wobble
     * by one block either way with one third chance per step, laying branchSpan + 1 logs.
     */
    private Integer generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_142082_(x, y, z);
            // X axis because this branch runs along x; setLogs receives the axis per position.
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            switch (rand.nextInt(3)) {
                case 0 -> {
                    if (rand.nextBoolean()) {
                        z += 1;
                    } else {
                        z -= 1;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward +x with z drifting only toward +z on an even coin flip. Unlike the straight east and
     * west branches, this loop stops before branchSpan, so it lays branchSpan logs rather than
     * branchSpan + 1; for span 9 that is 9 logs at x 0 to 8.
     */
    private Integer generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
        int y = 0;
        int z = 0;
        // Strict bound: the last step index is branchSpan - 1, so for branchSpan 1 only the first
        // position is laid and it stays bare.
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
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward +x with z drifting only toward -z on an even coin flip; like
     * generateEastVeerSouthBranch it lays branchSpan logs.
     */
    private Integer generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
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
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward -x, through the negated counter, with z wobbling either way with one third chance per
     * step; branchSpan + 1 X-axis logs.
     */
    private Integer generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            // The negated counter sends the walk toward -x while l still compares against the
            // positive step count.
            BlockPos np = pos.m_142082_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.nextInt(3)) {
                case 0 -> y -= 1;
                case 1 -> y += 1;
            }
            switch (rand.nextInt(3)) {
                case 0 -> {
                    if (rand.nextBoolean()) {
                        z += 1;
                    } else {
                        z -= 1;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward -x with z drifting only toward +z; branchSpan logs, since the loop bound is strict.
     */
    private Integer generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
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
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Toward -x with z drifting only toward -z; branchSpan logs, matching the other veer branches
     * on the x axis.
     */
    private Integer generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull Random rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan<3?0:WorldGenTools.getRandomInt(branchSpan-1);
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
        WorldGenTools.setLogs(level, tLoc, LOG);
        setLeaves(level, leafLoc);
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()){
            if(entry.getKey().m_123342_() > yMax){
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Builds the whole tree at pos and reports success. The order is fixed: roots and ground
     * first, then the stem node layout, then the branches, each of which places its own logs and
     * leaves immediately, and last the stem columns and centre column, whose logs are gathered in
     * tLoc and written in one call. It returns false when any exception escapes and true
     * otherwise; blocks placed before an exception stay in the level.
     */
    @Override
    public boolean m_6334_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator,
                           @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Random rand) {
        // Any exception thrown inside, including the IllegalStateException for an unknown node
        // name, is printed and turned into a false return.
        try {
            // No generation on client side
            if (level.f_46443_) {
                return false;
            }

            // Stem columns and the centre column, keyed by position so overlapping entries
            // collapse; written together after all branches.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Root positions, all written by setRoots before any stem or branch log.
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Selects the corner branch variant
            int dice = rand.nextInt(3);

            // Height 9 to 16 sets the twelve candidate node heights and, through span, the branch
            // lengths; for height 9 the four lowest candidates are not positive, so no far
            // branches appear.
            int height = rand.nextInt(8) + 9;
            int min = 3;

            // Fifty offsets below pos, from y -1 to -6: straight lines descending one block per
            // step outward from the centre column at x 1, z 1, along the four diagonals and four
            // axes, plus a vertical run directly under the centre.
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(7, -6, -5)); rootVecs.add(new Vec3i(6, -5, -4)); rootVecs.add(new Vec3i(5, -4, -3));
            rootVecs.add(new Vec3i(4, -3, -2)); rootVecs.add(new Vec3i(3, -2, -1)); rootVecs.add(new Vec3i(2, -1, 0));
            rootVecs.add(new Vec3i(7, -6, 7)); rootVecs.add(new Vec3i(6, -5, 6)); rootVecs.add(new Vec3i(5, -4, 5));
            rootVecs.add(new Vec3i(4, -3, 4)); rootVecs.add(new Vec3i(3, -2, 3)); rootVecs.add(new Vec3i(2, -1, 2));

            rootVecs.add(new Vec3i(-5, -6, 7)); rootVecs.add(new Vec3i(-4, -5, 6)); rootVecs.add(new Vec3i(-3, -4, 5));
            rootVecs.add(new Vec3i(-2, -3, 4)); rootVecs.add(new Vec3i(-1, -2, 3)); rootVecs.add(new Vec3i(0, -1, 2));
            rootVecs.add(new Vec3i(-5, -6, -5)); rootVecs.add(new Vec3i(-4, -5, -4)); rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2)); rootVecs.add(new Vec3i(-1, -2, -1)); rootVecs.add(new Vec3i(0, -1, 0));

            rootVecs.add(new Vec3i(1, -6, 1)); rootVecs.add(new Vec3i(1, -5, 1)); rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1)); rootVecs.add(new Vec3i(1, -2, 1)); rootVecs.add(new Vec3i(1, -1, 1));
            rootVecs.add(new Vec3i(1, -6, 7)); rootVecs.add(new Vec3i(1, -5, 6)); rootVecs.add(new Vec3i(1, -4, 5));
            rootVecs.add(new Vec3i(1, -3, 4)); rootVecs.add(new Vec3i(1, -2, 3));
            rootVecs.add(new Vec3i(1, -6, -5)); rootVecs.add(new Vec3i(1, -5, -4)); rootVecs.add(new Vec3i(1, -4, -3));
            rootVecs.add(new Vec3i(1, -3, -2)); rootVecs.add(new Vec3i(1, -2, -1));

            rootVecs.add(new Vec3i(7, -6, 1)); rootVecs.add(new Vec3i(6, -5, 1)); rootVecs.add(new Vec3i(5, -4, 1));
            rootVecs.add(new Vec3i(4, -3, 1)); rootVecs.add(new Vec3i(3, -2, 1));
            rootVecs.add(new Vec3i(-5, -6, 1)); rootVecs.add(new Vec3i(-4, -5, 1)); rootVecs.add(new Vec3i(-3, -4, 1));
            rootVecs.add(new Vec3i(-2, -3, 1)); rootVecs.add(new Vec3i(-1, -2, 1));

            // A 7x7 box of x and z from -2 to 4 around the footprint, from y -6 to 0; 343 offsets
            // in which non-root blocks may be rewritten.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for(int rzx = -2; rzx <= 4; rzx++){
                for(int rzz = -2; rzz <= 4; rzz++){
                    for(int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            // Scans a 13x13x6 region below pos, x and z from -5 to 7 and y from -6 to -1, which
            // covers every root offset; the y 0 layer of rotZone is never visited.
            for(int rx = -5; rx < 8; rx++){
                for(int rz = -5; rz < 8; rz++){
                    for(int ry = -6; ry < 0; ry++){
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_141952_(vec);
                        // Material of the block at np, read before this iteration writes anything
                        // there.
                        Material mat = level.m_8055_(np).m_60767_();
                        // A root offset becomes a Y-axis root entry only where m_76332_ is false
                        // for the existing material; otherwise that position is left as it is.
                        if(rootVecs.contains(vec)){
                            if(!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        }else if(mat.m_76332_() && rotZone.contains(vec)){
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }
            // Roots go into the level in one call, before any stem or branch log is placed.
            WorldGenTools.setRoots(rLoc, LOG, level);
            // Build arrays for random branch selection
            ArrayList<Integer> possible = new ArrayList<>();
            // Collects twelve consecutive values counting down from height - 1: for height 9 that
            // is 8 down to -3, for height 16 it is 15 down to 4.
            int index = height - 1;
            do {
                possible.add(index);
                index--;
            }while (possible.size() < 12);
            // The values are already distinct, so the set round trip removes nothing and sorting
            // restores ascending order: sh.get(0) is height - 12 and sh.get(11) is height - 1.
            // Indices 0 to 3 go to the far nodes, 4 to 7 to the corners and 8 to 11 to the inner
            // cardinals, so node heights rise from the outer ring inward.
            List<Integer> sh = new ArrayList<>(new HashSet<>(possible));
            Collections.sort(sh);

            // Column offsets relative to pos. The footprint spans x and z from 0 to 2 with the
            // centre column at (1, 1); the far offsets sit one block outside it at the middle of
            // each edge.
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

            // Each node carries a branch name, the height where its stem column ends and its
            // column offset; only the name decides which branch method runs later.
            Set<TreeNode> nodes = new HashSet<>();

            // Realize one of the possible far cardinal configs, N S E W
            switch (rand.nextInt(8)) {
                // Each of the eight cases gives the four lowest heights to the far directions in a
                // different order. A far node is added only when its height is positive, so short
                // trees lose their lowest far branches: for height 11, sh.get(0) is -1 and
                // sh.get(1) is 0, leaving two far nodes.
                case 0 -> {
                    if (sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                    }
                    if (sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                    }
                    if (sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                    }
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
                case 7 -> {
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

            // Realize one of the possible corner configs, NW NE SW SE
            switch(rand.nextInt(8)){

                // Corner heights sh.get(4) to sh.get(7) run from height - 8 to height - 5, so they
                // are at least 1 and need no positivity check. With dice 0 or 1 one branch starts
                // per corner column; otherwise eight start, two per height, on two different
                // corner columns. These offsets only place stem columns, since veer branches start
                // from fixed points below.
                case 0 -> {
                    if(dice == 0){
                        nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                    }else if(dice == 1){
                        nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                        nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                    }else{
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
                    if(dice == 0){
                        nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                        nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                    }else if(dice == 1) {
                        nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                        nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));
                        nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                    }else{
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
                    if(dice == 0){
                        nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                        nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                    }else if(dice == 1){
                        nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));
                        nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));
                        nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                    }else{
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
                    if(dice == 0){
                        nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                    }else if(dice == 1) {
                        nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));
                        nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));
                        nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));
                        nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                    }else{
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
                    if(dice == 0){
                        nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                    }else if(dice == 1) {
                        nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));
                        nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));
                        nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));
                        nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                    }else{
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
                    if(dice == 0){
                        nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                        nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                    }else if(dice == 1) {
                        nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));
                        nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));
                        nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));
                        nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                    }else{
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
                    if(dice == 0){
                        nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                        nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                    }else if(dice == 1) {
                        nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));
                        nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));
                        nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));
                        nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                    }else{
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

                case 7 -> {
                    if(dice == 0){
                        nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                    }else if(dice == 1){
                        nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));
                        nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));
                        nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));
                        nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                    }else{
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

            //Realize one of the possible inner cardinal configs, N S E W
            switch (rand.nextInt(8)) {
                // Inner cardinal nodes take the four highest heights, sh.get(8) to sh.get(11), on
                // the edge-centre columns of the footprint; the eight cases only vary which
                // direction receives which height.
                case 0 -> {
                    nodes.add(new TreeNode("north", sh.get(8), north));
                    nodes.add(new TreeNode("south", sh.get(9), south));
                    nodes.add(new TreeNode("east", sh.get(10), east));
                    nodes.add(new TreeNode("west", sh.get(11), west));
                }
                case 1 -> {
                    nodes.add(new TreeNode("north", sh.get(8), north));
                    nodes.add(new TreeNode("south", sh.get(9), south));
                    nodes.add(new TreeNode("west", sh.get(10), west));
                    nodes.add(new TreeNode("east", sh.get(11), east));
                }
                case 2 -> {
                    nodes.add(new TreeNode("south", sh.get(8), south));
                    nodes.add(new TreeNode("north", sh.get(9), north));
                    nodes.add(new TreeNode("east", sh.get(10), east));
                    nodes.add(new TreeNode("west", sh.get(11), west));
                }
                case 3 -> {
                    nodes.add(new TreeNode("south", sh.get(8), south));
                    nodes.add(new TreeNode("north", sh.get(9), north));
                    nodes.add(new TreeNode("west", sh.get(10), west));
                    nodes.add(new TreeNode("east", sh.get(11), east));
                }
                case 4 -> {
                    nodes.add(new TreeNode("east", sh.get(8), east));
                    nodes.add(new TreeNode("west", sh.get(9), west));
                    nodes.add(new TreeNode("north", sh.get(10), north));
                    nodes.add(new TreeNode("south", sh.get(11), south));
                }
                case 5 -> {
                    nodes.add(new TreeNode("east", sh.get(8), east));
                    nodes.add(new TreeNode("west", sh.get(9), west));
                    nodes.add(new TreeNode("south", sh.get(10), south));
                    nodes.add(new TreeNode("north", sh.get(11), north));
                }
                case 6 -> {
                    nodes.add(new TreeNode("west", sh.get(8), west));
                    nodes.add(new TreeNode("east", sh.get(9), east));
                    nodes.add(new TreeNode("north", sh.get(10), north));
                    nodes.add(new TreeNode("south", sh.get(11), south));
                }
                // Covers the remaining value 7, the only one left from nextInt(8).
                default -> {
                    nodes.add(new TreeNode("west", sh.get(8), west));
                    nodes.add(new TreeNode("east", sh.get(9), east));
                    nodes.add(new TreeNode("south", sh.get(10), south));
                    nodes.add(new TreeNode("north", sh.get(11), north));
                }
            }

            // Set logs for tree stem nodes
            for (TreeNode node : nodes) {
                // Each column runs from one block below pos level up to node.height() - 1, so a
                // node of height 5 gets six logs at relative y -1 to 4.
                BlockPos no = pos.m_141952_(node.offset());
                for (int ny = -1; ny < node.height(); ny++) {
                    tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                }
            }

            // Highest Y returned by any branch. nodes is never empty because the corner and inner
            // switches always add nodes, so this is always replaced before use.
            int maxHeight = Integer.MIN_VALUE;

            for (TreeNode node : nodes) {

                // Lower nodes get longer branches: for height 14, a far node at sh.get(0) = 2 gets
                // span 15, while an inner node at sh.get(11) = 13 gets span 4.
                int span = height - node.height() + 3;

                // Cardinal and far branches start from the node's own column offset raised by
                // node.height(); veer branches ignore node.offset() and start from fixed offsets
                // beside the footprint.
                switch (node.name()) {
                    // Inner and far nodes of one direction share the branch method and differ only
                    // in start column and span.
                    case "south", "far_south" -> {
                        BlockPos sso = pos.m_141952_(node.offset().m_6630_(node.height()).m_142128_());
                        int result = generateSouthBranch(level, sso, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    case "north", "far_north" -> {
                        BlockPos sno = pos.m_141952_(node.offset().m_6630_(node.height()).m_142127_());
                        int result = generateNorthBranch(level, sno, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    case "east", "far_east" -> {
                        BlockPos seo = pos.m_141952_(node.offset().m_6630_(node.height()).m_142126_());
                        int result = generateEastBranch(level, seo, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    case "west", "far_west" -> {
                        BlockPos swo = pos.m_141952_(node.offset().m_6630_(node.height()).m_142125_());
                        int result = generateWestBranch(level, swo, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x -1, z 0 at node height relative to pos, beside the
                    // north-west corner column, with m_7494_ applied afterward.
                    case "west_veer_north" -> {
                        BlockPos wvno = pos.m_142082_(-1, node.height(), 0).m_7494_();
                        int result = generateWestVeerNorthBranch(level, wvno, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x 3, z 2, beside the south-east corner column, whatever
                    // corner offset the node recorded.
                    case "east_veer_south" -> {
                        BlockPos evso = pos.m_142082_(3, node.height(), 2).m_7494_();
                        int result = generateEastVeerSouthBranch(level, evso, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x 0, z 3, beside the south-west corner column.
                    case "south_veer_west" -> {
                        BlockPos svwo = pos.m_142082_(0, node.height(), 3).m_7494_();
                        int result = generateSouthVeerWestBranch(level, svwo, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x 2, z -1, beside the north-east corner column.
                    case "north_veer_east" -> {
                        BlockPos nveo = pos.m_142082_(2, node.height(), -1).m_7494_();
                        int result = generateNorthVeerEastBranch(level, nveo, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x -1, z 2, beside the south-west corner column.
                    case "west_veer_south" -> {
                        BlockPos wvso = pos.m_142082_(-1, node.height(), 2).m_7494_();
                        int result = generateWestVeerSouthBranch(level, wvso, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x 3, z 0, beside the north-east corner column.
                    case "east_veer_north" -> {
                        BlockPos evno = pos.m_142082_(3, node.height(), 0).m_7494_();
                        int result = generateEastVeerNorthBranch(level, evno, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x 2, z 3, beside the south-east corner column.
                    case "south_veer_east" -> {
                        BlockPos sveo = pos.m_142082_(2, node.height(), 3).m_7494_();
                        int result = generateSouthVeerEastBranch(level, sveo, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Fixed start at x 0, z -1, beside the north-west corner column.
                    case "north_veer_west" -> {
                        BlockPos nvwo = pos.m_142082_(0, node.height(), -1).m_7494_();
                        int result = generateNorthVeerWestBranch(level, nvwo, span, rand);
                        if(result > maxHeight){
                            maxHeight = result;
                        }
                    }
                    // Reached only for a name matching none of the cases; the catch below turns it
                    // into a false return after roots, ground and earlier branches are already
                    // placed.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // Build top stem
            BlockPos co = pos.m_142082_(1, 0, 1);
            // Relative height of the centre column, two above the highest branch log: for pos Y 64
            // and a highest log at Y 80, stemHeight is 18 and the column covers relative y -1 to
            // 18.
            int stemHeight = maxHeight - pos.m_123342_() + 2;
            for (int cy = -1; cy <= stemHeight; cy++) {
                tLoc.put(co.m_6630_(cy), Direction.Axis.Y);
            }

            // Writes every stem column and the centre column at once, after all branches have
            // already placed their own logs and leaves.
            WorldGenTools.setLogs(level, tLoc, LOG);

            // Only the top of the centre column gets a leaf cluster; the stem columns get none of
            // their own.
            HashSet<BlockPos> leafLoc = new HashSet<>();
            leafLoc.add(co.m_6630_(stemHeight));

            setLeaves(level, leafLoc);

        }catch(Exception e){
            // Prints the trace and reports failure; nothing written to the level so far is
            // reverted.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null for every input; m_6334_ here never calls it, so this tree is built without any
     * configured feature.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_203525_(@NotNull Random random, boolean hasFlowers) {
        return null;
    }
}
