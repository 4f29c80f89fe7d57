// Stand-in for Minecraft 1.18.2's SoundEvents (the game can't be had here): the sounds EpicTrees plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11912_ = new SoundEvent(new ResourceLocation("minecraft", "entity.generic.eat"));
    public static final SoundEvent f_12457_ = new SoundEvent(new ResourceLocation("minecraft", "block.sweet_berry_bush.pick_berries"));
}
