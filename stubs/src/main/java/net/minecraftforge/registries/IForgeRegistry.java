// Stand-in for Forge's IForgeRegistry (Forge can't be had here): names and their entries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    /** The entry of that name, or null. */
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);
}
