package melverel.epictrees.server.worldgen;

/**
 * The tree variants grown by SatSaplingBlock through WorldGenSatTrees.
 */
public enum SatVar {
    TANGO, MUSPIR, ASTA, DRAGON, ZAGLAE, WALNUT, ARARGI, BOUFKLO, DAGRIFF, GOLTAOR, LELUAK, SHEMBOF, SVADIS, WICASI
}
