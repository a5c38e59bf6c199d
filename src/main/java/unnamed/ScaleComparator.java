/*
 * Orders quad-tree levels by ascending priority number, ignoring scale; any other object type
 * fails the cast.
 */
package unnamed;

import java.util.Comparator;

public final class ScaleComparator implements Comparator {

	public ScaleComparator() {
		
	}

	@Override
	public final int compare(Object o1, Object o2) {
		QuadTreeLevel l1 = (QuadTreeLevel)o1;
		QuadTreeLevel l2 = (QuadTreeLevel)o2;
		return Integer.compare(l1.priority, l2.priority);
	}
}
