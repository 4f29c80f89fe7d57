// Stand-in for Minecraft 1.18.2's Player (the game can't be had here): two hands, food data and stats.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final FoodData f_36097_ = new FoodData();
    /** How often each stat was awarded. */
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public FoodData m_36324_() { return f_36097_; }

    /** Feeds the player from the stack's food and takes one item from it: this player is never in creative mode. */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        f_36097_.m_38712_(stack.m_41720_(), stack);
        stack.m_41774_(1);
        return stack;
    }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
}
