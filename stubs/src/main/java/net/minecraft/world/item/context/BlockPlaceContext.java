// Stand-in for Minecraft 1.18.2's BlockPlaceContext (the game can't be had here): where a player places a block: beside the face it hit.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Level f_43705_;
    private final BlockPos f_43643_;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        this.f_43705_ = level;
        this.f_43643_ = hitResult.m_82425_().m_142300_(hitResult.m_82434_());
    }

    public Level m_43725_() { return f_43705_; }

    public BlockPos m_8083_() { return f_43643_; }
}
