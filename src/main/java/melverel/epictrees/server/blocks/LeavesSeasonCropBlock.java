/*
 * Implements fruiting leaves that ripen over time and are picked by hand. On random ticks, live
 * leaves that are not decaying gain one age step until ripe, as long as it is daytime and there is
 * enough light above. Using a ripe block drops fruit chosen by its crop variant, plays a sound and
 * resets the age to 0, so the cycle repeats. Placed blocks start persistent at age 0, and the age
 * property is stored beside the parent's own leaf properties.
 */
package melverel.epictrees.server.blocks;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.EpicTrees;

public class LeavesSeasonCropBlock extends LeavesBlock {

    /**
     * Ripe age: AGE runs from 0 to 3, and only at 3 can the block be picked and does growth stop.
     */
    public static final int MAX_AGE = 3;
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);
    /**
     * Decides which item a harvest drops and how many; a variant with no case in the use handler
     * gives nothing.
     */
    final CropVar cropVar;

    public LeavesSeasonCropBlock(@NotNull CropVar cropVar, Properties properties) {
        super(properties);
        this.cropVar = cropVar;
    }

    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        // Age is registered together with the two properties the parent leaves block reads, since
        // the parent's logic looks them up on this block's states.
        builder.m_61104_(AGE, f_54418_, f_54419_);
    }

    /**
     * Asks for random ticks below age 3, so a ripe block stays ripe until it is harvested, and
     * wherever the parent would let the leaves decay.
     */
    public boolean m_6724_(@NotNull BlockState state) {
        return state.m_61143_(AGE) < MAX_AGE || super.m_6724_(state);
    }

    public void m_7455_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull Random random) {
        // The parent removes leaves that decay; those don't grow.
        super.m_7455_(state, level, pos, random);
        // Growth happens only by day. super.m_6724_ is checked on the state as it was before the
        // parent's tick.
        if (!level.m_46461_() || super.m_6724_(state)) return;
        // One random tick in ten tries to grow.
        if (random.nextInt(10) == 0) {
            int age = state.m_61143_(AGE);
            // Growth needs an age below 3 and a raw light level of at least 9 on the block above.
            // The Forge hook then decides, with 1 in 5 as its default, so with no event handler
            // each random tick grows with chance 1/10 × 1/5 = 1/50.
            if (age < MAX_AGE && level.m_45524_(pos.m_7494_(), 0) >= 9 && ForgeHooks.onCropsGrowPre(level, pos, state, random.nextInt(5) == 0)) {
                // Flag 2 sends the new age to clients. The post hook receives the state from
                // before the change.
                level.m_7731_(pos, state.m_61124_(AGE, age + 1), 2);
                ForgeHooks.onCropsGrowPost(level, pos, state);
            }

        }
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hitResult) {
        // Only a ripe block reacts; anything younger passes the click on.
        if (state.m_61143_(AGE) == MAX_AGE)
        {
            ItemStack stack;
            switch (cropVar){
                // Counts come from nextInt(n) + 1: cherries give 1 to 3, and the other variants
                // give 1 to 2.
                case CHERRY -> stack = new ItemStack(EpicTrees.CHERRY_FRUIT_ITEM.get(), level.f_46441_.nextInt(3) + 1);
                case LEMON -> stack = new ItemStack(EpicTrees.LEMON_FRUIT_ITEM.get(), level.f_46441_.nextInt(2) + 1);
                case CHESTNUT -> stack = new ItemStack(EpicTrees.CHESTNUT_NUT_ITEM.get(), level.f_46441_.nextInt(2) + 1);
                case WALNUT -> stack = new ItemStack(EpicTrees.WALNUT_NUT_ITEM.get(), level.f_46441_.nextInt(2) + 1);
                case PLUM -> stack = new ItemStack(EpicTrees.PLUM_FRUIT_ITEM.get(), level.f_46441_.nextInt(2) + 1);
                default -> {
                    return InteractionResult.PASS;
                }
            }
            // The stack is dropped at the block's position, then the sound is played with a pitch
            // between 0.8 and 1.2.
            m_49840_(level, pos, stack);
            level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.nextFloat() * 0.4F);
            // The age goes back to 0 so random ticks resume and the fruit regrows.
            level.m_7731_(pos, state.m_61124_(AGE, 0), 2);
            // Returns success on the client and consume on the server, so both sides treat the
            // click as used.
            return InteractionResult.m_19078_(level.f_46443_);
        } else
        {
            return InteractionResult.PASS;
        }
    }

    @Override
    public @NotNull BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // Placed blocks are persistent, so the parent's decay check stays false and they never
        // decay. They start unripe.
        return m_49966_().m_61124_(f_54419_, Boolean.TRUE).m_61124_(AGE, 0);
    }
}
