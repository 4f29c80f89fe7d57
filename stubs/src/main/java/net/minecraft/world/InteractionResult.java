// Stand-in for Minecraft 1.18.2's InteractionResult (the game can't be had here): how a use ended.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** Success on the client, consume on the server. */
    public static InteractionResult m_19078_(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}
