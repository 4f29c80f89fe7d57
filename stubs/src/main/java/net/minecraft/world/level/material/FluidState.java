// Stand-in for Minecraft 1.18.2's FluidState (the game can't be had here): the stand-in world holds no fluid states, so every one is empty.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }
}
