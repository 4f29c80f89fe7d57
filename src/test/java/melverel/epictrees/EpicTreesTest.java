/*
 * Checks the mod's registrations and its wandering trader listings after TestHost.load has
 * constructed the mod and posted the block and item registry events. The first test reads every
 * public RegistryObject field of EpicTrees by reflection. It takes the expected class from the
 * field's name suffix and, for saplings and leaves, from its prefix. The second test posts a
 * WandererTradesEvent on the Forge bus and builds offers from chosen listings. TestHost.load does
 * its work at most once per run, so each test may call it first, in any order.
 */
package melverel.epictrees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.blocks.PalmSaplingBlock;
import melverel.epictrees.server.blocks.SatSaplingBlock;
import melverel.epictrees.server.blocks.TreeSaplingBlock;
import melverel.epictrees.server.items.ModFoodItem;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.SatVar;
import melverel.epictrees.server.worldgen.TreeVar;

class EpicTreesTest {

    @Test
    void everyNamedBlockAndItemExistsWithItsClass() throws Exception {
        TestHost.load();
        // Leaves whose prefix is one of these five names must be season-crop leaves; every other
        // _LEAVES_BLOCK field, such as MUTANT_OLIVE, must be variant leaves.
        Set<String> crops = Set.of("CHERRY", "CHESTNUT", "LEMON", "PLUM", "WALNUT");
        int saplings = 0, leaves = 0, foods = 0;
        for (Field field : EpicTrees.class.getFields()) {
            // Fields are read with a null receiver, and any field whose value is not a
            // RegistryObject is skipped.
            if (!(field.get(null) instanceof RegistryObject<?> object)) continue;
            String name = field.getName();
            Object value = object.get();
            if (name.endsWith("_SAPLING_BLOCK")) {
                // Strips the suffix, e.g. CHERRY_SAPLING_BLOCK gives CHERRY, the constant name
                // then looked up in the variant enums.
                String variant = name.substring(0, name.length() - "_SAPLING_BLOCK".length());
                // TreeVar is tried before SatVar and PalmVar, so the first enum holding the name
                // decides the sapling class.
                Class<?> expected = isConstant(TreeVar.class, variant) ? TreeSaplingBlock.class
                        : isConstant(SatVar.class, variant) ? SatSaplingBlock.class
                        : isConstant(PalmVar.class, variant) ? PalmSaplingBlock.class : null;
                assertInstanceOf(expected, value, name);
                // The block's m_5456_ must be a BlockItem whose m_40614_ is this very block, so
                // sapling and item point at each other.
                BlockItem item = assertInstanceOf(BlockItem.class, ((Block) value).m_5456_(), name);
                assertSame(value, item.m_40614_(), name);
                saplings++;
            } else if (name.endsWith("_LEAVES_BLOCK")) {
                String variant = name.substring(0, name.length() - "_LEAVES_BLOCK".length());
                Class<?> expected = crops.contains(variant) ? LeavesSeasonCropBlock.class : LeavesVariantBlock.class;
                assertInstanceOf(expected, value, name);
                assertInstanceOf(BlockItem.class, ((Block) value).m_5456_(), name);
                leaves++;
            } else if (name.endsWith("_ITEM")) {
                // Food fields must be ModFoodItem instances whose m_41472_ is true; a name ending
                // in _ITEM is only reached when neither block suffix matched.
                assertTrue(assertInstanceOf(ModFoodItem.class, value, name).m_41472_(), name);
                foods++;
            }
        }
        // Fixed totals: a field dropped, or renamed so its suffix no longer matches, changes these
        // counts.
        assertEquals(48, saplings);
        assertEquals(33, leaves);
        assertEquals(5, foods);
        // Ties field names to registry names: the field's object must be the one the registry
        // holds under the lowercase path.
        assertSame(EpicTrees.CHERRY_SAPLING_BLOCK.get(), TestHost.block("cherry_sapling"));
        assertSame(EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get(), TestHost.block("mutant_olive_leaves"));
    }

    /**
     * Exact, case-sensitive match on constant names, like Enum.valueOf but returning false instead
     * of throwing.
     */
    private static <E extends Enum<E>> boolean isConstant(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) if (constant.name().equals(name)) return true;
        return false;
    }

    @Test
    void wanderingTraderGetsTheSaplingListings() {
        TestHost.load();
        WandererTradesEvent event = new WandererTradesEvent(new ArrayList<>(), new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(event);
        // Each list receives 48 listings, the sapling count above. In the generic list a group of
        // 26 starting with cherry comes before a group of 22 starting with acorn. In the rare list
        // a group of 22 starting with acorn comes before a group of 26 starting with cherry, as
        // the indices below check.
        assertEquals(26 + 22, event.getGenericTrades().size());
        assertEquals(22 + 26, event.getRareTrades().size());

        Entity trader = new Entity() { };
        // m_5670_ builds a concrete offer from a listing; indices 0, 26 and 22 are the first
        // entries of the groups.
        MerchantOffer barter = event.getGenericTrades().get(0).m_5670_(trader, new Random());
        assertOffer(barter, Items.f_42415_, 2, EpicTrees.CHERRY_SAPLING_BLOCK.get().m_5456_());
        MerchantOffer apples = event.getGenericTrades().get(26).m_5670_(trader, new Random());
        assertOffer(apples, Items.f_42410_, 40, EpicTrees.ACORN_SAPLING_BLOCK.get().m_5456_());
        MerchantOffer palm = event.getRareTrades().get(0).m_5670_(trader, new Random());
        assertOffer(palm, Items.f_42616_, 20, EpicTrees.ACORN_SAPLING_BLOCK.get().m_5456_());
        MerchantOffer cherry = event.getRareTrades().get(22).m_5670_(trader, new Random());
        assertOffer(cherry, Items.f_42616_, 35, EpicTrees.CHERRY_SAPLING_BLOCK.get().m_5456_());
    }

    /**
     * Each checked offer costs cost of costItem, gives exactly one sapling, and carries 3 from
     * m_45373_ and 1 from m_45379_.
     */
    private static void assertOffer(MerchantOffer offer, Object costItem, int cost, Object sapling) {
        assertSame(costItem, offer.m_45352_().m_41720_());
        assertEquals(cost, offer.m_45352_().m_41613_());
        assertSame(sapling, offer.m_45368_().m_41720_());
        assertEquals(1, offer.m_45368_().m_41613_());
        assertEquals(3, offer.m_45373_());
        assertEquals(1, offer.m_45379_());
    }
}
