/*
 * Grows every sapling variant and checks its soil and break rules. saplings pairs each TreeVar,
 * SatVar and PalmVar sapling with the leaves block its tree must contain. plant picks a floor the
 * sapling survives on and sets the sapling at POS. Two m_55980_ calls then advance it: the first
 * only raises stage f_55973_ to 1 and the second grows the tree. level.blocks maps each set
 * position to its state, and the tests search it for logs and leaves.
 */
package melverel.epictrees.server.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.api.Test;

import melverel.epictrees.TestHost;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.SatVar;
import melverel.epictrees.server.worldgen.TreeVar;

class SaplingBlocksTest {
    private static final BlockPos POS = new BlockPos(0, 0, 0);

    /** Each sapling with the leaves block its tree is made of. */
    static Stream<Arguments> saplings() {
        // These seven palms grow their own mutant leaves, e.g. MANTIS gives mantis_sapling with
        // mutant_mantis_leaves; every other PalmVar grows mutant_olive_leaves.
        Set<PalmVar> ownPalmLeaves = Set.of(PalmVar.ECRU, PalmVar.MANTIS, PalmVar.OLIVE, PalmVar.SHREK, PalmVar.SIENNA, PalmVar.CAMEL, PalmVar.UFO);
        Stream<Arguments> trees = Arrays.stream(TreeVar.values()).map(v -> Arguments.of(name(v) + "_sapling", name(v) + "_leaves"));
        // Most SatVar trees use their own leaves; DRAGON and LELUAK take mutant muspir and tango
        // leaves, and ZAGLAE and ASTA use the mutant form of their own.
        Stream<Arguments> sats = Arrays.stream(SatVar.values()).map(v -> Arguments.of(name(v) + "_sapling", switch (v) {
            case DRAGON -> "mutant_muspir_leaves";
            case LELUAK -> "mutant_tango_leaves";
            case ZAGLAE, ASTA -> "mutant_" + name(v) + "_leaves";
            default -> name(v) + "_leaves";
        }));
        Stream<Arguments> palms = Arrays.stream(PalmVar.values()).map(v -> Arguments.of(name(v) + "_sapling",
                "mutant_" + (ownPalmLeaves.contains(v) ? name(v) : "olive") + "_leaves"));
        // Trees first, then sats, then palms; the identity flatMap joins the three streams in that
        // order.
        return Stream.of(trees, sats, palms).flatMap(s -> s);
    }

    private static String name(Enum<?> variant) {
        // Locale.ROOT keeps the lowercase names the same under any default locale.
        return variant.name().toLowerCase(Locale.ROOT);
    }

    /** Plants the sapling on dirt, or on sand where it can't survive on dirt. */
    private static ServerLevel plant(SaplingBlock sapling) {
        ServerLevel level = TestHost.flatWorld(Blocks.f_50493_);
        // A sapling that survives on neither floor fails the assertion below instead of being
        // planted.
        if (!sapling.m_7898_(sapling.m_49966_(), level, POS)) level = TestHost.flatWorld(Blocks.f_49992_);
        assertTrue(sapling.m_7898_(sapling.m_49966_(), level, POS));
        level.m_46597_(POS, sapling.m_49966_());
        return level;
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("saplings")
    void saplingGrowsIntoItsTree(String saplingName, String leavesName) {
        SaplingBlock sapling = (SaplingBlock) TestHost.block(saplingName);
        Block leaves = TestHost.block(leavesName);
        ServerLevel level = plant(sapling);
        // The state is re-read before the second call because the first one changed it to stage 1.
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        assertNotSame(sapling, level.m_8055_(POS).m_60734_());
        // Any state of the f_49999_ log block and any state of the expected leaves, anywhere in
        // the level, count.
        assertTrue(level.blocks.values().stream().anyMatch(s -> s.m_60713_(Blocks.f_49999_)));
        assertTrue(level.blocks.values().stream().anyMatch(s -> s.m_60713_(leaves)));
    }

    @Test
    void firstAdvanceOnlyMovesTheStage() {
        SaplingBlock sapling = (SaplingBlock) TestHost.block("cherry_sapling");
        ServerLevel level = plant(sapling);
        int before = level.blocks.size();
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        // The first advance only sets f_55973_ to 1; writing POS again does not grow level.blocks
        // because that key already exists.
        assertEquals(sapling.m_49966_().m_61124_(SaplingBlock.f_55973_, 1), level.m_8055_(POS));
        assertEquals(before, level.blocks.size());
    }

    @Test
    void baobabSproutsOneBranchPerDiagonal() {
        SaplingBlock sapling = (SaplingBlock) TestHost.block("leluak_sapling");
        ServerLevel level = plant(sapling);
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        // The trunk column at (1, 1) rises to the tree's height, where the east branch begins.
        int height = 0;
        while (level.m_8055_(POS.m_142082_(1, height + 1, 1)).m_60713_(Blocks.f_49999_)) height++;
        // top is the y of the highest log in that column; if it is 12, the window below spans y 7
        // to 11.
        int top = height;
        // The first two steps of the branch that leaves the trunk's +x+z corner below the crown,
        // the only logs along Z there.
        BlockState alongZ = Blocks.f_49999_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z);
        long logs = level.blocks.entrySet().stream().filter(e -> alongZ.equals(e.getValue())
                && e.getKey().m_123341_() >= 2 && (e.getKey().m_123343_() == 3 || e.getKey().m_123343_() == 4)
                && e.getKey().m_123342_() >= top - 5 && e.getKey().m_123342_() < top).count();
        // Exactly two Z-axis logs may lie in that window.
        assertEquals(2, logs);
    }

    @Test
    void breakingASaplingBreaksTheBlockUnderIt() {
        SaplingBlock sapling = (SaplingBlock) TestHost.block("krava_sapling");
        ServerLevel level = plant(sapling);
        // willHarvest is true, and the fluid state is read at POS before the sapling is broken.
        sapling.onDestroyedByPlayer(level.m_8055_(POS), level, POS, new Player(), true, level.m_6425_(POS));
        assertTrue(level.m_8055_(POS).m_60795_());
        // Only the block straight under the sapling is removed; its neighbour at (1, -1, 0) stays.
        assertTrue(level.m_8055_(POS.m_7495_()).m_60795_());
        assertFalse(level.m_8055_(POS.m_142082_(1, -1, 0)).m_60795_());
    }

    /**
     * Both survival paths: the sapling's own state asks canSustainPlant, any other state asks
     * m_6266_; they must agree.
     */
    @ParameterizedTest(name = "{0} on {1}")
    @CsvSource({
            "cherry_sapling, dirt, true", "cherry_sapling, farmland, true", "cherry_sapling, sand, false",
            "tango_sapling, dirt, true", "tango_sapling, farmland, true", "tango_sapling, sand, false",
            "dragon_sapling, dirt, false", "dragon_sapling, farmland, false", "dragon_sapling, sand, true",
            "acorn_sapling, dirt, false", "acorn_sapling, farmland, false", "acorn_sapling, sand, true"})
    void soilRules(String saplingName, String soilName, boolean survives) {
        SaplingBlock sapling = (SaplingBlock) TestHost.block(saplingName);
        // Any soil name other than dirt or farmland falls to f_49992_, the sand case.
        Block soil = switch (soilName) {
            case "dirt" -> Blocks.f_50493_;
            case "farmland" -> Blocks.f_50093_;
            default -> Blocks.f_49992_;
        };
        // An empty level with only the soil under POS leaves that one block for the rules to look
        // at.
        ServerLevel level = new ServerLevel();
        level.m_46597_(POS.m_7495_(), soil.m_49966_());
        // The default state of f_50016_ is a state other than the sapling's own, so m_7898_ takes
        // the second path.
        BlockState other = Blocks.f_50016_.m_49966_();
        assertEquals(survives, sapling.m_7898_(sapling.m_49966_(), level, POS));
        assertEquals(survives, sapling.m_7898_(other, level, POS));
        // Checking survival must not change the soil.
        assertSame(soil, level.m_8055_(POS.m_7495_()).m_60734_());
    }
}
