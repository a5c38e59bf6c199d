/*
 * Checks layerIndex with limits 10 to 60: layer i runs from just above limit i - 1 up to limit i,
 * layer 0 starts at 0, and heights below 0 or above 60 give -1, so 35 gives layer 3.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LayerInterpolatorTest {

    @Test
    void eachLayerReachesFromAboveThePreviousLimitToItsOwn() {
        int[] ys = {-1, 0, 10, 11, 20, 21, 35, 50, 51, 60, 61};
        int[] layers = {-1, 0, 0, 1, 1, 2, 3, 4, 5, 5, -1};
        for (int i = 0; i < ys.length; i++) {
            assertEquals(layers[i], LayerInterpolator.layerIndex(10, 20, 30, 40, 50, 60, ys[i]), "y " + ys[i]);
        }
    }
}
