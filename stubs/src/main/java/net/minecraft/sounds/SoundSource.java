// Stand-in for Minecraft 1.18.2's SoundSource (the game can't be had here).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL
}
