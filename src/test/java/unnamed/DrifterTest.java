/*
 * Checks how a Drifter refuses bad arguments, moves along its direction, shrinks its values on
 * each step, and stays independent of its copies. Every drifter here draws from a Random seeded
 * with 1, so each run follows the same path.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class DrifterTest {

    /**
     * Points straight down from y 100 with the same jitter on all three axes; jitter 0 is used
     * where the test needs an exact straight step.
     */
    private static Drifter down(double jitter) {
        return new Drifter(new Random(1), new Vector3d(0, -1, 0), new Vector3d(jitter, jitter, jitter), 1, 0, 100, 0, 1, 3);
    }

    private static double[] xyz(RandomOrientation orientation) {
        Vector3d direction = orientation.getDirection();
        return new double[] {direction.getX(), direction.getY(), direction.getZ()};
    }

    @Test
    void refusesBadArguments() {
        Random random = new Random(1);
        Vector3d up = new Vector3d(0, 1, 0);
        // Going by the expected exceptions: a null jitter vector throws NullPointerException, the
        // last two integers must not be negative and the first must be strictly below the second,
        // and the scalar after the jitter must not be negative.
        assertThrows(NullPointerException.class, () -> new Drifter(random, up, null, 1, 0, 0, 0, 1, 2));
        assertThrows(IllegalArgumentException.class, () -> new Drifter(random, up, up.copy(), 1, 0, 0, 0, 2, 2));
        assertThrows(IllegalArgumentException.class, () -> new Drifter(random, up, up.copy(), 1, 0, 0, 0, -1, 2));
        assertThrows(IllegalArgumentException.class, () -> new Drifter(random, up, up.copy(), -1, 0, 0, 0, 1, 2));
        assertThrows(IllegalArgumentException.class, () -> down(0).setConsistency(3, 2));
        // The two value arrays must have the same length.
        assertThrows(IllegalArgumentException.class, () -> down(0).setValues(new double[1], new double[2]));
    }

    @Test
    void stepsAlongTheDirectionWithinTheLimitsAndShrinksTheValues() {
        Drifter free = down(0);
        // One value of 8 with factor 0.5: after one step it is 8 × 0.5 = 4, and the offset has
        // moved one unit down, from 100 to 99.
        free.setValues(new double[] {8}, new double[] {0.5});
        free.step();
        assertEquals(99, free.getOffsetY(), 1e-9);
        assertEquals(4, free.getValues()[0], 1e-9);

        Drifter held = down(0.3);
        // Limits 0 to 1 keep this down-pointing drifter from ever losing height, so y does not
        // decrease over 50 steps despite the jitter.
        held.setLimits(0, 1);
        double y = held.getOffsetY();
        for (int i = 0; i < 50; i++) {
            held.step();
            assertTrue(held.getOffsetY() >= y);
            y = held.getOffsetY();
        }

        // Setting new values on a copy must leave the original's 4 untouched, so a copy does not
        // share the values array.
        Drifter branch = free.copy();
        branch.setValues(new double[] {1}, new double[] {1});
        assertEquals(4, free.getValues()[0], 1e-9);
    }

    @Test
    void copiesTurnAndScaleApartFromTheOriginal() {
        Drifter drifter = down(0.3);
        drifter.setConsistency(2, 2);
        Drifter copy = drifter.copy();
        for (int i = 0; i < 10; i++) {
            copy.step();
        }
        // The original's direction is read after its copy has taken ten steps, and it must not
        // change when the original itself then takes one step with consistency 2, 2.
        double[] before = xyz(drifter);
        drifter.step();
        assertArrayEquals(before, xyz(drifter));

        // Copying must not alter the original's direction: a vector of length 2 stays as it was
        // set.
        drifter.setDirection(new Vector3d(0, -2, 0));
        drifter.copy();
        assertArrayEquals(new double[] {0, -2, 0}, xyz(drifter));

        // The same holds for a plain RandomOrientation: rotating a copy leaves the original's
        // direction as set.
        RandomOrientation orientation = new RandomOrientation(new Random(1), new Vector3d(0, 1, 0), 1, 0, 0, 0);
        orientation.setDirection(new Vector3d(0, 2, 0));
        orientation.copy().randomRotate(1, 1);
        assertArrayEquals(new double[] {0, 2, 0}, xyz(orientation));
    }
}
