/*
 * Gives the terrain and world seed that generation reads.
 */
package unnamed;

public interface WorldSource {
	public Terrain getTerrain();

	public long getSeed();
}
