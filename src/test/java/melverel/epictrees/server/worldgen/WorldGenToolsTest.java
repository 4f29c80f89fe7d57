/*
 * Tests the random helpers and block writers of WorldGenTools. getRandomInt must cover its
 * inclusive range, and getRandomPattern must keep its length, order and flag rules over 1000
 * random flag choices. setLogs must orient logs by their mapped axis and leave farmland and placed
 * leaves alone. The leaf-style writers must split a row of 300 positions in the shares their style
 * calls for.
 */
package melverel.epictrees.server.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.TestHost;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

class WorldGenToolsTest {

    /** 99 runs come first, -99 runs last, with the steps between. */
    private static int rank(int step) {
        // E.g. [99, 3, 1, -99] ranks 0, 1, 1, 2 and passes the order check; a 99 after any step
        // would fail it.
        return step == 99 ? 0 : step == -99 ? 2 : 1;
    }

    @Test
    void randomIntsReachBothEndsOfTheirRange() {
        Set<Integer> fromOne = new HashSet<>();
        Set<Integer> fromMin = new HashSet<>();
        // 1000 draws each: getRandomInt(4) must give exactly 1 to 4 and getRandomInt(3, 6) exactly
        // 3 to 6, both ends included.
        for (int i = 0; i < 1000; i++) {
            fromOne.add(WorldGenTools.getRandomInt(4));
            fromMin.add(WorldGenTools.getRandomInt(3, 6));
        }
        assertEquals(Set.of(1, 2, 3, 4), fromOne);
        assertEquals(Set.of(3, 4, 5, 6), fromMin);
    }

    @Test
    void randomPatternsKeepTheirLengthOrderAndDiagonalRule() {
        // A fixed seed makes any failing pattern reproducible; the flags come from the same
        // generator that is passed in.
        Random rand = new Random(42);
        for (int i = 0; i < 1000; i++) {
            boolean steep = rand.nextBoolean(), weep = rand.nextBoolean(), diagonal = rand.nextBoolean();
            List<Integer> p = WorldGenTools.getRandomPattern(rand, steep, weep, diagonal);
            // Every pattern has at least five entries, and by rank any 99s lead and any -99s
            // close.
            assertTrue(p.size() >= 5, p::toString);
            for (int j = 1; j < p.size(); j++) assertTrue(rank(p.get(j - 1)) <= rank(p.get(j)), p::toString);
            // 99 appears only with steep, and -99 only with weep.
            assertTrue(steep || !p.contains(99), p::toString);
            assertTrue(weep || !p.contains(-99), p::toString);
            boolean plain = !steep && !weep;
            // Exactly one 0 when steep or weep is set without diagonal, otherwise none.
            assertEquals(!plain && !diagonal ? 1 : 0, p.stream().filter(s -> s == 0).count(), p::toString);
            List<Integer> steps = p.stream().filter(s -> rank(s) == 1).toList();
            // With steep or weep the middle steps never rise, e.g. 3, 2, 2, 0; plain patterns may
            // go in any order.
            if (!plain) {
                for (int j = 1; j < steps.size(); j++) assertTrue(steps.get(j - 1) >= steps.get(j), p::toString);
            }
        }
    }

    @Test
    void setLogsLeavesNonReplaceableBlocksAlone() {
        TestHost.load();
        ServerLevel level = new ServerLevel();
        BlockPos air = new BlockPos(0, 0, 0), dirt = new BlockPos(1, 0, 0), sand = new BlockPos(2, 0, 0);
        BlockPos farmland = new BlockPos(3, 0, 0), leaves = new BlockPos(4, 0, 0);
        level.m_46597_(dirt, Blocks.f_50493_.m_49966_());
        level.m_46597_(sand, Blocks.f_49992_.m_49966_());
        level.m_46597_(farmland, Blocks.f_50093_.m_49966_());
        BlockState krava = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_();
        level.m_46597_(leaves, krava);
        BlockState log = Blocks.f_49999_.m_49966_();
        // Air, dirt and sand take the log with the axis mapped to them; farmland and the krava
        // leaves must stay as they were.
        WorldGenTools.setLogs(level, Map.of(air, Direction.Axis.Y, dirt, Direction.Axis.X, sand, Direction.Axis.Z,
                farmland, Direction.Axis.Y, leaves, Direction.Axis.Y), log);
        assertEquals(log.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y), level.m_8055_(air));
        assertEquals(log.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), level.m_8055_(dirt));
        assertEquals(log.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z), level.m_8055_(sand));
        assertSame(Blocks.f_50093_, level.m_8055_(farmland).m_60734_());
        assertSame(krava, level.m_8055_(leaves));
    }

    /**
     * A straight line along x at y 10, z 0, from x 0 to length - 1.
     */
    private static Set<BlockPos> row(int length) {
        Set<BlockPos> positions = new HashSet<>();
        for (int x = 0; x < length; x++) positions.add(new BlockPos(x, 10, 0));
        return positions;
    }

    @Test
    void leafStylesPlaceTheirShareOfLeaves() {
        TestHost.load();
        Block krava = EpicTrees.KRAVA_LEAVES_BLOCK.get();

        ServerLevel altLoss = new ServerLevel();
        // With seed 1, krava states, other placed states and unplaced positions must each make up
        // between 70 and 130 of the 300, about a third each.
        WorldGenTools.setSuperFancyTreeLeaves(altLoss, row(300), TreeVar.KRAVA, LeafVar.ALT_LOSS, krava.m_49966_(), new Random(1));
        long base = altLoss.blocks.values().stream().filter(s -> s.m_60713_(krava)).count();
        long alt = altLoss.blocks.size() - base;
        assertTrue(base > 70 && base < 130, "base " + base);
        assertTrue(alt > 70 && alt < 130, "alt " + alt);
        assertTrue(300 - altLoss.blocks.size() > 70 && 300 - altLoss.blocks.size() < 130, "empty " + (300 - altLoss.blocks.size()));

        ServerLevel varied = new ServerLevel();
        // VARIED fills every position with krava leaves, and their AGE values must span 0 to 3.
        WorldGenTools.setSuperFancyTreeLeaves(varied, row(300), TreeVar.KRAVA, LeafVar.VARIED, krava.m_49966_(), new Random(2));
        assertEquals(300, varied.blocks.size());
        assertTrue(varied.blocks.values().stream().allMatch(s -> s.m_60713_(krava)));
        Set<Integer> ages = new HashSet<>();
        varied.blocks.values().forEach(s -> ages.add(s.m_61143_(LeavesVariantBlock.AGE)));
        assertEquals(Set.of(0, 1, 2, 3), ages);

        ServerLevel noAltTable = new ServerLevel();
        // DRAGON with ALT must place nothing at all.
        WorldGenTools.setSuperFancySatLeaves(noAltTable, row(300), SatVar.DRAGON, LeafVar.ALT, EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_(), new Random(3));
        assertTrue(noAltTable.blocks.isEmpty());
    }
}
