package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * An {@link ChunkFilter}, scale and priority definition to index chunks to {@link QuadNode}s.
 * 
 * @see QuadTreeIndex
 */
public final class QuadTreeLevel {
	// tag passed on to created nodes
	private int tag;
	// shift exponent between block coordinates and node coordinates
	private int scale;
	// lower number means higher priority
	int priority;
	// which chunks it accepts
	private ChunkFilter filter;
	
	QuadTreeLevel(int tag, int scale, int priority, ChunkFilter filter) {
		if(filter == null) throw new NullPointerException();
		if(scale <= 0) throw new IllegalArgumentException("scale can't be smaller than 1");
		this.scale = scale;
		this.priority = priority;
		this.filter = filter;
		this.tag = tag;
	}
	
	/**
	 * Returns the {@link QuadNode}s of this level within the given area that are accepted by the filter and not invalidated by the given nodes.
	 */
	final List collectNodes(List nodes, int fromX, int fromZ, int toX, int toZ) {
		// convert block coordinates to node coordinates
		fromX = fromX >> this.scale;
		fromZ = fromZ >> this.scale;
		toX = toX >> this.scale;
		toZ = toZ >> this.scale;
		List collected = new LinkedList();
		for(; fromX <= toX; fromX += 1) {
			for(int j = fromZ; j <= toZ; j += 1) {
				QuadNode insert = new QuadNode(this.tag, this.priority, this.scale, fromX, j);
				
				Iterator existing = nodes.iterator();
				// a present node of another priority that overlaps the new node on both axes invalidates the new node
				while(existing.hasNext()) {
					QuadNode existingNode = (QuadNode)existing.next();
					if(existingNode == null) throw new NullPointerException();
					// Node coordinates are already block coordinates, so they are compared with the
					// 2^scale sizes as they are.
					boolean conditionHorizontal = ((existingNode.x > (insert.x + Math.pow(2, insert.scale))) || (insert.x > existingNode.x + Math.pow(2, existingNode.scale)));
					boolean conditionVertical = ((existingNode.z > (insert.z + Math.pow(2, insert.scale))) || (insert.z > existingNode.z + Math.pow(2, existingNode.scale)));
					boolean separate = conditionHorizontal || conditionVertical;
					// Overlapping nodes of the same priority do not invalidate each other.
					if(!separate && insert.priority == existingNode.priority) continue;
					if(!separate) {
						insert.valid = false;
						break;
					}
				}
				// Filter gets node coordinates, not block coordinates.
				if(insert.valid && this.filter.accepts(fromX, j)) collected.add(insert);
			}
		}
		return collected;
	}
}
