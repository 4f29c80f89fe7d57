// Stand-in for Minecraft 1.18.2's StatType (the game can't be had here): a kind of statistic, one stat per value.
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> m_12902_(T value) { return new Stat<>(this, value); }
}
