/*
 * Leaves with an extra age value from 0 to 3 that is picked at random when the block is placed.
 * Placed blocks are also marked persistent.
 */
package melverel.epictrees.server.blocks;

import java.util.Random;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.NotNull;

public class LeavesVariantBlock extends LeavesBlock {
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    public LeavesVariantBlock(Properties properties) {
        super(properties);
    }

    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        // Age is defined beside the parent's distance and persistence properties in the state
        // definition.
        builder.m_61104_(AGE, f_54418_, f_54419_);
    }

    public @NotNull BlockState m_5573_(@NotNull BlockPlaceContext context) {
        context.m_43725_().m_6425_(context.m_8083_());
        // The property allows 4 values, so nextInt gives an age of 0, 1, 2 or 3 with equal chance.
        return m_49966_().m_61124_(f_54419_, Boolean.TRUE).m_61124_(AGE, new Random().nextInt(AGE.m_6908_().size()));
    }
}
