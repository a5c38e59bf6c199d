/*
 * Keeps quad-tree levels sorted by priority and, for a block rectangle, asks each level in that
 * order for its nodes. Each level receives the nodes gathered so far, so an overlapping node of a
 * different priority from an earlier level cancels a later level's node.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * World chunk to quad-tree-node relation index.
 * 
 * @see QuadTreeLevel
 * @see QuadNode
 */
public final class QuadTreeIndex {
	private List levels = new ArrayList(0);
	
	public QuadTreeIndex() {
		
	}
	
	public final QuadTreeIndex addLevel(int tag, int scale, int priority, ChunkFilter filter) {
		if(scale < 0) throw new IllegalArgumentException("scale is smaller than 0");
		QuadTreeLevel level = new QuadTreeLevel(tag, scale, priority, filter);
		this.levels.add(level);
		this.levels.sort(new ScaleComparator());
		return this;
	}
	
	public final List<QuadNode> collectNodes(int fromX, int fromZ, int toX, int toZ) {
		if(fromX > toX || fromZ > toZ) throw new IllegalArgumentException("invalid coordinates");
		List collected = new LinkedList();
		Iterator level = this.levels.iterator();
		while(level.hasNext()) collected.addAll(((QuadTreeLevel)level.next()).collectNodes(collected, fromX, fromZ, toX, toZ));
		return collected;
	}
}
