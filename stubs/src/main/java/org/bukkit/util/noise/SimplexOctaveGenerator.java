// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.util.noise;

import java.util.Random;

import de.articdive.jnoise.generators.noise_parameters.simplex_variants.Simplex2DVariant;
import de.articdive.jnoise.generators.noise_parameters.simplex_variants.Simplex3DVariant;
import de.articdive.jnoise.generators.noise_parameters.simplex_variants.Simplex4DVariant;
import de.articdive.jnoise.pipeline.JNoise;

/** Octaves of simplex noise, each a seeded OpenSimplex generator of JNoise. */
public class SimplexOctaveGenerator {
    private final JNoise[] octaves;
    private double scale = 1.0;

    public SimplexOctaveGenerator(long seed, int octaves) {
        Random random = new Random(seed);
        this.octaves = new JNoise[octaves];
        for (int i = 0; i < octaves; i++) {
            this.octaves[i] = JNoise.newBuilder().fastSimplex(random.nextLong(), Simplex2DVariant.CLASSIC,
                    Simplex3DVariant.CLASSIC, Simplex4DVariant.CLASSIC).build();
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double noise(double x, double z, double frequency, double amplitude, boolean normalized) {
        return sum(false, x, 0.0, z, frequency, amplitude, normalized);
    }

    public double noise(double x, double y, double z, double frequency, double amplitude, boolean normalized) {
        return sum(true, x, y, z, frequency, amplitude, normalized);
    }

    /** Sums the octaves, each at frequency and amplitude times the last. */
    private double sum(boolean withY, double x, double y, double z, double frequency, double amplitude, boolean normalized) {
        double result = 0.0;
        double freq = 1.0;
        double amp = 1.0;
        double total = 0.0;
        for (JNoise octave : octaves) {
            double value = withY
                    ? octave.evaluateNoise(x * scale * freq, y * scale * freq, z * scale * freq)
                    : octave.evaluateNoise(x * scale * freq, z * scale * freq);
            result += value * amp;
            total += amp;
            freq *= frequency;
            amp *= amplitude;
        }
        // Normalising is skipped when the amplitudes sum to zero or less, as with no octaves,
        // whereas Bukkit divides by that sum anyway.
        return normalized && total > 0 ? result / total : result;
    }
}
