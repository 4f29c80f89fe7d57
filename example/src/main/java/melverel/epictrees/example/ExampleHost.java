// Example host: plays the game's part for EpicTrees, since Minecraft and Forge can't be had here. It loads the mod as
// Forge's loader does, posts the registry events, makes a flat stand-in world and plays the one player action asked for.
package melverel.epictrees.example;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import melverel.epictrees.EpicTrees;

public final class ExampleHost {
    private static final String USAGE = "usage: grow <name>_sapling | break <name>_sapling | place <name>_leaves"
            + " | harvest <name>_leaves | eat <item> [food level] | trades";
    /** Where the player plants and places: the flat world's floor lies just below. */
    private static final BlockPos POS = new BlockPos(0, 0, 0);
    private static final int MAX_RIPENING_TICKS = 2000;

    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player();

    public static void main(String[] args) {
        // What the loader does: construct the @Mod class, then fill the registries on the mod bus.
        new EpicTrees();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", "block"), ForgeRegistries.BLOCKS));
        modBus.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", "item"), ForgeRegistries.ITEMS));
        if (!new ExampleHost().play(args)) {
            System.err.println(USAGE);
            System.exit(1);
        }
    }

    private boolean play(String[] args) {
        if (args.length == 1 && args[0].equals("trades")) return trades();
        if (args.length < 2) return false;
        String name = args[1];
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(EpicTrees.MODID, name));
        switch (args[0]) {
            case "grow":
                return args.length == 2 && block instanceof SaplingBlock sapling && grow(sapling);
            case "break":
                return args.length == 2 && block instanceof SaplingBlock sapling && breakSapling(sapling);
            case "place":
                return args.length == 2 && block instanceof LeavesBlock leaves && place(leaves);
            case "harvest":
                return args.length == 2 && block instanceof LeavesBlock leaves && harvest(leaves);
            case "eat":
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(EpicTrees.MODID, name));
                if (item == null || args.length > 3) return false;
                try {
                    return eat(item, args.length == 3 ? Integer.parseInt(args[2]) : 10);
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                return false;
        }
    }

    /** Lays a floor of the soil under the player's spot, 33 by 33 and 6 deep. */
    private void floor(Block soil) {
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                for (int y = -6; y <= -1; y++)
                    level.m_46597_(new BlockPos(x, y, z), soil.m_49966_());
    }

    /** Plants the sapling on dirt, or on sand where it can't survive on dirt; returns the soil. */
    private Block plant(SaplingBlock sapling) {
        Block soil = Blocks.f_50493_;
        floor(soil);
        if (!sapling.m_7898_(sapling.m_49966_(), level, POS)) {
            soil = Blocks.f_49992_;
            floor(soil);
        }
        level.m_46597_(POS, sapling.m_49966_());
        return soil;
    }

    private boolean grow(SaplingBlock sapling) {
        Block soil = plant(sapling);
        // Bone meal advances the sapling: the first time moves its stage on, the second grows it.
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        sapling.m_55980_(level, POS, level.m_8055_(POS), level.f_46441_);
        System.out.println("soil: " + soil);
        Map<String, Integer> counts = new TreeMap<>();
        for (BlockState state : level.blocks.values())
            counts.merge(state.m_60734_().toString(), 1, Integer::sum);
        counts.forEach((kind, count) -> System.out.println(kind + ": " + count));
        return true;
    }

    private boolean breakSapling(SaplingBlock sapling) {
        plant(sapling);
        sapling.onDestroyedByPlayer(level.m_8055_(POS), level, POS, player, true, level.m_6425_(POS));
        System.out.println("sapling's place: " + level.m_8055_(POS));
        System.out.println("under it: " + level.m_8055_(POS.m_7495_()));
        return true;
    }

    /** Places the leaves as a player does: held in the hand, used on the top of the floor. */
    private BlockHitResult placeLeaves(LeavesBlock leaves) {
        floor(Blocks.f_50493_);
        ItemStack stack = new ItemStack(leaves);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 0.0, 0.5), Direction.UP, POS.m_7495_(), false);
        BlockPlaceContext context = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, hit);
        level.m_46597_(context.m_8083_(), leaves.m_5573_(context));
        return hit;
    }

    private boolean place(LeavesBlock leaves) {
        placeLeaves(leaves);
        System.out.println("placed: " + level.m_8055_(POS));
        return true;
    }

    private boolean harvest(LeavesBlock leaves) {
        BlockHitResult hit = placeLeaves(leaves);
        level.m_8615_(1000L);
        // Random ticks reach the block while it asks for them, as they would by day in the game.
        int ticks = 0;
        while (ticks < MAX_RIPENING_TICKS && leaves.m_6724_(level.m_8055_(POS))) {
            leaves.m_7455_(level.m_8055_(POS), level, POS, level.f_46441_);
            ticks++;
        }
        System.out.println("random ticks: " + ticks);
        System.out.println("used: " + leaves.m_6227_(level.m_8055_(POS), level, POS, player, InteractionHand.MAIN_HAND, hit));
        System.out.println("drops: " + level.drops);
        System.out.println("after: " + level.m_8055_(POS));
        return true;
    }

    private boolean eat(Item item, int foodLevel) {
        player.m_36324_().m_38705_(foodLevel);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, 3));
        InteractionResultHolder<ItemStack> result = item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        System.out.println("result: " + result.m_19089_());
        System.out.println("count: " + player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        System.out.println("food level: " + player.m_36324_().m_38702_());
        return true;
    }

    private boolean trades() {
        WandererTradesEvent event = new WandererTradesEvent(new ArrayList<>(), new ArrayList<>());
        MinecraftForge.EVENT_BUS.post(event);
        // The trader making the offers; the listings don't look at it.
        Entity trader = new Entity() { };
        System.out.println("generic:");
        for (VillagerTrades.ItemListing listing : event.getGenericTrades()) print(listing.m_5670_(trader, level.f_46441_));
        System.out.println("rare:");
        for (VillagerTrades.ItemListing listing : event.getRareTrades()) print(listing.m_5670_(trader, level.f_46441_));
        return true;
    }

    private static void print(MerchantOffer offer) {
        System.out.println("  " + offer.m_45352_() + " -> " + offer.m_45368_()
                + " (max uses " + offer.m_45373_() + ", xp " + offer.m_45379_() + ")");
    }
}
