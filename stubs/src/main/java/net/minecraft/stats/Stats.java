// Stand-in for Minecraft 1.18.2's Stats (the game can't be had here): the item-used statistic.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>();
}
