// Stand-in for Minecraft 1.18.2's InteractionHand (the game can't be had here).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
