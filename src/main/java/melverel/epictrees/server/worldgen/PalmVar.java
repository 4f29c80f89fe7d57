package melverel.epictrees.server.worldgen;

/**
 * The palm variants grown by PalmSaplingBlock through WorldGenPalms.
 */
public enum PalmVar {
    ACORN, AQUA, ECRU, EMERALD, MULBERRY, FLAX, JADE, MANTIS, MAUVE, MINT, MOJAVE,
    NYANZA, OLIVE, RUSSET, SHREK, SIENNA, STEEL, MECCA, TUMBLE, CAMEL, UFO, VIOLET
}
