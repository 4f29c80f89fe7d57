// Stand-in for Minecraft 1.18.2's BlockTags (the game can't be had here): the block tags EpicTrees tests; Blocks fills them.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144274_ = create("dirt");
    public static final TagKey<Block> f_13029_ = create("sand");
    public static final TagKey<Block> f_198158_ = create("replaceable_plants");

    private static TagKey<Block> create(String name) {
        return new TagKey<>(new ResourceLocation("minecraft", name));
    }
}
