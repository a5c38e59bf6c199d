// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.StandInBlockData;

public final class Bukkit {

    private Bukkit() {
    }

    /** The server version; the property lets a run pose as another version. */
    public static String getVersion() {
        return System.getProperty("bukkit.version", "stand-in (MC: 1.15.2)");
    }

    public static BlockData createBlockData(Material material) {
        return new StandInBlockData(material);
    }

    /** Takes a namespaced block id such as "minecraft:oak_wood". */
    public static BlockData createBlockData(String data) {
        // Bracketed block states are not parsed here, unlike Bukkit.
        String name = data.substring(data.indexOf(':') + 1);
        return new StandInBlockData(Material.valueOf(name.toUpperCase(Locale.ROOT)));
    }
}
