// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.block.data;

public interface Bisected extends BlockData {
    enum Half {
        TOP, BOTTOM
    }

    void setHalf(Half half);
}
