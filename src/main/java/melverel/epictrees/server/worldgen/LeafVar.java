package melverel.epictrees.server.worldgen;

/**
 * How the leaf placers fill a tree's leaf positions: the base leaf alone, base and alt leaf
 * evenly, base and alt with about a third left empty, or four ages of the variant's own leaf.
 */
public enum LeafVar {
    PLAIN, ALT, ALT_LOSS, VARIED
}
