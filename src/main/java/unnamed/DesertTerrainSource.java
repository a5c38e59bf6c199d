/*
 * Describes a desert world with jungle patches for the chunk generator. Seeded simplex noise gives
 * the heights of the six layer boundaries that LayerInterpolator reads, four per-layer values that
 * mix a Y's place between floor and ceiling with ridge, detail and biome noise, the block to use
 * by layer, depth and Y, and the biome of each column. All noise and per-block randomness come
 * only from the seed and the coordinates, so a given seed and position give the same result each
 * time. Five populators supply the objects that are placed after the terrain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.bukkit.block.Biome;
import org.bukkit.util.noise.SimplexOctaveGenerator;

public final class DesertTerrainSource implements Terrain
{
    /**
     * Filled once in the constructor; CustomChunkGenerator walks this list in its stored order for
     * every nearby chunk, so that order is also the drawing order.
     */
    private List populators;
    private SimplexOctaveGenerator floorNoise;
    private SimplexOctaveGenerator surfaceNoise;
    private SimplexOctaveGenerator plateauNoise;
    private SimplexOctaveGenerator verticalNoise;
    private SimplexOctaveGenerator ridgeNoiseA;
    private SimplexOctaveGenerator ridgeNoiseB;
    private SimplexOctaveGenerator baseHeightNoise;
    private SimplexOctaveGenerator ridgeShapeNoise;
    private SimplexOctaveGenerator detailNoise;
    private SimplexOctaveGenerator extraNoise;
    private SimplexOctaveGenerator heightDetailNoise;
    private SimplexOctaveGenerator biomeNoise;
    private SimplexOctaveGenerator spareNoise;
    
    public DesertTerrainSource(final long seed) {
        // Each of the thirteen generators takes its seed from the one world seed, either plain,
        // shifted or multiplied. setScale multiplies the coordinates, so 0.01 stretches the
        // pattern over roughly 100 blocks and 0.0014285714285714286 over roughly 700.
        this.populators = new ArrayList();
        (this.floorNoise = new SimplexOctaveGenerator(seed, 8)).setScale(0.01);
        (this.surfaceNoise = new SimplexOctaveGenerator(seed << 1, 8)).setScale(0.01);
        (this.biomeNoise = new SimplexOctaveGenerator(seed, 4)).setScale(0.0016666666666666668);
        (this.spareNoise = new SimplexOctaveGenerator(seed, 5)).setScale(0.014285714285714285);
        (this.baseHeightNoise = new SimplexOctaveGenerator(seed, 3)).setScale(0.002);
        (this.ridgeShapeNoise = new SimplexOctaveGenerator(seed, 6)).setScale(0.006666666666666667);
        (this.detailNoise = new SimplexOctaveGenerator(seed, 5)).setScale(0.014285714285714285);
        (this.extraNoise = new SimplexOctaveGenerator(seed << 2, 8)).setScale(0.008333333333333333);
        (this.heightDetailNoise = new SimplexOctaveGenerator(seed * 5L, 8)).setScale(0.008333333333333333);
        (this.plateauNoise = new SimplexOctaveGenerator(seed * 3L, 4)).setScale(0.005);
        (this.verticalNoise = new SimplexOctaveGenerator(seed, 5)).setScale(0.014285714285714285);
        (this.ridgeNoiseA = new SimplexOctaveGenerator(seed, 3)).setScale(0.0014285714285714286);
        (this.ridgeNoiseB = new SimplexOctaveGenerator(seed << 1, 3)).setScale(0.0014285714285714286);
        this.populators.add(new OreFeatureSource(seed));
        this.populators.add(new QuadLayerPopulator(seed));
        this.populators.add(new BiomeDecorator(seed));
        this.populators.add(new SingleLayerPopulator(seed));
        this.populators.add(new CommonRarePopulator(seed));
    }
    
    @Override
    public final double getElevation(final int x, final int z) {
        // Both noises are mapped from -1..1 to 0..1 and raised to a power, which keeps most
        // columns near the 140 floor and lets few approach 190. With both noises at 0 the result
        // is 0.5^5·30 + 140 + 0.5^4·20 = 142.1875. Whatever its name, LayerInterpolator uses this
        // value as the top of layer 4.
        return Math.pow(this.baseHeightNoise.noise((double)x, (double)z, 1.9, 0.2, true) * 0.5 + 0.5, 5.0) * 30.0 + 140.0 + Math.pow(this.heightDetailNoise.noise((double)x, (double)z, 1.9, 0.5, true) * 0.5 + 0.5, 4.0) * 20.0;
    }
    
    @Override
    public final double getMoisture(final int x, final int z) {
        // Noise in -1..1 gives 110 ± 35, that is 75 to 145, and LayerInterpolator uses it as the
        // top of layer 2.
        return this.plateauNoise.noise((double)x, (double)z, 1.9, 0.5, true) * 0.5 * 70.0 + 110.0;
    }
    
    @Override
    public final double getTemperature(final int x, final int z) {
        // Stays between 70 and 73 and serves as the top of layer 1.
        return (this.surfaceNoise.noise((double)x, (double)z, 1.9, 0.5, true) * 0.5 + 0.5) * 3.0 + 70.0;
    }
    
    @Override
    public final double getErosion(final int x, final int z) {
        // Stays between 60 and 62 and serves as the top of layer 0.
        return (this.floorNoise.noise((double)x, (double)z, 1.9, 0.5, true) * 0.5 + 0.5) * 2.0 + 60.0;
    }
    
    @Override
    public final double getLayerNoiseA(final int x, final int y, final int z, final double floor, final double ceil) {
        double range;
        // An empty or inverted band falls back to a range of 1, so computing rel never divides by
        // zero; the other three layer methods do the same.
        if ((range = ceil - floor) <= 0.0) {
            range = 1.0;
        }
        final double rel = (y - floor) / range;
        final double inv = 1.0 - rel;
        // ridge nears 1 where the ridge noise crosses zero, and summit then runs from 0 at ridge =
        // 0 down to -1 at ridge = 1.
        final double ridge = Math.pow(1.0 - Math.abs(this.ridgeShapeNoise.noise((double)x, (double)z, 1.9, 0.4, true)), 2.0);
        double bias = 0.0;
        final double summit = -((1.0 - ridge) * 0.3 + 1.0 - 0.3) * ridge;
        // The lower half of the band gains up to +0.09 at the floor, e.g. rel = 0.25 gives ((1 -
        // 0.5)·0.3)^2 = 0.0225. The top fifth (inv < 0.2) instead loses up to 0.2, linearly toward
        // the ceiling.
        if (rel < 0.5) {
            bias = Math.pow((1.0 - rel / 0.5) * 0.3, 2.0);
        }
        if (inv < 0.2) {
            bias = -Math.pow((1.0 - inv / 0.2) * 0.2, 1.0);
        }
        final double ridges = summit + 0.5 + bias + (this.detailNoise.noise((double)x, y * 1.2, (double)z, 1.9, 0.4, true) * 0.5 + 0.5) * 0.2;
        // Subtracts up to 0.65 once the biome noise, mapped to 0..1, passes 0.55, and the full
        // amount from 0.63 on.
        final double div = -this.biomeWeight(x, z, 0.55, 0.63, 1.0) * 0.65;
        return ridges + div;
    }
    
    @Override
    public final double getLayerNoiseB(final int x, final int y, final int z, final double floor, final double ceil) {
        double range;
        if ((range = ceil - floor) <= 0.0) {
            range = 1.0;
        }
        final double rel = (y - floor) / range;
        final double start = -this.biomeWeight(x, z, 0.63, 0.7, 3.0);
        // mul grows from 1 at the floor to 8 at rel = 0.8 and stays at 8 above that, e.g. rel =
        // 0.4 gives 0.5·8 + 0.5 = 4.5. It stretches y around 110 before sampling, so the noise
        // changes faster in y higher up the band.
        double mul = 8.0;
        if (rel <= 0.8) {
            mul = rel / 0.8 * 8.0 + (1.0 - rel / 0.8);
        }
        final double shape = -0.5 * (this.verticalNoise.noise((double)x, 110.0 + (y - 110.0) * mul, (double)z, 1.9, 0.5, true) * 0.5 + 0.5);
        double taper = 0.0;
        // Over the top fifth the result drops linearly by up to 0.1; 0.19999999999999996 is 1.0 -
        // 0.8 as a double.
        if (rel >= 0.8) {
            taper = (rel - 0.8) / 0.19999999999999996 * -0.1;
        }
        return start + 0.5 + shape + taper;
    }
    
    @Override
    public final double getLayerNoiseC(final int x, final int y, final int z, final double floor, final double ceil) {
        double range;
        if ((range = ceil - floor) <= 0.0) {
            range = 1.0;
        }
        // Inverted: here rel is 1 at the floor and 0 at the ceiling.
        final double rel = 1.0 - (y - floor) / range;
        double ridgeEffect = 1.0;
        // The ridge term acts fully in the lowest fifth and fades to nothing at the ceiling, e.g.
        // rel = 0.4 gives 1 - 0.5^4 = 0.9375.
        if (rel < 0.8) {
            ridgeEffect = 1.0 - Math.pow(1.0 - rel / 0.8, 4.0);
        }
        final double ridges = this.ridgeWeight(x, z, 25.0);
        final double shape = -0.5 * (this.verticalNoise.noise((double)x, (double)y, (double)z, 1.9, 0.5, true) * 0.5 + 0.5);
        // The same weight that getBiome tests, so jungle columns get lower values here and in
        // getLayerNoiseB.
        final double slope = -this.biomeWeight(x, z, 0.63, 0.7, 3.0);
        final double mid = -ridges * ridgeEffect;
        return mid + 0.5 + shape + slope;
    }
    
    @Override
    public final double getLayerNoiseD(final int x, final int y, final int z, final double floor, final double ceil) {
        double range;
        if ((range = ceil - floor) <= 0.0) {
            range = 1.0;
        }
        final double rel = (y - floor) / range;
        final double inv = 1.0 - rel;
        double bonus = 0.0;
        // Below the ceiling, bonus falls linearly from 0.5 at the floor to 0. From one to two band
        // heights above the floor it is 0. Beyond that it becomes ((2 - rel)·1.2)^8, e.g. rel = 3
        // gives 1.2^8 ≈ 4.3.
        if (rel < 1.0) {
            bonus = Math.pow((1.0 - rel) * 0.5, 1.0);
        }
        if (inv < -1.0) {
            bonus = Math.pow((1.0 - -inv) * 1.2, 8.0);
        }
        final double ridges = -this.ridgeWeight(x, z, 30.0);
        final double shape = -0.5 * (this.verticalNoise.noise((double)x, (double)y, (double)z, 1.9, 0.5, true) * 0.5 + 0.5);
        return ridges + 0.5 + bonus + shape;
    }
    
    @Override
    public final BlockType getTopBlock() {
        return BlockType.AIR;
    }
    
    @Override
    public final BlockType getFillerBlock() {
        return BlockType.WATER;
    }
    
    @Override
    public final BlockType getSurfaceBlock(final int layer, final int x, final int y, final int z) {
        // Seeded from the block position alone, so a block gets the same pick on every run and in
        // whatever order the parallel column fillers reach it.
        final Random random = new Random(Objects.hash(0L, x, y, z) * 678);
        if (layer == 5) {
            return BlockType.SAND;
        }
        if (layer == 4) {
            return BlockType.SAND;
        }
        if (layer == 3) {
            return BlockType.SAND;
        }
        // Layer 1 is the only layer usesFiller accepts, with water as filler. Its surface is
        // gravel with 20% clay up to y 67, coarse dirt up to 70 and grass above. These match the
        // floor blocks UnderwaterPlantPopulator looks for.
        if (layer == 1) {
            if (y <= 67) {
                if (random.nextDouble() < 0.2) {
                    return BlockType.CLAY;
                }
                return BlockType.GRAVEL;
            }
            else {
                if (y <= 70) {
                    return BlockType.COARSE_DIRT;
                }
                return BlockType.GRASS_BLOCK;
            }
        }
        // Layers 0 and 2 end up here too.
        return BlockType.GRASS_BLOCK;
    }
    
    @Override
    public final BlockType getShallowBlock(final int layer, final int x, final int y, final int z) {
        if (layer == 5) {
            return BlockType.SAND;
        }
        if (layer == 4) {
            return BlockType.SAND;
        }
        if (layer == 3) {
            return BlockType.SAND;
        }
        // Both branches give dirt, so every layer other than 3 to 5 yields dirt.
        if (layer == 1 && y <= 70) {
            return BlockType.DIRT;
        }
        return BlockType.DIRT;
    }
    
    @Override
    public final BlockType getBaseBlock(final int layer, final int x, final int y, final int z) {
        final Random random = new Random(Objects.hash(0L, x, y, z) * 567);
        // Layers 3 to 5 are sandstone, with a 10% chance per block of smooth sandstone.
        if (layer == 5) {
            if (random.nextDouble() < 0.1) {
                return BlockType.SMOOTH_SANDSTONE;
            }
            return BlockType.SANDSTONE;
        }
        else if (layer == 4) {
            if (random.nextDouble() < 0.1) {
                return BlockType.SMOOTH_SANDSTONE;
            }
            return BlockType.SANDSTONE;
        }
        else if (layer == 3) {
            if (random.nextDouble() < 0.1) {
                return BlockType.SMOOTH_SANDSTONE;
            }
            return BlockType.SANDSTONE;
        }
        else if (layer == 2) {
            // Fixed half-open y bands put streaks of andesite, granite and diorite into layer 2,
            // e.g. y = 115 gives andesite, y = 99 granite and y = 92 plain stone.
            if ((y >= 109 && y < 111) || (y >= 114 && y < 120) || (y >= 123 && y < 125)) {
                return BlockType.ANDESITE;
            }
            if ((y >= 94 && y < 95) || (y >= 98 && y < 101) || (y >= 102 && y < 104) || (y >= 105 && y < 106)) {
                return BlockType.GRANITE;
            }
            if ((y >= 76 && y < 78) || (y >= 80 && y < 84) || (y >= 90 && y < 91)) {
                return BlockType.DIORITE;
            }
        }
        return BlockType.STONE;
    }
    
    @Override
    public final List getStructures() {
        // Hands out the field itself rather than a copy, so changes made through the returned list
        // alter this terrain.
        return this.populators;
    }
    
    @Override
    public final boolean usesFiller(final int layer) {
        if (layer == 1) {
            return true;
        }
        return false;
    }
    
    @Override
    public final int getFillerDepth(final int layer) {
        if (layer == 1) {
            return 70;
        }
        return 0;
    }
    
    @Override
    public final Biome getBiome(final int x, final int z) {
        // Jungle wherever the biome noise, mapped to 0..1, exceeds 0.63. This is the same point
        // where getLayerNoiseB and getLayerNoiseC start subtracting.
        if (this.biomeWeight(x, z, 0.63, 0.7, 3.0) > 0.0) {
            return Biome.JUNGLE;
        }
        return Biome.DESERT;
    }
    
    private double biomeWeight(final int x, final int z, final double low, final double high, final double power) {
        if (low < 0.0 || low > 1.0 || high < low || high > 1.0 || power < 1.0) {
            throw new IllegalArgumentException("arguments outside of bounds");
        }
        // Maps the noise from [low, high] linearly onto 0..1, clamps the result, then raises it to
        // power. For example, low 0.63, high 0.7, power 3 and mapped noise 0.665 give 0.5^3 =
        // 0.125.
        return Math.pow(Math.max(0.0, Math.min(1.0, (this.biomeNoise.noise((double)x, (double)z, 1.9, 0.5, true) * 0.5 + 0.5 - low) / (high - low))), power);
    }
    
    /**
     * Each layer stays in 0..1 and is large only where its noise is near zero, so the sum lies in
     * 0..2 and high powers draw thin lines. For example, |noise| = 0.02 with power 25 gives pow ≈
     * 0.60 and a layer ≈ 0.42, while |noise| = 0.1 gives pow ≈ 0.07.
     */
    private double ridgeWeight(final int x, final int z, final double power) {
        return this.ridgeLayerA(x, z, power) + this.ridgeLayerB(x, z, power);
    }
    
    private double ridgeLayerA(final int x, final int z, final double power) {
        final double pow = Math.pow(1.0 - Math.abs(this.ridgeNoiseA.noise((double)x, (double)z, 1.9, 0.2, true)), power);
        return ((1.0 - pow) * 0.5 + 1.0 - 0.5) * pow;
    }
    
    private double ridgeLayerB(final int x, final int z, final double power) {
        final double pow = Math.pow(1.0 - Math.abs(this.ridgeNoiseB.noise((double)x, (double)z, 1.9, 0.2, true)), power);
        return ((1.0 - pow) * 0.5 + 1.0 - 0.5) * pow;
    }
}
