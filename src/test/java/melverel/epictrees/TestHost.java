package melverel.epictrees;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the loader's part once per test run: constructs the mod and posts the registry events on
 * the mod bus. Also lays flat worlds for the tests.
 */
public final class TestHost {
    private static boolean loaded;

    private TestHost() {
    }

    public static synchronized void load() {
        if (loaded) return;
        new EpicTrees();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", "block"), ForgeRegistries.BLOCKS));
        modBus.post(new RegistryEvent.Register<>(new ResourceLocation("minecraft", "item"), ForgeRegistries.ITEMS));
        loaded = true;
    }

    public static Block block(String name) {
        load();
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(EpicTrees.MODID, name));
    }

    /** A server level with a floor of the soil, 33 by 33 and 6 deep, just below y 0. */
    public static ServerLevel flatWorld(Block soil) {
        ServerLevel level = new ServerLevel();
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                for (int y = -6; y <= -1; y++)
                    level.m_46597_(new BlockPos(x, y, z), soil.m_49966_());
        return level;
    }
}
