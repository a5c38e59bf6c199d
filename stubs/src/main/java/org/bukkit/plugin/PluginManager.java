// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        if (listener == null || plugin == null) {
            throw new NullPointerException();
        }
        // Only stored; Bukkit would wire up its event handlers.
        listeners.add(listener);
    }

    public List<Listener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }
}
