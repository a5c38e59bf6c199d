package unnamed;

/**
 * Node in an instance of {@link QuadTreeIndex}.
 * 
 * @see QuadTreeLevel
 */
public final class QuadNode {
	// x and z refer to the top-most left block of the node
	public int tag;
	int scale;
	public int x;
	public int z;
	// invalidation to cancel indexing of this node
	boolean valid;
	// priority of the level that created the node
	int priority;
	public QuadNode(int tag, int priority, int scale, int x, int z) {
		// Scale must be at least 1, so node size is at least 2 blocks.
		if(scale <= 0) throw new IllegalArgumentException("scale can't be 0 or negative");
		// shift exponent of the node size
		this.scale = scale;
		// shifting is x * (2^scale), converting node coordinates to block coordinates
		this.x = x << scale;
		this.z = z << scale;
		this.valid = true;
		this.tag = tag;
		this.priority = priority;
	}
	
	public final int getSize() {
		// edge length, 2 to the power of scale
		return (int)Math.round(Math.pow(2, this.scale));
	}
}
