// Stand-in for Minecraft 1.18.2's Blocks (the game can't be had here): the vanilla blocks that EpicTrees names or copies.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Plain blocks here, unlike Minecraft's AirBlock, FarmBlock, LiquidBlock and SaplingBlock
     * classes.
     */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76296_)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76314_)));
    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76317_)));
    public static final Block f_50093_ = register("farmland", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76314_)));
    public static final Block f_49990_ = register("water", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76305_)));
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(BlockBehaviour.Properties.m_60939_(Material.f_76320_)));
    public static final Block f_50746_ = register("oak_sapling", new Block(BlockBehaviour.Properties.m_60939_(Material.f_76300_)));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(BlockBehaviour.Properties.m_60939_(Material.f_76274_)));

    static {
        // Only one member per tag here; Minecraft's dirt tag also holds grass and podzol.
        BlockTags.f_144274_.add(f_50493_);
        BlockTags.f_13029_.add(f_49992_);
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
