/*
 * Accepts a column when its five-octave simplex noise plus the fixed threshold is above zero, so a
 * more negative threshold accepts fewer columns.
 */
package unnamed;

import org.bukkit.util.noise.SimplexOctaveGenerator;

/**
 * <p>QuadTree Node Selection condition</p> 
 */

final class NoiseCondition implements ChunkFilter {

	private long seed;
	private double threshold;
	private SimplexOctaveGenerator noise;

	NoiseCondition(long seed, double s) {
		this.threshold = s;
		this.seed = seed;
		this.noise = new SimplexOctaveGenerator(seed,5);
		noise.setScale(1);
		
	}

	@Override
	public final boolean accepts(int x, int z) {
		if(threshold + noise.noise( x, z, 1.9, 0.4, true ) > 0)
			return true;
		return false;
	}

}
