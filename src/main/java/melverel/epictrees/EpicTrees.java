/*
 * Declares the mod's blocks and items and connects them to Forge's registries and to the wandering
 * trader's offers. Static fields queue each sapling, leaves block and food on two
 * DeferredRegisters, BLOCKS and ITEMS. Their suppliers run only when the mod bus posts the
 * matching registry event, which is why the constructor attaches both registers to that bus and
 * then registers the instance on the game bus. Each sapling supplier builds a sapling block paired
 * with a grower for the same variant, and each block also gets a block item under its own name.
 * The trade listener copies the arborist's listings into the event, split by level.
 */
package melverel.epictrees;

import java.util.Collections;
import java.util.function.Supplier;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.server.blocks.CropVar;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;
import melverel.epictrees.server.blocks.PalmSaplingBlock;
import melverel.epictrees.server.blocks.SatSaplingBlock;
import melverel.epictrees.server.blocks.TreeSaplingBlock;
import melverel.epictrees.server.entity.npc.trades.ModVillagerTrades;
import melverel.epictrees.server.items.ModFoodItem;
import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.SatVar;
import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenPalms;
import melverel.epictrees.server.worldgen.WorldGenSatTrees;
import melverel.epictrees.server.worldgen.WorldGenTrees;

/**
 * The mod: registers every sapling, leaves block and food, a block item for each sapling and
 * leaves block, and hands the sapling trades to the wandering trader.
 */
@Mod(EpicTrees.MODID)
public class EpicTrees {
    /**
     * Namespace for every entry below. A block or item is looked up as MODID plus the name given
     * to its helper, for example epictrees:cherry_sapling for both the sapling block and its item.
     */
    public static final String MODID = "epictrees";

    /**
     * BLOCKS and ITEMS must stay declared above the RegistryObject fields. Static initializers run
     * in text order, so a helper call placed earlier would reach a null register and throw a
     * NullPointerException while the class initializes.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    /**
     * Holds the five foods and one block item for each sapling and leaves block. The block-item
     * suppliers call get() on a block entry, so the block registry event has to be posted before
     * the item one, as the example host does.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    // Saplings of the TreeVar trees.
    public static final RegistryObject<Block> CHERRY_SAPLING_BLOCK = treeSapling("cherry_sapling", TreeVar.CHERRY);
    /**
     * Each entry passes its TreeVar to both the sapling and its WorldGenTrees grower. The name
     * becomes the path of both the block and its item.
     */
    public static final RegistryObject<Block> CHESTNUT_SAPLING_BLOCK = treeSapling("chestnut_sapling", TreeVar.CHESTNUT);
    public static final RegistryObject<Block> LEMON_SAPLING_BLOCK = treeSapling("lemon_sapling", TreeVar.LEMON);
    public static final RegistryObject<Block> PLUM_SAPLING_BLOCK = treeSapling("plum_sapling", TreeVar.PLUM);
    public static final RegistryObject<Block> EOKEI_SAPLING_BLOCK = treeSapling("eokei_sapling", TreeVar.EOKEI);
    public static final RegistryObject<Block> FOKLIOPE_SAPLING_BLOCK = treeSapling("fokliope_sapling", TreeVar.FOKLIOPE);
    public static final RegistryObject<Block> KRAVA_SAPLING_BLOCK = treeSapling("krava_sapling", TreeVar.KRAVA);
    public static final RegistryObject<Block> LAVENDER_SAPLING_BLOCK = treeSapling("lavender_sapling", TreeVar.LAVENDER);
    public static final RegistryObject<Block> MOIANTA_SAPLING_BLOCK = treeSapling("moianta_sapling", TreeVar.MOIANTA);
    public static final RegistryObject<Block> SCOOYBE_SAPLING_BLOCK = treeSapling("scooybe_sapling", TreeVar.SCOOYBE);
    public static final RegistryObject<Block> TAFFY_SAPLING_BLOCK = treeSapling("taffy_sapling", TreeVar.TAFFY);
    public static final RegistryObject<Block> ZARRAIX_SAPLING_BLOCK = treeSapling("zarraix_sapling", TreeVar.ZARRAIX);

    // Saplings of the SatVar trees.
    public static final RegistryObject<Block> TANGO_SAPLING_BLOCK = satSapling("tango_sapling", SatVar.TANGO);
    /**
     * Ten of these fourteen grow with leaves of their own name. For the rest, WorldGenSatTrees
     * uses mutant leaves: DRAGON gets the muspir ones, LELUAK the tango ones, and ZAGLAE and ASTA
     * their own mutant kinds.
     */
    public static final RegistryObject<Block> MUSPIR_SAPLING_BLOCK = satSapling("muspir_sapling", SatVar.MUSPIR);
    public static final RegistryObject<Block> ASTA_SAPLING_BLOCK = satSapling("asta_sapling", SatVar.ASTA);
    public static final RegistryObject<Block> DRAGON_SAPLING_BLOCK = satSapling("dragon_sapling", SatVar.DRAGON);
    public static final RegistryObject<Block> ZAGLAE_SAPLING_BLOCK = satSapling("zaglae_sapling", SatVar.ZAGLAE);
    public static final RegistryObject<Block> WALNUT_SAPLING_BLOCK = satSapling("walnut_sapling", SatVar.WALNUT);
    public static final RegistryObject<Block> ARARGI_SAPLING_BLOCK = satSapling("arargi_sapling", SatVar.ARARGI);
    public static final RegistryObject<Block> BOUFKLO_SAPLING_BLOCK = satSapling("boufklo_sapling", SatVar.BOUFKLO);
    public static final RegistryObject<Block> DAGRIFF_SAPLING_BLOCK = satSapling("dagriff_sapling", SatVar.DAGRIFF);
    public static final RegistryObject<Block> GOLTAOR_SAPLING_BLOCK = satSapling("goltaor_sapling", SatVar.GOLTAOR);
    public static final RegistryObject<Block> LELUAK_SAPLING_BLOCK = satSapling("leluak_sapling", SatVar.LELUAK);
    public static final RegistryObject<Block> SHEMBOF_SAPLING_BLOCK = satSapling("shembof_sapling", SatVar.SHEMBOF);
    public static final RegistryObject<Block> SVADIS_SAPLING_BLOCK = satSapling("svadis_sapling", SatVar.SVADIS);
    public static final RegistryObject<Block> WICASI_SAPLING_BLOCK = satSapling("wicasi_sapling", SatVar.WICASI);

    // Saplings of the palms.
    public static final RegistryObject<Block> ACORN_SAPLING_BLOCK = palmSapling("acorn_sapling", PalmVar.ACORN);
    /**
     * No palm has plain leaves of its own. WorldGenPalms grows each palm with one of the seven
     * mutant palm leaves below, and the olive ones serve the fifteen palms that have none of their
     * own.
     */
    public static final RegistryObject<Block> AQUA_SAPLING_BLOCK = palmSapling("aqua_sapling", PalmVar.AQUA);
    public static final RegistryObject<Block> ECRU_SAPLING_BLOCK = palmSapling("ecru_sapling", PalmVar.ECRU);
    public static final RegistryObject<Block> EMERALD_SAPLING_BLOCK = palmSapling("emerald_sapling", PalmVar.EMERALD);
    public static final RegistryObject<Block> MULBERRY_SAPLING_BLOCK = palmSapling("mulberry_sapling", PalmVar.MULBERRY);
    public static final RegistryObject<Block> FLAX_SAPLING_BLOCK = palmSapling("flax_sapling", PalmVar.FLAX);
    public static final RegistryObject<Block> JADE_SAPLING_BLOCK = palmSapling("jade_sapling", PalmVar.JADE);
    public static final RegistryObject<Block> MANTIS_SAPLING_BLOCK = palmSapling("mantis_sapling", PalmVar.MANTIS);
    public static final RegistryObject<Block> MAUVE_SAPLING_BLOCK = palmSapling("mauve_sapling", PalmVar.MAUVE);
    public static final RegistryObject<Block> MINT_SAPLING_BLOCK = palmSapling("mint_sapling", PalmVar.MINT);
    public static final RegistryObject<Block> MOJAVE_SAPLING_BLOCK = palmSapling("mojave_sapling", PalmVar.MOJAVE);
    public static final RegistryObject<Block> NYANZA_SAPLING_BLOCK = palmSapling("nyanza_sapling", PalmVar.NYANZA);
    public static final RegistryObject<Block> OLIVE_SAPLING_BLOCK = palmSapling("olive_sapling", PalmVar.OLIVE);
    public static final RegistryObject<Block> RUSSET_SAPLING_BLOCK = palmSapling("russet_sapling", PalmVar.RUSSET);
    public static final RegistryObject<Block> SHREK_SAPLING_BLOCK = palmSapling("shrek_sapling", PalmVar.SHREK);
    public static final RegistryObject<Block> SIENNA_SAPLING_BLOCK = palmSapling("sienna_sapling", PalmVar.SIENNA);
    public static final RegistryObject<Block> STEEL_SAPLING_BLOCK = palmSapling("steel_sapling", PalmVar.STEEL);
    public static final RegistryObject<Block> MECCA_SAPLING_BLOCK = palmSapling("mecca_sapling", PalmVar.MECCA);
    public static final RegistryObject<Block> TUMBLE_SAPLING_BLOCK = palmSapling("tumble_sapling", PalmVar.TUMBLE);
    public static final RegistryObject<Block> CAMEL_SAPLING_BLOCK = palmSapling("camel_sapling", PalmVar.CAMEL);
    public static final RegistryObject<Block> UFO_SAPLING_BLOCK = palmSapling("ufo_sapling", PalmVar.UFO);
    public static final RegistryObject<Block> VIOLET_SAPLING_BLOCK = palmSapling("violet_sapling", PalmVar.VIOLET);

    // Leaves: fruit leaves ripen and are harvested; every other kind keeps the age it was placed with.
    public static final RegistryObject<Block> CHERRY_LEAVES_BLOCK = cropLeaves("cherry_leaves", CropVar.CHERRY);
    /**
     * cropLeaves is used exactly once for each of the five CropVar values. The CropVar passed in,
     * not the name, decides what the block drops when harvested.
     */
    public static final RegistryObject<Block> CHESTNUT_LEAVES_BLOCK = cropLeaves("chestnut_leaves", CropVar.CHESTNUT);
    public static final RegistryObject<Block> LEMON_LEAVES_BLOCK = cropLeaves("lemon_leaves", CropVar.LEMON);
    public static final RegistryObject<Block> PLUM_LEAVES_BLOCK = cropLeaves("plum_leaves", CropVar.PLUM);
    public static final RegistryObject<Block> EOKEI_LEAVES_BLOCK = variantLeaves("eokei_leaves");
    public static final RegistryObject<Block> FOKLIOPE_LEAVES_BLOCK = variantLeaves("fokliope_leaves");
    public static final RegistryObject<Block> KRAVA_LEAVES_BLOCK = variantLeaves("krava_leaves");
    public static final RegistryObject<Block> LAVENDER_LEAVES_BLOCK = variantLeaves("lavender_leaves");
    public static final RegistryObject<Block> MOIANTA_LEAVES_BLOCK = variantLeaves("moianta_leaves");
    public static final RegistryObject<Block> SCOOYBE_LEAVES_BLOCK = variantLeaves("scooybe_leaves");
    public static final RegistryObject<Block> TAFFY_LEAVES_BLOCK = variantLeaves("taffy_leaves");
    public static final RegistryObject<Block> ZARRAIX_LEAVES_BLOCK = variantLeaves("zarraix_leaves");
    public static final RegistryObject<Block> TANGO_LEAVES_BLOCK = variantLeaves("tango_leaves");
    public static final RegistryObject<Block> MUSPIR_LEAVES_BLOCK = variantLeaves("muspir_leaves");
    /**
     * Walnut is a SatVar tree, yet its leaves are fruit leaves, so the walnut sapling grows a tree
     * whose leaves can be harvested.
     */
    public static final RegistryObject<Block> WALNUT_LEAVES_BLOCK = cropLeaves("walnut_leaves", CropVar.WALNUT);
    public static final RegistryObject<Block> ARARGI_LEAVES_BLOCK = variantLeaves("arargi_leaves");
    public static final RegistryObject<Block> BOUFKLO_LEAVES_BLOCK = variantLeaves("boufklo_leaves");
    public static final RegistryObject<Block> DAGRIFF_LEAVES_BLOCK = variantLeaves("dagriff_leaves");
    public static final RegistryObject<Block> GOLTAOR_LEAVES_BLOCK = variantLeaves("goltaor_leaves");
    public static final RegistryObject<Block> SHEMBOF_LEAVES_BLOCK = variantLeaves("shembof_leaves");
    public static final RegistryObject<Block> SVADIS_LEAVES_BLOCK = variantLeaves("svadis_leaves");
    public static final RegistryObject<Block> WICASI_LEAVES_BLOCK = variantLeaves("wicasi_leaves");
    /**
     * No sapling bears these mutant names. The palm and SatVar growers place them, and each one
     * still gets a block item so it can be placed by hand.
     */
    public static final RegistryObject<Block> MUTANT_ZAGLAE_LEAVES_BLOCK = variantLeaves("mutant_zaglae_leaves");
    public static final RegistryObject<Block> MUTANT_ASTA_LEAVES_BLOCK = variantLeaves("mutant_asta_leaves");
    public static final RegistryObject<Block> MUTANT_MUSPIR_LEAVES_BLOCK = variantLeaves("mutant_muspir_leaves");
    public static final RegistryObject<Block> MUTANT_TANGO_LEAVES_BLOCK = variantLeaves("mutant_tango_leaves");
    public static final RegistryObject<Block> MUTANT_ECRU_LEAVES_BLOCK = variantLeaves("mutant_ecru_leaves");
    public static final RegistryObject<Block> MUTANT_MANTIS_LEAVES_BLOCK = variantLeaves("mutant_mantis_leaves");
    public static final RegistryObject<Block> MUTANT_OLIVE_LEAVES_BLOCK = variantLeaves("mutant_olive_leaves");
    public static final RegistryObject<Block> MUTANT_SHREK_LEAVES_BLOCK = variantLeaves("mutant_shrek_leaves");
    public static final RegistryObject<Block> MUTANT_SIENNA_LEAVES_BLOCK = variantLeaves("mutant_sienna_leaves");
    public static final RegistryObject<Block> MUTANT_CAMEL_LEAVES_BLOCK = variantLeaves("mutant_camel_leaves");
    public static final RegistryObject<Block> MUTANT_UFO_LEAVES_BLOCK = variantLeaves("mutant_ufo_leaves");

    // Fruit and nuts, dropped by ripe fruit leaves.
    public static final RegistryObject<Item> CHERRY_FRUIT_ITEM = food("cherry_fruit");
    /**
     * Foods are registered only as items, with no block. The example host's eat command finds them
     * in ForgeRegistries.ITEMS under these names.
     */
    public static final RegistryObject<Item> LEMON_FRUIT_ITEM = food("lemon_fruit");
    public static final RegistryObject<Item> PLUM_FRUIT_ITEM = food("plum_fruit");
    public static final RegistryObject<Item> CHESTNUT_NUT_ITEM = food("chestnut_nut");
    public static final RegistryObject<Item> WALNUT_NUT_ITEM = food("walnut_nut");

    /**
     * Both registers fill their entries when the mod bus posts the registry events; the trade
     * listener is heard on the game's bus.
     */
    public EpicTrees() {
        // The registers are attached during construction, before the loader posts the registry
        // events. Attaching them after those posts would leave every entry above unfilled.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        // Registering the instance rather than the class makes the non-static onWandererTrades a
        // listener; the bus finds it through its @SubscribeEvent annotation.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Levels 1 and 2 of the arborist's listings join the generic trades, levels 3 and 4 the rare
     * ones.
     */
    @SubscribeEvent
    public void onWandererTrades(@NotNull WandererTradesEvent event) {
        // Listings are appended, so trades already in the event's lists stay in place. Level 1
        // goes in before level 2, so the generic list ends with them in that order.
        Collections.addAll(event.getGenericTrades(), ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(1));
        Collections.addAll(event.getGenericTrades(), ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(2));
        // Levels 3 and 4 go to the rare list in the same way, in that order.
        Collections.addAll(event.getRareTrades(), ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(3));
        Collections.addAll(event.getRareTrades(), ModVillagerTrades.WANDERING_ARBORIST_TRADES.get(4));
    }

    /**
     * The supplier, and with it the sapling and its WorldGenTrees grower, runs only when BLOCKS
     * fills its entries. treeVar is captured so the block and the grower carry the same variant.
     */
    private static RegistryObject<Block> treeSapling(@NotNull String name, @NotNull TreeVar treeVar) {
        return blockWithItem(name, () -> new TreeSaplingBlock(treeVar, new WorldGenTrees(treeVar), BlockBehaviour.Properties.m_60926_(Blocks.f_50746_)));
    }

    /**
     * Same pattern as treeSapling, pairing a SatVar with a WorldGenSatTrees grower.
     */
    private static RegistryObject<Block> satSapling(@NotNull String name, @NotNull SatVar satVar) {
        return blockWithItem(name, () -> new SatSaplingBlock(satVar, new WorldGenSatTrees(satVar), BlockBehaviour.Properties.m_60926_(Blocks.f_50746_)));
    }

    /**
     * Same pattern again, pairing a PalmVar with a WorldGenPalms grower.
     */
    private static RegistryObject<Block> palmSapling(@NotNull String name, @NotNull PalmVar palmVar) {
        return blockWithItem(name, () -> new PalmSaplingBlock(palmVar, new WorldGenPalms(palmVar), BlockBehaviour.Properties.m_60926_(Blocks.f_50746_)));
    }

    /**
     * Uses the same base properties as variantLeaves; only the block class and the CropVar differ.
     */
    private static RegistryObject<Block> cropLeaves(@NotNull String name, @NotNull CropVar cropVar) {
        return blockWithItem(name, () -> new LeavesSeasonCropBlock(cropVar, BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)));
    }

    /**
     * LeavesVariantBlock takes no variant argument, so these leaves differ only by their registry
     * name.
     */
    private static RegistryObject<Block> variantLeaves(@NotNull String name) {
        return blockWithItem(name, () -> new LeavesVariantBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)));
    }

    /**
     * Registers the block and, under the same name, its block item.
     */
    private static RegistryObject<Block> blockWithItem(@NotNull String name, @NotNull Supplier<Block> block) {
        // The block is registered first so that the item supplier can capture its RegistryObject.
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        // registered.get() runs inside the supplier, when the item registry fills. Calling it
        // directly here, during class initialization, would find no block yet.
        ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        return registered;
    }

    /**
     * Every fruit and nut feeds like an apple: 4 food points at saturation 0.3.
     */
    private static RegistryObject<Item> food(@NotNull String name) {
        // The FoodProperties is built inside the supplier, so each food's ModFoodItem gets its own
        // instance, created at item registration.
        return ITEMS.register(name, () -> new ModFoodItem(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38767_())));
    }
}
