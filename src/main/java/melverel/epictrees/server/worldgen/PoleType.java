package melverel.epictrees.server.worldgen;

/**
 * How many pole tiers WorldGenPoleTreeTriple stacks. Any value other than DOUBLE and TRIPLE
 * builds the single tier.
 */
public enum PoleType {
    SINGLE, DOUBLE, TRIPLE
}
