// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.block;

public enum BlockFace {
    NORTH, EAST, SOUTH, WEST
}
