// Stand-in for Minecraft 1.18.2's Level (the game can't be had here): block states kept in a map, where unset
// positions read as air, with the day time, sky light, random source and the drops that fall in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelReader {
    /** The stand-in's sky: light is blocked by anything up to this height. */
    private static final int MAX_BUILD_HEIGHT = 320;

    public final boolean f_46443_;
    public final Random f_46441_ = new Random();
    /** The stacks dropped in this level, in order: what the game would spawn as item entities. */
    public final List<ItemStack> drops = new ArrayList<>();
    /** Every position that holds something other than air. */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long dayTime;

    protected Level(boolean isClientSide) { this.f_46443_ = isClientSide; }

    public boolean m_5776_() { return f_46443_; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) { return FluidState.EMPTY; }

    /** Writes the state; the flags, which steer updates and client sync, change nothing here. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** Replaces the block with air, dropping its item when asked and when it has one. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && state.m_60734_().m_5456_() != null) Block.m_49840_(this, pos, new ItemStack(state.m_60734_()));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_8615_(long time) { this.dayTime = time; }

    /** Day is the first 13000 of the 24000 ticks of a day. */
    public boolean m_46461_() { return dayTime % 24000L < 13000L; }

    /** Sky light: 15 with nothing above the position, else 0; there is no block light. */
    public int m_45524_(BlockPos pos, int amount) {
        for (int y = pos.m_123342_() + 1; y <= MAX_BUILD_HEIGHT; y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return 0;
        }
        return Math.max(0, 15 - amount);
    }

    /** Sounds are not played in the stand-in. */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Sounds are not played in the stand-in. */
    public void m_6269_(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
