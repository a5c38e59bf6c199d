// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface MultipleFacing extends BlockData {
    void setFace(BlockFace face, boolean has);
}
