// Stand-in for Minecraft 1.18.2's LevelReader (the game can't be had here): a readable world.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
