// Stand-in for Minecraft 1.18.2's ServerLevel (the game can't be had here): the server side of a level, with its chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level {
    private final ServerChunkCache f_8547_ = new ServerChunkCache(new ChunkGenerator());

    public ServerLevel() { super(false); }

    public ServerChunkCache m_7726_() { return f_8547_; }
}
