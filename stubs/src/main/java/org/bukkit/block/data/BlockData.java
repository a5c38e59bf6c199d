// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
