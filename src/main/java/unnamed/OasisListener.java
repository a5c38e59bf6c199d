/*
 * Bukkit event listener holding the plugin and a message formatter; construction rejects a null
 * formatter but accepts a null plugin.
 */
package unnamed;

import org.bukkit.event.Listener;

import studio.dann.desertoasisdemo.Plugin;

public final class OasisListener implements Listener {

     public OasisListener(Plugin plugin, MessageFormatter formatter) {
        if (formatter == null) {
            throw new NullPointerException();
        }
        this.formatter = formatter;
        this.plugin = plugin;
    }

    private Plugin plugin;
    private MessageFormatter formatter;

}
