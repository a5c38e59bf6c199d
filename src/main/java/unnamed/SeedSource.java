package unnamed;

/**
 * Based on a Minecraft Seed, create the world noise sources.
 */
public final class SeedSource implements WorldSource {

    public SeedSource(long seed) {
        this.seed = seed;
        // Noise is built once per seed, so getTerrain always returns the same instance.
        noise = new DesertTerrainSource(seed);
    }

    private DesertTerrainSource noise;
    private long seed;

    @Override
    public final Terrain getTerrain() {
        return noise;
    }

    @Override
    public final long getSeed() {
        return seed;
    }
}
