/*
 * Checks that WeightedRandom picks in proportion to its weights and never picks a zero weight. It
 * also checks that picking from an empty picker, adding a negative weight, or adding once
 * immutable is set each throw.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class WeightedRandomTest {

    @Test
    void picksByWeight() {
        WeightedRandom picker = new WeightedRandom();
        picker.add("never", 0.0);
        picker.add("rare", 1.0);
        picker.add("often", 3.0);
        // Seed 1 makes the run repeatable. "often" holds 3 of the total weight of 4, so it should
        // get about 3000 of the 4000 picks, and the bounds allow 200 either way.
        Random random = new Random(1);
        int often = 0;
        for (int i = 0; i < 4000; i++) {
            Object picked = picker.next(random);
            assertTrue(!picked.equals("never"));
            if (picked.equals("often")) {
                often++;
            }
        }
        assertTrue(often > 2800 && often < 3200, "often: " + often);
    }

    @Test
    void refusesChangesWhenImmutableAndPicksFromNothing() {
        WeightedRandom picker = new WeightedRandom();
        assertThrows(IllegalStateException.class, () -> picker.next(new Random()));
        assertThrows(IllegalArgumentException.class, () -> picker.add("a", -1.0));
        picker.add("a", 1.0);
        picker.immutable = true;
        assertThrows(IllegalStateException.class, () -> picker.add("b", 1.0));
        // Setting immutable blocks add but not next, and with a single entry every pick is "a".
        assertEquals("a", picker.next(new Random()));
    }
}
