// Stand-in for Minecraft 1.18.2's MerchantOffer (the game can't be had here): a trade's cost, result, uses and xp.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack f_45310_;
    private final ItemStack f_45312_;
    private final int f_45314_;
    private final int f_45319_;
    private final float f_45318_;

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.f_45310_ = baseCostA;
        this.f_45312_ = result;
        this.f_45314_ = maxUses;
        this.f_45319_ = xp;
        this.f_45318_ = priceMultiplier;
    }

    public ItemStack m_45352_() { return f_45310_; }

    public ItemStack m_45368_() { return f_45312_; }

    public int m_45373_() { return f_45314_; }

    public int m_45379_() { return f_45319_; }
}
