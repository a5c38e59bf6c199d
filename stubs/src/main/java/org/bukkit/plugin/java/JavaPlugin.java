// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; its description comes from the plugin.yml beside it on the class path. */
public abstract class JavaPlugin {
    private final PluginDescriptionFile description;
    private final Server server = new Server();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    protected JavaPlugin() {
        description = PluginDescriptionFile.load(getClass().getClassLoader());
        description.getCommands().forEach((name, settings) -> commands.put(name,
                new PluginCommand(settings == null ? null : (String) settings.get("usage"))));
    }

    public void onEnable() {
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final Logger getLogger() {
        // A plain named logger; Bukkit's plug-in logger puts the plug-in's name before each
        // message.
        return Logger.getLogger(description.getName());
    }

    public final Server getServer() {
        return server;
    }

    /** The command of that name from plugin.yml, or null. */
    public final PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        return null;
    }
}
