package melverel.epictrees.server.blocks;

/**
 * Selects the fruit or nut a LeavesSeasonCropBlock drops when harvested ripe.
 */
public enum CropVar {
    CHERRY, LEMON, CHESTNUT, WALNUT, PLUM
}
