/*
 * Checks that QuadTreeIndex.collectNodes returns only the nodes that its levels' filters accept.
 * The second test varies the third argument of addLevel between two levels that accept the same
 * cells, showing when one level's nodes are left out.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class QuadTreeIndexTest {

    @Test
    void collectsTheNodesThatTheFilterAccepts() {
        // The filter accepts only x 0, which gives two nodes; a filter that refuses every cell
        // gives an empty list.
        List<QuadNode> nodes = new QuadTreeIndex().addLevel(7, 4, 0, (x, z) -> x == 0).collectNodes(0, 0, 16, 16);
        assertEquals(2, nodes.size());
        for (QuadNode node : nodes) {
            assertEquals(7, node.tag);
            assertEquals(0, node.x);
            assertEquals(16, node.getSize());
        }
        assertTrue(new QuadTreeIndex().addLevel(0, 4, 0, (x, z) -> false).collectNodes(0, 0, 16, 16).isEmpty());
    }

    @Test
    void nodesOverlappingThoseOfAnotherPriorityAreDropped() {
        // When the level tagged 1 is added first with third argument 1, only tag 0 survives.
        List<Integer> tags = new QuadTreeIndex().addLevel(1, 1, 1, (x, z) -> true).addLevel(0, 1, 0, (x, z) -> true)
                .collectNodes(0, 0, 64, 0).stream().map(n -> n.tag).distinct().collect(Collectors.toList());
        assertEquals(Arrays.asList(0), tags);

        // With both third arguments 0, both tags survive, listed in the order their levels were
        // added.
        tags = new QuadTreeIndex().addLevel(1, 1, 0, (x, z) -> true).addLevel(0, 1, 0, (x, z) -> true)
                .collectNodes(0, 0, 64, 0).stream().map(n -> n.tag).distinct().collect(Collectors.toList());
        assertEquals(Arrays.asList(1, 0), tags);

        // Of the three filter positions tag 1 accepts, only x 0 is also accepted by tag 0, and the
        // asserts expect just two tag-1 nodes, at 4 and 20.
        List<Integer> xs = new QuadTreeIndex().addLevel(0, 1, 0, (x, z) -> x == 0).addLevel(1, 1, 1, (x, z) -> x == 0 || x == 2 || x == 10)
                .collectNodes(0, 0, 64, 0).stream().filter(n -> n.tag == 1).map(n -> n.x).collect(Collectors.toList());
        assertEquals(Arrays.asList(4, 20), xs);
    }
}
