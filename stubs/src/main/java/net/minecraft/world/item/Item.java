// Stand-in for Minecraft 1.18.2's Item (the game can't be had here): an item, its food and its use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Each block's item, filled as block items are made. */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    private final FoodProperties f_41380_;

    public Item(Properties properties) { this.f_41380_ = properties.f_41478_; }

    @Override
    public Item m_5456_() { return this; }

    public boolean m_41472_() { return f_41380_ != null; }

    public FoodProperties m_41473_() { return f_41380_; }

    /**
     * Passes even for food here; Minecraft starts eating a food item, or fails when the player
     * can't eat.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    public String toString() { return ForgeRegistries.ITEMS.getKey(this).m_135815_(); }

    public static class Properties {
        FoodProperties f_41478_;

        public Properties m_41489_(FoodProperties food) {
            this.f_41478_ = food;
            return this;
        }
    }
}
