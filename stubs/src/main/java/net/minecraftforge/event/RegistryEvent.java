// Stand-in for Forge's RegistryEvent (Forge can't be had here): posted on the mod bus once for each registry, to fill it; the registry's name is not kept.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent extends Event {
    public static class Register<T> extends RegistryEvent {
        private final IForgeRegistry<T> registry;

        public Register(ResourceLocation name, IForgeRegistry<T> registry) {
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() { return registry; }
    }
}
