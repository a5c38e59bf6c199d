/*
 * Places one desert decorator, built once from the seed, at the first block of every chunk, so all
 * chunks reuse the same instance; the reported vertical range is 0 to 255.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Just spawn the custom desert decorator.
 */
public final class SingleLayerPopulator implements Placement {

     public SingleLayerPopulator(long seed) {
        layer = new DesertDecorator(seed);
        this.seed = seed;
    }

    private Structure layer;
    private long seed;

    @Override
    public final List<PlacedObject> getChunkObjects(int x, int z) {
        List<PlacedObject> objects = new ArrayList<>(1);
        objects.add(new PlacedObject(layer, x << 4, z << 4));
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
