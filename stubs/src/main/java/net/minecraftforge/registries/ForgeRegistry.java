// Stand-in for Forge's ForgeRegistry (Forge can't be had here): a registry kept in two maps.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public void register(ResourceLocation key, V value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate registration " + key);
        values.put(key, value);
        keys.put(value, key);
    }

    /**
     * An unknown name gives null here, unlike Forge's block registry, which gives air.
     */
    @Override
    public V getValue(ResourceLocation key) { return values.get(key); }

    @Override
    public ResourceLocation getKey(V value) { return keys.get(value); }
}
