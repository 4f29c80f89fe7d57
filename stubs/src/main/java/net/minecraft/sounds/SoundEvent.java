// Stand-in for Minecraft 1.18.2's SoundEvent (the game can't be had here): a named sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation f_11655_;

    public SoundEvent(ResourceLocation location) { this.f_11655_ = location; }

    @Override
    public String toString() { return f_11655_.toString(); }
}
