// Stand-in for Minecraft 1.18.2's ServerChunkCache (the game can't be had here): hands out the level's chunk generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator f_8329_;

    public ServerChunkCache(ChunkGenerator generator) { this.f_8329_ = generator; }

    public ChunkGenerator m_8481_() { return f_8329_; }
}
