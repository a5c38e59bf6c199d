package unnamed;

import java.util.Set;

/**
 * An object that is placed by {@link ObjectPlacer}.
 * 
 * @see Placement
 */
public interface Structure {
	/**
	 * Places the {@link Structure} onto {@link SizedSchematic}.
	 */
	public void place(SizedSchematic access, int x, int y, int z);
	
	public int getWidth();
	
	public int getHeight();
	
	public int getDepth();
	
	public int[] getOffset();
	
	public boolean isGrounded();
	
	public Set getBiomes();
	
	public Set getBlocks();
}
