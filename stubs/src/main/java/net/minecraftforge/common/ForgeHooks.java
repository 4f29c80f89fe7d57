// Stand-in for Forge's ForgeHooks (Forge can't be had here): the crop growth hooks, with no listener to change the outcome.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ForgeHooks {
    /** Whether the crop may grow: with no listener to allow or deny, the caller's default roll decides. */
    public static boolean onCropsGrowPre(Level level, BlockPos pos, BlockState state, boolean def) {
        return def;
    }

    /** Told after a crop grew; no listener hears it. */
    public static void onCropsGrowPost(Level level, BlockPos pos, BlockState state) {
    }
}
