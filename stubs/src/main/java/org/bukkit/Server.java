// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
