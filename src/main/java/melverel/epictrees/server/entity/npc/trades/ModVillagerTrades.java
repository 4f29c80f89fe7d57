/*
 * Builds a fixed table of trade offers that sell the mod's saplings, grouped under the integer
 * keys 1 to 4, each key holding an array of listings. Keys 1 and 2 hold barter listings that take
 * a stack of Items.f_42415_ or Items.f_42410_ for one sapling. Keys 3 and 4 hold listings priced
 * in Items.f_42616_. Each listing keeps only its configuration; a fresh MerchantOffer is made
 * every time its m_5670_ method is called.
 */
package melverel.epictrees.server.entity.npc.trades;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;

/**
 * Holds only static members and nested listing classes, so the table is reached through the class
 * rather than through an instance.
 */
public abstract class ModVillagerTrades {
    /**
     * Filled once during static initialization: each EpicTrees .get() call runs then, and the
     * returned block is stored in the listing, so later changes to what get() returns are not seen
     * here. Key 1 has 26 listings: 4 cost 2 of Items.f_42415_, 14 cost 1 of it, and 8 cost 50 of
     * Items.f_42410_. Key 2 has 22 listings at 40 of Items.f_42410_. Key 3 sells those same 22
     * saplings at 20 each. Key 4 sells the 26 key-1 saplings at 35, 25 or 30. Every listing gives
     * 1 sapling, allows 3 uses and grants 1 xp.
     */
    public static final Int2ObjectMap<VillagerTrades.ItemListing[]> WANDERING_ARBORIST_TRADES = toIntMap(ImmutableMap.of(1, new VillagerTrades.ItemListing[]{
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 2, EpicTrees.CHERRY_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 2, EpicTrees.CHESTNUT_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 2, EpicTrees.LEMON_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 2, EpicTrees.PLUM_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.TANGO_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.MUSPIR_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.ASTA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.DRAGON_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.ZAGLAE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.WALNUT_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.ARARGI_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.BOUFKLO_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.DAGRIFF_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.GOLTAOR_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.LELUAK_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.SHEMBOF_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.SVADIS_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42415_, 1, EpicTrees.WICASI_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.EOKEI_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.FOKLIOPE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.KRAVA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.LAVENDER_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.MOIANTA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.SCOOYBE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.TAFFY_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 50, EpicTrees.ZARRAIX_SAPLING_BLOCK.get(), 1, 3, 1)
    }, 2, new VillagerTrades.ItemListing[]{
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.ACORN_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.AQUA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.ECRU_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.EMERALD_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.MULBERRY_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.FLAX_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.JADE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.MANTIS_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.MAUVE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.MINT_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.MOJAVE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.NYANZA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.OLIVE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.RUSSET_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.SHREK_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.SIENNA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.STEEL_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.MECCA_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.TUMBLE_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.CAMEL_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.UFO_SAPLING_BLOCK.get(), 1, 3, 1),
            new ModVillagerTrades.ItemsToSapling(Items.f_42410_, 40, EpicTrees.VIOLET_SAPLING_BLOCK.get(), 1, 3, 1)

    }, 3, new VillagerTrades.ItemListing[]{
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.ACORN_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.AQUA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.ECRU_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.EMERALD_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MULBERRY_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.FLAX_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.JADE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MANTIS_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MAUVE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MINT_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MOJAVE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.NYANZA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.OLIVE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.RUSSET_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.SHREK_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.SIENNA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.STEEL_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MECCA_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.TUMBLE_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.CAMEL_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.UFO_SAPLING_BLOCK.get(), 20, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.VIOLET_SAPLING_BLOCK.get(), 20, 1, 3, 1)
    }, 4, new VillagerTrades.ItemListing[]{
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.CHERRY_SAPLING_BLOCK.get(), 35, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.CHESTNUT_SAPLING_BLOCK.get(), 35, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.PLUM_SAPLING_BLOCK.get(), 35, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.LEMON_SAPLING_BLOCK.get(), 35, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.WALNUT_SAPLING_BLOCK.get(), 35, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.EOKEI_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.FOKLIOPE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.KRAVA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.LAVENDER_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MOIANTA_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.SCOOYBE_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.TAFFY_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.ZARRAIX_SAPLING_BLOCK.get(), 25, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.TANGO_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.ASTA_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.DRAGON_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.ZAGLAE_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.MUSPIR_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.ARARGI_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.BOUFKLO_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.DAGRIFF_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.GOLTAOR_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.LELUAK_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.SHEMBOF_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.SVADIS_SAPLING_BLOCK.get(), 30, 1, 3, 1),
            new ModVillagerTrades.ItemsForEmeralds(EpicTrees.WICASI_SAPLING_BLOCK.get(), 30, 1, 3, 1)}));


    /**
     * Copies the ImmutableMap's entries into a fastutil map keyed by primitive int, which is the
     * type the field needs; ImmutableMap.of keeps the key order and rejects duplicate keys while
     * the class is loading.
     */
    @NotNull
    private static Int2ObjectMap<VillagerTrades.ItemListing[]> toIntMap(ImmutableMap<Integer, VillagerTrades.ItemListing[]> trades) {
        return new Int2ObjectOpenHashMap<>(trades);
    }

    /**
     * Barter listing in which the buyer pays a count of some item and receives a block's item; it
     * uses a fixed price multiplier rather than taking one as a parameter.
     */
    static class ItemsToSapling implements VillagerTrades.ItemListing {
        /**
         * The two stacks are kept only as templates for their item; the counts in the separate int
         * fields decide the amounts each offer uses.
         */
        private final ItemStack fromItem;
        private final int fromCount;
        private final ItemStack toItem;
        private final int toCount;
        private final int maxUses;
        private final int villagerXp;
        private final float priceMultiplier;

        /**
         * Wraps both the input item and the target block in stacks so that m_5670_ can later read
         * back a single item type from each.
         */
        public ItemsToSapling(ItemLike fromItem, int fromCount, Block toBlock, int toCount, int maxUses, int villagerXp) {
            this.fromItem = new ItemStack(fromItem);
            this.fromCount = fromCount;
            this.toItem = new ItemStack(toBlock);
            this.toCount = toCount;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
            // Fixed at 0.05 for every barter listing, so callers cannot tune how strongly the
            // price reacts to demand.
            this.priceMultiplier = 0.05F;
        }

        /**
         * Builds new stacks on every call from the templates' m_41720_ result and the stored
         * counts, so separate offers never share a mutable stack. For example, the first key-1
         * entry gives a cost of 2 Items.f_42415_, a result of 1 cherry sapling, 3 uses, 1 xp and a
         * multiplier of 0.05, in MerchantOffer's cost, result, uses, xp, multiplier order.
         */
        @Nullable
        public MerchantOffer m_5670_(@NotNull Entity entity, @NotNull Random random) {
            return new MerchantOffer(new ItemStack(this.fromItem.m_41720_(), this.fromCount), new ItemStack(this.toItem.m_41720_(), this.toCount), this.maxUses, this.villagerXp, this.priceMultiplier);
        }
    }

    /**
     * Sale listing priced in Items.f_42616_; the three constructors chain so that every path ends
     * in the six-argument one.
     */
    static class ItemsForEmeralds implements VillagerTrades.ItemListing {
        private final ItemStack itemStack;
        private final int emeraldCost;
        private final int numberOfItems;
        private final int maxUses;
        private final int villagerXp;
        private final float priceMultiplier;

        /**
         * Entry point used by the table: wraps the block in a stack and passes the count, uses and
         * xp through unchanged.
         */
        public ItemsForEmeralds(Block block, int emeraldCost, int numOfItems, int maxUses, int villagerXp) {
            this(new ItemStack(block), emeraldCost, numOfItems, maxUses, villagerXp);
        }

        /**
         * Supplies the default multiplier of 0.05, the same value the barter listing uses.
         */
        public ItemsForEmeralds(ItemStack itemStack, int emeraldCost, int numOfItems, int maxUses, int villagerXp) {
            this(itemStack, emeraldCost, numOfItems, maxUses, villagerXp, 0.05F);
        }

        /**
         * Stores the given stack by reference without copying it; only its m_41720_ result is used
         * later, so any count or extra data on it does not reach the offer.
         */
        public ItemsForEmeralds(ItemStack itemStack, int emeraldCost, int numOfItems, int maxUses, int villagerXp, float priceMultiplier) {
            // numberOfItems, not the stored stack's own count, decides how many items each offer
            // gives.
            this.itemStack = itemStack;
            this.emeraldCost = emeraldCost;
            this.numberOfItems = numOfItems;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
            this.priceMultiplier = priceMultiplier;
        }

        /**
         * Creates a fresh cost stack of emeraldCost Items.f_42616_ and a fresh result stack on
         * every call. For example, the key-4 cherry listing yields a cost of 35, a result of 1
         * sapling, 3 uses, 1 xp and a multiplier of 0.05.
         */
        @Nullable
        public MerchantOffer m_5670_(@NotNull Entity entity, @NotNull Random random) {
            return new MerchantOffer(new ItemStack(Items.f_42616_, this.emeraldCost), new ItemStack(this.itemStack.m_41720_(), this.numberOfItems), this.maxUses, this.villagerXp, this.priceMultiplier);
        }
    }
}
