package melverel.epictrees.server.worldgen;

/**
 * The four horizontal directions, in turning order, that the layer and desert rose trees rotate
 * their branches through.
 */
public enum Dir {
    NORTH, EAST, SOUTH, WEST
}
