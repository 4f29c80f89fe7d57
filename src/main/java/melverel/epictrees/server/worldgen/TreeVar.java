package melverel.epictrees.server.worldgen;

/**
 * The tree variants grown by TreeSaplingBlock through WorldGenTrees.
 */
public enum TreeVar {
    CHERRY, CHESTNUT, LEMON, PLUM, EOKEI, FOKLIOPE, KRAVA, LAVENDER, MOIANTA, SCOOYBE, TAFFY, ZARRAIX
}
