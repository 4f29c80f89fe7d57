// Stand-in for Minecraft 1.18.2's ChunkGenerator (the game can't be had here): passed to tree growers, which ignore it; it generates nothing.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
