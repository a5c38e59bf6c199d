package unnamed;

/**
 * Provides filtering of chunks in {@link QuadTreeIndex}.
 */
public interface ChunkFilter {
	/**
	 * Takes node coordinates of a level.
	 */
	public boolean accepts(int x, int z);
}
