/*
 * Decides for each chunk whether to place the common or the rare placement layer at the chunk's
 * first block. The Random is seeded from the world seed and the chunk coordinates, so the same
 * chunk always gets the same result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Places the common layer in some chunks and, failing that, the rare layer in a few.
 */
public final class CommonRarePopulator implements Placement {

     public CommonRarePopulator(long seed) {
        this.seed = seed;
        commonLayer = new PlacementLayer(seed, 30, 20);
        rareLayer = new PlacementLayer(seed,80,40);
    }

    private long seed;
    private PlacementLayer commonLayer;
    private PlacementLayer rareLayer;

    @Override
    public final List<PlacedObject> getChunkObjects(int x, int z) {
        List<PlacedObject> objects = new ArrayList<>(1);

        Random random = new Random(Objects.hash(seed, x, z) * 76);
        // The rare draw happens only after the common draw fails, so about 0.94 × 0.003 ≈ 0.28% of
        // chunks get the rare layer.
        if (random.nextDouble() < 0.06)
            objects.add(new PlacedObject(commonLayer, x << 4, z << 4));
        else if (random.nextDouble() < 0.003)
            objects.add(new PlacedObject(rareLayer, x << 4, z << 4));
        return objects;
    }

    @Override
    public final int getMinY() {
        return 0;
    }

    @Override
    public final int getMaxY() {
        return 1;
    }
}
