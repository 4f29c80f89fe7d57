package melverel.epictrees.server.worldgen;

import net.minecraft.core.Vec3i;

/**
 * A named branch start: its height above the base and its offset from the grown position.
 */
public record TreeNode(String name, int height, Vec3i offset) {
}
