// Stand-in for Minecraft 1.18.2's Items (the game can't be had here): air, which an empty stack holds, and the vanilla
// items that EpicTrees trades for.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42410_ = register("apple");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42616_ = register("emerald");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
