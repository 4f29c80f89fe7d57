/*
 * Provides random-number helpers and block-writing routines for tree generation on a ServerLevel;
 * every method is static and they share no state. getRandomInt draws bounded integers from its own
 * unseeded Random, while getRandomPattern builds a list of step markers from a Random the caller
 * passes in. setLogs and setRoots write an axis-rotated copy of one block state at each position
 * in a map, and setLogs writes only where the existing block passes its checks. The three
 * setSuperFancy*Leaves methods take a set of positions and a LeafVar mode. Depending on that mode
 * they fill each position with the given state, split positions between that state and one
 * alternative leaf state, or spread positions over four AGE stages of a variant's own leaf block.
 * Every writer does nothing while level.f_46443_ is true.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Unmodifiable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Holds only static package-private methods and no fields, so calls from different generators
 * share nothing but the ServerLevel and Random they pass in.
 */
public class WorldGenTools {

    /**
     * Returns a value from 1 to max; max must not be below zero, or nextInt throws. Each call makes
     * its own Random, so the result does not follow any caller's seed. Unboxing a null max throws
     * a NullPointerException.
     */
    static Integer getRandomInt(@Nonnull Integer max) {
        // Counts rejected draws; after 30 the loop stops and the fallback below decides. For max =
        // 1 each draw is 0 half the time, so the fallback is reached with odds of one in 2^30.
        int tries = 0;
        Random r = new Random();
        do {
            // nextInt(max + 1) yields 0 to max, so only 0 is rejected and the loop returns 1 to
            // max. For max = 5 the loop gives 1, 2, 3, 4 or 5.
            int randInt = r.nextInt(max + 1);
            // The upper test cannot fail, since nextInt(max + 1) never exceeds max. For max = 0
            // every draw is 0, so the loop always uses all 30 tries and returns 1 or 0.
            if ((randInt >= 1)
                    && (randInt <= max)) {
                return randInt;
            }
            tries ++;
        } while (tries < 30);
        // Reached only after 30 draws of 0 in a row; the result is then 1 or max with even odds.
        return (r.nextBoolean())
                ? 1
                : max;
    }

    /**
     * Returns a value from min to max; max must not be below zero, or nextInt throws. Draws are
     * taken from 0 to max, and any below min are retried, up to 30 times.
     */
    static Integer getRandomInt(@Nonnull Integer min, @Nonnull Integer max) {
        // Counts draws that fell below min. When min is 0 or negative the first draw is always
        // accepted, since nextInt never returns a negative value.
        int tries = 0;
        Random r = new Random();
        do {
            // For min = 3 and max = 6, the loop accepts 3, 4, 5 or 6; draws of 0, 1 and 2 are
            // retried.
            int randInt = r.nextInt(max + 1);
            // When 0 <= min <= max, each draw is kept with odds (max - min + 1) / (max + 1); for
            // min = 3 and max = 6 that is 4 in 7, so 30 misses in a row are very unlikely.
            if ((randInt >= min)
                    && (randInt <= max)) {
                return randInt;
            }
            tries ++;
        } while (tries < 30);
        // Reached when 30 draws all fall below min. This is certain when min > max, since no draw
        // can reach min; the result is then min or max with even odds.
        return (r.nextBoolean())
                ? min
                : max;
    }

    /**
     * Builds a random list of step markers from rand, so the same seed and flags give the same
     * list. Entries are 99, 1, -1, 0 or -99: any 99 entries come first, then runs of 1 and -1 with
     * at most one 0, then any -99 entries. The list is rebuilt from scratch until it holds at
     * least five entries. A null Boolean argument throws a NullPointerException on unboxing.
     */
    @Nonnull @Unmodifiable
    static List<Integer> getRandomPattern(@Nonnull Random rand,
                                          @Nonnull Boolean isSteep,
                                          @Nonnull Boolean isWeep,
                                          @Nonnull Boolean isDiagonal) {
        // Plain means neither steep nor weep. Only then may the pattern open with either sign, and
        // each run of 1 or -1 gets five chances instead of four.
        boolean isPlain = ((!isSteep)
                && (!isWeep));
        int bound = (isPlain)
                ? 5
                : 4;
        List<Integer> p;
        // Each pass starts a new list, so a short attempt is discarded whole rather than extended.
        // A plain pattern can hold up to 15 entries and any other at least 12, so every flag
        // combination can reach five and the loop ends with probability 1.
        do {
            p = new ArrayList<>();
            // Up to four 99 markers, each added on a coin flip, so a steep pattern averages two of
            // them at its front.
            if (isSteep) {
                for (int i = 0; i < 4; i++) {
                    if (rand.nextBoolean()) {
                        p.add(99);
                    }
                }
            }
            if (isPlain) {
                int op1;
                int op2;
                // op1 and op2 always have opposite signs; this flip decides whether the pattern
                // opens with a run of 1 or a run of -1.
                if (rand.nextBoolean()) { op1 = 1; op2 = -1; }
                else { op1 = -1; op2 = 1; }
                // Each run adds between 0 and bound entries of its sign, about half of bound on
                // average.
                for (int i = 0; i < bound; i++) {
                    if (rand.nextBoolean()) {
                        p.add(op1);
                    }
                }
                for (int i = 0; i < bound; i++) {
                    if (rand.nextBoolean()) {
                        p.add(op2);
                    }
                }
                // With even odds a third run of op1 follows, giving shapes like 1,1,-1,-1,1.
                // Worked case: op1 = 1, three of five flips add 1, two of five add -1, and this
                // flip fails, so the list is 1,1,1,-1,-1 and its size of 5 ends the loop.
                if (rand.nextBoolean()) {
                    for (int i = 0; i < bound; i++) {
                        if (rand.nextBoolean()) {
                            p.add(op1);
                        }
                    }
                }
            } else {
                // Steep or weep patterns always place their run of 1 entries before their run of
                // -1 entries, each run drawing up to four.
                for (int i = 0; i < bound; i++) {
                    if (rand.nextBoolean()) {
                        p.add(1);
                    }
                }
                // A single 0 separates the two runs unless isDiagonal is set; it also counts
                // toward the five-entry minimum.
                if (!isDiagonal) { p.add(0); }
                for (int i = 0; i < bound; i++) {
                    if (rand.nextBoolean()) {
                        p.add(-1);
                    }
                }
            }
            // Up to four -99 markers close a weep pattern. When both isSteep and isWeep are set,
            // the list carries 99 entries at the front and -99 entries at the end.
            if (isWeep) {
                for (int i = 0; i < 4; i++) {
                    if (rand.nextBoolean()) {
                        p.add(-99);
                    }
                }
            }
        } while (p.size() < 5);
        // The returned list is the last attempt built; its size is at least 5 and at most 17, the
        // largest case being steep, weep and not diagonal.
        return p;
    }

    /**
     * Writes state at each position of logBlockPoss whose current state passes the check below,
     * with RotatedPillarBlock.f_55923_ set to the entry's axis; other positions keep what they
     * hold. The map decides both where each log goes and which axis it takes, and the same base
     * state is reused for every entry. The arguments come in the order level, map, state, which
     * differs from setRoots.
     */
    static void setLogs(@Nonnull ServerLevel level,
                        @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss,
                        @Nonnull BlockState state) {
        // Nothing is read or written while f_46443_ is true.
        if (!level.f_46443_) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                // Reads the state now at the position; it decides whether this entry may be
                // replaced.
                BlockState soil = level.m_8055_(entry.getKey());
                // A position is replaced only if m_60795_ holds for its current state or that
                // state carries one of the three BlockTags checked here. Any other block skips
                // that one entry but not the rest of the loop.
                if ((soil.m_60795_())
                        || (soil.m_204336_(BlockTags.f_144274_))
                        || (soil.m_204336_(BlockTags.f_13029_))
                        || (soil.m_204336_(BlockTags.f_198158_))) {
                    // The switch covers all three values of Direction.Axis, so every entry that
                    // passes the check is written. A null axis in the map makes the switch throw a
                    // NullPointerException.
                    switch (entry.getValue()) {
                        case X -> level.m_46597_(entry.getKey(),state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                        case Z -> level.m_46597_(entry.getKey(),state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                        case Y -> level.m_46597_(entry.getKey(),state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                    }
                }
            }
        }
    }

    /**
     * Makes the same axis-rotated writes as setLogs but with no check on the current state, so
     * every position in the map is written whatever it held. The arguments come in the order map,
     * state, level.
     */
    static void setRoots(@Nonnull Map<BlockPos, Direction.Axis> logBlockPoss,
                         @Nonnull BlockState state,
                         @Nonnull ServerLevel level) {
        if (!level.f_46443_) {
            // Entries follow the map's iteration order; since each key appears once, that order
            // does not change the final result.
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                switch (entry.getValue()) {
                    case X -> level.m_46597_(entry.getKey(),state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                    case Z -> level.m_46597_(entry.getKey(),state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                    case Y -> level.m_46597_(entry.getKey(),state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                }
            }
        }
    }

    /**
     * Fills leafPositions for one tree variant, and only if the state's block is a
     * LeavesSeasonCropBlock or a LeavesVariantBlock. PLAIN puts state everywhere it can. ALT and
     * ALT_LOSS mix state with one alternative state picked from treeVar and the state's AGE.
     * VARIED ignores state's own values and spreads four AGE stages of the variant's own leaf
     * block. In every mode a position is written only if m_60795_ holds for its current state, and
     * rand decides every split.
     */
    static void setSuperFancyTreeLeaves(@Nonnull ServerLevel level,
                                        @Nonnull Set<BlockPos> leafPositions,
                                        @Nonnull TreeVar treeVar,
                                        @Nonnull LeafVar leafVar,
                                        @Nonnull BlockState state,
                                        @Nonnull Random rand) {
        // As in setLogs, all work is skipped while f_46443_ is true.
        if (!level.f_46443_) {
            // An empty set returns at once, before any rand draw, so passing one leaves the
            // caller's random sequence where it was.
            if (leafPositions.isEmpty()) { return; }
            if ((state.m_60734_() instanceof LeavesSeasonCropBlock)
                    || (state.m_60734_() instanceof LeavesVariantBlock)) {
                // PLAIN draws nothing from rand: each position passing m_60795_ gets state
                // unchanged.
                if (leafVar == LeafVar.PLAIN) {
                    for (BlockPos leafPos : leafPositions) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, state);
                        }
                    }
                } else if ((leafVar == LeafVar.ALT)
                        || (leafVar == LeafVar.ALT_LOSS)) {
                    // i is the AGE of the given state. It is read through
                    // LeavesSeasonCropBlock.AGE for CHERRY, PLUM, LEMON and CHESTNUT and through
                    // LeavesVariantBlock.AGE for every other variant. Those first four cases pick
                    // altLeaf without using i.
                    int i = (treeVar == TreeVar.CHERRY)
                            || (treeVar == TreeVar.PLUM)
                            || (treeVar == TreeVar.LEMON)
                            || (treeVar == TreeVar.CHESTNUT)
                            ? state.m_61143_(LeavesSeasonCropBlock.AGE)
                            : state.m_61143_(LeavesVariantBlock.AGE);
                    BlockState altLeaf;
                    // altLeaf is picked once per call, so every alternative position in this tree
                    // gets the same state. Where a case flips a coin, that single flip sets the
                    // alternative for the whole tree.
                    switch (treeVar) {
                        case CHERRY -> altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case PLUM -> altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case LEMON -> altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case CHESTNUT -> altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        // Worked case: a KRAVA state with AGE 2 always gets
                        // MUTANT_MUSPIR_LEAVES_BLOCK at AGE 1, while AGE 0, 1 or 3 costs one
                        // rand.nextBoolean() to pick between two states.
                        case KRAVA -> {
                            switch (i) {
                                case 0 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                                case 1 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                case 2 -> altLeaf = EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                                case 3 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                                // AGE values outside 0 to 3 throw here rather than leaving altLeaf
                                // unset.
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // These seven variants share one table keyed by i, with ages 0 and 3
                        // treated alike.
                        case FOKLIOPE, SCOOYBE, ZARRAIX, MOIANTA, LAVENDER, TAFFY, EOKEI -> {
                            switch (i) {
                                case 0, 3 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                case 1 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1)
                                        : EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 2 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // Any other treeVar returns without writing, even to positions that PLAIN
                        // would fill.
                        default -> { return; }
                    }
                    // Positions are first split into disjoint buckets and then written bucket by
                    // bucket. Because the buckets share no position, writing state first and
                    // altLeaf second cannot let one overwrite the other.
                    Set<BlockPos> potLeaf = new HashSet<>();
                    Set<BlockPos> potAlt = new HashSet<>();
                    // ALT sends each position to state or altLeaf on a coin flip and drops none;
                    // with 10 positions about 5 go each way.
                    if (leafVar == LeafVar.ALT) {
                        for (BlockPos leafPos : leafPositions) {
                            if (rand.nextBoolean()) { potLeaf.add(leafPos); }
                            else { potAlt.add(leafPos); }
                        }
                        if (!potLeaf.isEmpty()) {
                            for (BlockPos leafPos : potLeaf) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, state); }
                            }
                        }
                        if (!potAlt.isEmpty()) {
                            for (BlockPos leafPos : potAlt) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, altLeaf); }
                            }
                        }
                    } else {
                        // ALT_LOSS uses nextInt(3): 0 means state, 1 means altLeaf and 2 means
                        // neither, so about a third of the positions are not written. With 9
                        // positions the expected split is 3, 3 and 3.
                        for (BlockPos leafPos : leafPositions) {
                            switch (rand.nextInt(3)) {
                                case 0 -> potLeaf.add(leafPos);
                                case 1 -> potAlt.add(leafPos);
                            }
                        }
                        if (!potLeaf.isEmpty()) {
                            for (BlockPos leafPos : potLeaf) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, state); }
                            }
                        }
                        if (!potAlt.isEmpty()) {
                            for (BlockPos leafPos : potAlt) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, altLeaf); }
                            }
                        }
                    }
                } else if (leafVar == LeafVar.VARIED) {
                    // VARIED uses four buckets, one per AGE stage of the variant's own block;
                    // state matters only for the block-type gate above.
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    BlockState leaf0, leaf1, leaf2, leaf3;
                    // The first four variants set stages through LeavesSeasonCropBlock.AGE and the
                    // rest through LeavesVariantBlock.AGE, the same split as the i lookup in the
                    // ALT branch.
                    switch (treeVar) {
                        case CHERRY -> {
                            leaf0 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        }
                        case PLUM -> {
                            leaf0 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        }
                        case LEMON -> {
                            leaf0 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        }
                        case CHESTNUT -> {
                            leaf0 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        }
                        case KRAVA -> {
                            leaf0 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case FOKLIOPE -> {
                            leaf0 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case SCOOYBE -> {
                            leaf0 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case ZARRAIX -> {
                            leaf0 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case MOIANTA -> {
                            leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case LAVENDER -> {
                            leaf0 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case TAFFY -> {
                            leaf0 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case EOKEI -> {
                            leaf0 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        // An unlisted treeVar writes nothing in VARIED mode.
                        default -> { return; }
                    }
                    // Each position gets one nextInt(4) draw, so each stage gets about a quarter;
                    // with 8 positions the expected split is 2 per stage. The switch covers 0 to
                    // 3, the full range of nextInt(4), so no position is dropped.
                    for (BlockPos leafPos : leafPositions) {
                        switch (rand.nextInt(4)) {
                            case 0 -> potLeaf0.add(leafPos);
                            case 1 -> potLeaf1.add(leafPos);
                            case 2 -> potLeaf2.add(leafPos);
                            case 3 -> potLeaf3.add(leafPos);
                        }
                    }
                    // Buckets are written in stage order 0 to 3, and each write still checks
                    // m_60795_ at that moment.
                    if (!potLeaf0.isEmpty()) {
                        for (BlockPos leafPos : potLeaf0) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf0); }
                        }
                    }
                    if (!potLeaf1.isEmpty()) {
                        for (BlockPos leafPos : potLeaf1) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf1); }
                        }
                    }
                    if (!potLeaf2.isEmpty()) {
                        for (BlockPos leafPos : potLeaf2) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf2); }
                        }
                    }
                    if (!potLeaf3.isEmpty()) {
                        for (BlockPos leafPos : potLeaf3) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf3); }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like setSuperFancyTreeLeaves, with the same modes, splits and m_60795_ check. Here the
     * state's block must be a LeavesVariantBlock, and the alternatives and VARIED stages come from
     * palmVar. OLIVE, MANTIS and UFO are handled; any other value writes nothing outside PLAIN.
     */
    static void setSuperFancyPalmLeaves(@Nonnull ServerLevel level,
                                        @Nonnull Set<BlockPos> leafPositions,
                                        @Nonnull PalmVar palmVar,
                                        @Nonnull LeafVar leafVar,
                                        @Nonnull BlockState state,
                                        @Nonnull Random rand) {
        if (!level.f_46443_) {
            if (leafPositions.isEmpty()) { return; }
            // A LeavesSeasonCropBlock state, which the tree version accepts, does nothing here.
            if (state.m_60734_() instanceof LeavesVariantBlock) {
                if (leafVar == LeafVar.PLAIN) {
                    for (BlockPos leafPos : leafPositions) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, state);
                        }
                    }
                } else if ((leafVar == LeafVar.ALT)
                        || (leafVar == LeafVar.ALT_LOSS)) {
                    // i is read through LeavesVariantBlock.AGE, the same class the gate above
                    // requires.
                    int i = state.m_61143_(LeavesVariantBlock.AGE);
                    BlockState altLeaf;
                    switch (palmVar) {
                        // OLIVE gives ages 0 to 2 a fixed state each, every one from a different
                        // block at AGE 0, and flips a coin only at age 3.
                        case OLIVE -> {
                            switch (i) {
                                case 0 -> altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 1 -> altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 2 -> altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 3 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // MANTIS and UFO share one table: every age costs one coin flip between
                        // AGE 0 and AGE 3 of a single block, and ages 0 and 3 give the same pair.
                        case MANTIS, UFO -> {
                            switch (i) {
                                case 0, 3 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                case 1 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                case 2 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // Any other palmVar returns here without writing in ALT or ALT_LOSS mode.
                        default -> { return; }
                    }
                    // From here the split matches the tree version: ALT halves the positions
                    // between state and altLeaf, and ALT_LOSS leaves about a third unwritten.
                    Set<BlockPos> potLeaf = new HashSet<>();
                    Set<BlockPos> potAlt = new HashSet<>();
                    if (leafVar == LeafVar.ALT) {
                        for (BlockPos leafPos : leafPositions) {
                            if (rand.nextBoolean()) { potLeaf.add(leafPos); }
                            else { potAlt.add(leafPos); }
                        }
                        if (!potLeaf.isEmpty()) {
                            for (BlockPos leafPos : potLeaf) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, state); }
                            }
                        }
                        if (!potAlt.isEmpty()) {
                            for (BlockPos leafPos : potAlt) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, altLeaf); }
                            }
                        }
                    } else {
                        for (BlockPos leafPos : leafPositions) {
                            switch (rand.nextInt(3)) {
                                case 0 -> potLeaf.add(leafPos);
                                case 1 -> potAlt.add(leafPos);
                            }
                        }
                        if (!potLeaf.isEmpty()) {
                            for (BlockPos leafPos : potLeaf) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, state); }
                            }
                        }
                        if (!potAlt.isEmpty()) {
                            for (BlockPos leafPos : potAlt) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, altLeaf); }
                            }
                        }
                    }
                } else if (leafVar == LeafVar.VARIED) {
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    BlockState leaf0, leaf1, leaf2, leaf3;
                    // VARIED stages come from the MUTANT_OLIVE, MUTANT_MANTIS or MUTANT_UFO leaf
                    // block at AGE 0 to 3; other palmVar values return before any split draw.
                    switch (palmVar) {
                        case OLIVE -> {
                            leaf0 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case MANTIS -> {
                            leaf0 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case UFO -> {
                            leaf0 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        default -> { return; }
                    }
                    // One nextInt(4) per position sets its stage; with 12 positions each stage
                    // expects 3.
                    for (BlockPos leafPos : leafPositions) {
                        switch (rand.nextInt(4)) {
                            case 0 -> potLeaf0.add(leafPos);
                            case 1 -> potLeaf1.add(leafPos);
                            case 2 -> potLeaf2.add(leafPos);
                            case 3 -> potLeaf3.add(leafPos);
                        }
                    }
                    if (!potLeaf0.isEmpty()) {
                        for (BlockPos leafPos : potLeaf0) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf0); }
                        }
                    }
                    if (!potLeaf1.isEmpty()) {
                        for (BlockPos leafPos : potLeaf1) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf1); }
                        }
                    }
                    if (!potLeaf2.isEmpty()) {
                        for (BlockPos leafPos : potLeaf2) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf2); }
                        }
                    }
                    if (!potLeaf3.isEmpty()) {
                        for (BlockPos leafPos : potLeaf3) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf3); }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles SatVar variants with the same gate as the tree version (either leaf block class),
     * the same modes and the same m_60795_ check on every write. WALNUT reads and builds stages
     * through LeavesSeasonCropBlock.AGE; every other variant uses LeavesVariantBlock.AGE.
     */
    static void setSuperFancySatLeaves(@Nonnull ServerLevel level,
                                       @Nonnull Set<BlockPos> leafPositions,
                                       @Nonnull SatVar satVar,
                                       @Nonnull LeafVar leafVar,
                                       @Nonnull BlockState state,
                                       @Nonnull Random rand) {
        if (!level.f_46443_) {
            if (leafPositions.isEmpty()) { return; }
            if ((state.m_60734_() instanceof LeavesSeasonCropBlock)
                    || (state.m_60734_() instanceof LeavesVariantBlock)) {
                if (leafVar == LeafVar.PLAIN) {
                    for (BlockPos leafPos : leafPositions) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, state);
                        }
                    }
                } else if ((leafVar == LeafVar.ALT)
                        || (leafVar == LeafVar.ALT_LOSS)) {
                    // i feeds only the MUSPIR, TANGO and seven-variant tables; WALNUT's
                    // alternative does not depend on it.
                    int i = (satVar == SatVar.WALNUT)
                            ? state.m_61143_(LeavesSeasonCropBlock.AGE)
                            : state.m_61143_(LeavesVariantBlock.AGE);
                    BlockState altLeaf;
                    switch (satVar) {
                        // WALNUT always uses MUTANT_MANTIS_LEAVES_BLOCK at AGE 2 and draws nothing
                        // from rand here.
                        case WALNUT -> altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        // MUSPIR maps ages 0 to 2 to one fixed state each; only age 3 costs a coin
                        // flip.
                        case MUSPIR -> {
                            switch (i) {
                                case 0 -> altLeaf = EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                                case 1 -> altLeaf = EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 2 -> altLeaf = EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                                case 3 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // TANGO flips a coin only at ages 0 and 1; ages 2 and 3 map to
                        // MUTANT_MUSPIR_LEAVES_BLOCK at AGE 0 and AGE 1.
                        case TANGO -> {
                            switch (i) {
                                case 0 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                                case 1 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                                case 2 -> altLeaf = EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 3 -> altLeaf = EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // Seven variants share one table where each age is a coin flip between two
                        // states, with ages 0 and 3 alike. Its pairs are the ones MUSPIR gives for
                        // age 3 and TANGO gives for ages 0 and 1.
                        case SVADIS, BOUFKLO, SHEMBOF, ARARGI, DAGRIFF, GOLTAOR, WICASI -> {
                            switch (i) {
                                case 0, 3 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                                case 1 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                                case 2 -> altLeaf = (rand.nextBoolean())
                                        ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1)
                                        : EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                                default -> throw new IllegalStateException("Unexpected value: " + i);
                            }
                        }
                        // Any SatVar not listed leaves the positions untouched in ALT and
                        // ALT_LOSS.
                        default -> { return; }
                    }
                    Set<BlockPos> potLeaf = new HashSet<>();
                    Set<BlockPos> potAlt = new HashSet<>();
                    // The ALT and ALT_LOSS splits follow the tree version exactly: one coin flip
                    // per position, or a three-way draw where 2 leaves the position unwritten.
                    if (leafVar == LeafVar.ALT) {
                        for (BlockPos leafPos : leafPositions) {
                            if (rand.nextBoolean()) { potLeaf.add(leafPos); }
                            else { potAlt.add(leafPos); }
                        }
                        if (!potLeaf.isEmpty()) {
                            for (BlockPos leafPos : potLeaf) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, state); }
                            }
                        }
                        if (!potAlt.isEmpty()) {
                            for (BlockPos leafPos : potAlt) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, altLeaf); }
                            }
                        }
                    } else {
                        for (BlockPos leafPos : leafPositions) {
                            switch (rand.nextInt(3)) {
                                case 0 -> potLeaf.add(leafPos);
                                case 1 -> potAlt.add(leafPos);
                            }
                        }
                        if (!potLeaf.isEmpty()) {
                            for (BlockPos leafPos : potLeaf) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, state); }
                            }
                        }
                        if (!potAlt.isEmpty()) {
                            for (BlockPos leafPos : potAlt) {
                                if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, altLeaf); }
                            }
                        }
                    }
                } else if (leafVar == LeafVar.VARIED) {
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    BlockState leaf0, leaf1, leaf2, leaf3;
                    // Each variant's four stages come from its own leaf block at AGE 0 to 3; an
                    // unlisted variant returns before any rand draw for the split.
                    switch (satVar) {
                        case WALNUT -> {
                            leaf0 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        }
                        case MUSPIR -> {
                            leaf0 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case TANGO -> {
                            leaf0 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case SVADIS -> {
                            leaf0 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case BOUFKLO -> {
                            leaf0 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case SHEMBOF -> {
                            leaf0 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case ARARGI -> {
                            leaf0 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case DAGRIFF -> {
                            leaf0 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case GOLTAOR -> {
                            leaf0 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        case WICASI -> {
                            leaf0 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        }
                        default -> { return; }
                    }
                    // As in the other leaf methods, rand is drawn once per position whether or not
                    // that position will pass m_60795_, so the number of draws equals the set
                    // size.
                    for (BlockPos leafPos : leafPositions) {
                        switch (rand.nextInt(4)) {
                            case 0 -> potLeaf0.add(leafPos);
                            case 1 -> potLeaf1.add(leafPos);
                            case 2 -> potLeaf2.add(leafPos);
                            case 3 -> potLeaf3.add(leafPos);
                        }
                    }
                    if (!potLeaf0.isEmpty()) {
                        for (BlockPos leafPos : potLeaf0) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf0); }
                        }
                    }
                    if (!potLeaf1.isEmpty()) {
                        for (BlockPos leafPos : potLeaf1) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf1); }
                        }
                    }
                    if (!potLeaf2.isEmpty()) {
                        for (BlockPos leafPos : potLeaf2) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf2); }
                        }
                    }
                    if (!potLeaf3.isEmpty()) {
                        for (BlockPos leafPos : potLeaf3) {
                            if (level.m_8055_(leafPos).m_60795_()) { level.m_46597_(leafPos, leaf3); }
                        }
                    }
                }
            }
        }
    }
}
