/*
 * Places four structures at the first block of every chunk: a plant populator, a sugar cane
 * populator, a canopy layer and an underwater plant populator. Each is built once from the seed
 * and reused for all chunks, and the reported vertical range is 0 to 255.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Just spawn all four layers in every chunk.
 */
public final class QuadLayerPopulator implements Placement {

     public QuadLayerPopulator(long seed) {
        surfaceLayer = new PlantPopulator(seed);
        midLayer = new SugarCanePopulator(seed);
        canopyLayer = new CanopyPlantLayer(seed);
        rootLayer = new UnderwaterPlantPopulator(seed);
        this.seed = seed;
    }

    private Structure surfaceLayer;
    private Structure midLayer;
    private Structure canopyLayer;
    private Structure rootLayer;
    private long seed;

    @Override
    public final List<PlacedObject> getChunkObjects(int x, int z) {
        List<PlacedObject> objects = new ArrayList<>(1);
        // Shifting by 4 multiplies by 16, turning chunk (2, -3) into block (32, -48).
        objects.add(new PlacedObject(surfaceLayer, x << 4, z << 4));
        objects.add(new PlacedObject(midLayer, x << 4, z << 4));
        objects.add(new PlacedObject(canopyLayer, x << 4, z << 4));
        objects.add(new PlacedObject(rootLayer, x << 4, z << 4));
        return objects;
    }

    @Override
    public final int getMinY() {
        return 0;
    }

    @Override
    public final int getMaxY() {
        return 255;
    }
}
