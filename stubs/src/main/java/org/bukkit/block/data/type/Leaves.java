// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Leaves extends BlockData {
    void setDistance(int distance);
}
