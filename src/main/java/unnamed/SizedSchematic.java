package unnamed;

/**
 * Creates a schematic of given size.
 */
public class SizedSchematic extends Schematic {
	
	/**
	 * Adds nothing to Schematic; the three sizes and the offset are passed straight through.
	 */
	public SizedSchematic(String name, int sx, int sy, int sz, int[] offset) {
		super(name, sx, sy, sz, offset);
	}
	
	/**
	 * Returns the {@link BlockType} stored at the coordinates.
	 */
	public BlockType getBlock(int x, int y, int z) {
		return (BlockType) get(x, y, z);
	}
}
