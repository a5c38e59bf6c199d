package unnamed;

import java.util.List;

/**
 * Identifies chunks that specific objects are placed onto.
 * 
 * @see PlacedObject
 * @see ObjectPlacer
 */
public interface Placement {
	/**
	 * Returns objects for the chunk at x and z.
	 */
	public List getChunkObjects(int x, int z);
	
	/**
	 * Minimum y used by non-grounded placement.
	 */
	public int getMinY();
	
	public int getMaxY();
}
