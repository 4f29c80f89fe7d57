// Stand-in for Minecraft 1.18.2's Stat (the game can't be had here): one statistic, of a type and a value.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
