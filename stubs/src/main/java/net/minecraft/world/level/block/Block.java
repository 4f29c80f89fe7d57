// Stand-in for Minecraft 1.18.2's Block (the game can't be had here): its states, default state, item and drops.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.common.extensions.IForgeBlock;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike, IForgeBlock {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState f_49786_;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_();
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) { this.f_49786_ = state; }

    public final BlockState m_49966_() { return f_49786_; }

    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /**
     * A block without an item gives null here; Minecraft's Item.byBlock gives air.
     */
    @Override
    public Item m_5456_() { return Item.f_41373_.get(this); }

    /** Drops the stack at the position: the stand-in level records it. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Ignores the doTileDrops game rule, which Minecraft checks before dropping anything.
        if (!level.f_46443_ && !stack.m_41619_()) level.drops.add(stack);
    }

    @Override
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
