// Stand-in for Minecraft 1.18.2's ItemStack (the game can't be had here): a count of one item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item f_41589_;
    private int f_41587_;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.f_41589_ = item == null ? null : item.m_5456_();
        this.f_41587_ = count;
    }

    /** The item, or air once the stack is empty. */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : f_41589_; }

    public int m_41613_() { return f_41587_; }

    public boolean m_41619_() { return f_41589_ == null || f_41587_ <= 0; }

    public boolean m_41614_() { return f_41589_ != null && f_41589_.m_41472_(); }

    public void m_41774_(int amount) { this.f_41587_ -= amount; }

    @Override
    public String toString() { return f_41587_ + " " + f_41589_; }
}
