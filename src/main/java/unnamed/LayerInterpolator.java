/*
 * Turns a world's layer boundaries into whole-number heights per column, and maps a Y to the layer
 * band it falls in. interpolate picks the boundary source by layer and takes four values for the
 * point. It weights them by where x and z sit inside their 32-block cell, then rounds. layerIndex
 * then needs the six limits in ascending order. Both methods are static, and the instance holds no
 * state.
 */
package unnamed;

final class LayerInterpolator
{
    public LayerInterpolator() {
    }
    
    public static double interpolate(final WorldSource source, final int layer, final int x, final int z) {
        if (source == null) {
            throw new NullPointerException();
        }
        // Cell bounds: x = 45 gives minX 32 and maxX 64. For negative x, Java's % keeps the sign,
        // so x = -5 gives minX -32 and maxX 0, and x = -32 lands on maxX of the cell [-64, -32].
        int maxX;
        int minX;
        if (x >= 0) {
            maxX = x + 32 - (x + 32) % 32;
            minX = x - x % 32;
        }
        else {
            maxX = x - x % 32;
            minX = x - 32 - (x - 32) % 32;
        }
        int maxZ;
        int minZ;
        if (z >= 0) {
            maxZ = z + 32 - (z + 32) % 32;
            minZ = z - z % 32;
        }
        else {
            maxZ = z - z % 32;
            minZ = z - 32 - (z - 32) % 32;
        }
        // Four terrain references are fetched before the layer is checked, and each must be
        // non-null.
        final Terrain terrainA = source.getTerrain();
        final Terrain terrainB = source.getTerrain();
        final Terrain terrainC = source.getTerrain();
        final Terrain terrainD = source.getTerrain();
        if (terrainA == null || terrainB == null || terrainC == null || terrainD == null) {
            throw new NullPointerException();
        }
        if (layer < 0 || layer > 5) {
            throw new IllegalArgumentException("layer outside bounds [0 to 5]");
        }
        double valueA = 0.0;
        double valueB = 0.0;
        double valueC = 0.0;
        double valueD = 0.0;
        // In DesertTerrainSource, layers 0, 1, 2 and 4 give about 60–62, 70–73, 75–145 and
        // 140–190; layers 3 and 5 are the fixed heights 140 and 255.
        switch (layer) {
            case 0: {
                valueA = terrainA.getErosion(x, z);
                break;
            }
            case 1: {
                valueA = terrainA.getTemperature(x, z);
                break;
            }
            case 2: {
                valueA = terrainA.getMoisture(x, z);
                break;
            }
            case 3: {
                valueA = 140.0;
                break;
            }
            case 4: {
                valueA = terrainA.getElevation(x, z);
                break;
            }
            case 5: {
                valueA = 255.0;
                break;
            }
        }
        // When getTerrain returns the same object again, the value already computed is reused
        // instead of sampling the noise once more. Every value is taken at (x, z) itself.
        if (terrainB == terrainA) {
            valueB = valueA;
        }
        else {
            switch (layer) {
                case 0: {
                    valueB = terrainB.getErosion(x, z);
                    break;
                }
                case 1: {
                    valueB = terrainB.getTemperature(x, z);
                    break;
                }
                case 2: {
                    valueB = terrainB.getMoisture(x, z);
                    break;
                }
                case 3: {
                    valueB = 140.0;
                    break;
                }
                case 4: {
                    valueB = terrainB.getElevation(x, z);
                    break;
                }
                case 5: {
                    valueB = 255.0;
                    break;
                }
            }
        }
        if (terrainC == terrainA) {
            valueC = valueA;
        }
        else if (terrainC == terrainB) {
            valueC = valueB;
        }
        else {
            switch (layer) {
                case 0: {
                    valueC = terrainC.getErosion(x, z);
                    break;
                }
                case 1: {
                    valueC = terrainC.getTemperature(x, z);
                    break;
                }
                case 2: {
                    valueC = terrainC.getMoisture(x, z);
                    break;
                }
                case 3: {
                    valueC = 140.0;
                    break;
                }
                case 4: {
                    valueC = terrainC.getElevation(x, z);
                    break;
                }
                case 5: {
                    valueC = 255.0;
                    break;
                }
            }
        }
        if (terrainD == terrainA) {
            valueD = valueA;
        }
        else if (terrainD == terrainB) {
            valueD = valueB;
        }
        else if (terrainD == terrainC) {
            valueD = valueC;
        }
        else {
            switch (layer) {
                case 0: {
                    valueD = terrainD.getErosion(x, z);
                    break;
                }
                case 1: {
                    valueD = terrainD.getTemperature(x, z);
                    break;
                }
                case 2: {
                    valueD = terrainD.getMoisture(x, z);
                    break;
                }
                case 3: {
                    valueD = 140.0;
                    break;
                }
                case 4: {
                    valueD = terrainD.getElevation(x, z);
                    break;
                }
                case 5: {
                    valueD = 255.0;
                    break;
                }
            }
        }
        // bilinear interpolation between the corners of the surrounding 32-block cell
        final double interpolated = ((double) minZ - z) / ((double) minZ - maxZ) * (((double) minX - x) / ((double) minX - maxX) * valueA + ((double) x - maxX) / ((double) minX - maxX) * valueC) + ((double) z - maxZ) / ((double) minZ - maxZ) * (((double) minX - x) / ((double) minX - maxX) * valueB + ((double) x - maxX) / ((double) minX - maxX) * valueD);
        // Let fx = (x - minX)/(maxX - minX), with fz defined the same way. The sum above is
        // fz·(fx·A + (1 - fx)·C) + (1 - fz)·(fx·B + (1 - fx)·D), and its weights add to 1, so four
        // equal values return that value. For x = 40 and z = 8, fx = fz = 0.25, giving weights
        // 0.0625, 0.1875, 0.1875 and 0.5625 for A, B, C and D. Math.round yields a long, so
        // 142.1875 comes back as 142.
        return Math.round(interpolated);
    }
    
    /**
     * Each band includes its top: 0 for 0 ≤ y ≤ limit1, and k for a y above limit k but not above
     * limit k+1. Otherwise the result is -1, for negative y or y above limit6. With limits 61, 71,
     * 110, 140, 165, 255, y = 110 is layer 2 and y = 111 is layer 3. Limits out of order leave
     * gaps that return -1.
     */
    static int layerIndex(final double limit1, final double limit2, final double limit3, final double limit4, final double limit5, final double limit6, final int y) {
        if (y <= limit1 && y >= 0) {
            return 0;
        }
        if (y <= limit2 && y > limit1) {
            return 1;
        }
        if (y <= limit3 && y > limit2) {
            return 2;
        }
        if (y <= limit4 && y > limit3) {
            return 3;
        }
        if (y <= limit5 && y > limit4) {
            return 4;
        }
        if (y <= limit6 && y > limit5) {
            return 5;
        }
        return -1;
    }
}
