package studio.dann.desertoasisdemo;

import org.bukkit.ChatColor;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

import unnamed.BannerPrinter;
import unnamed.CustomChunkGenerator;
import unnamed.InfoCommand;
import unnamed.MessageFormatter;
import unnamed.OasisChunkGenerator;
import unnamed.OasisListener;

/**
 * The class the server loads: hands the info command, the listener and the world generator to the
 * server, and logs the banner.
 */
public final class Plugin extends JavaPlugin {

    /**
     * One generator for every world; each world registers itself on its first chunk.
     */
    private final CustomChunkGenerator generator = new CustomChunkGenerator();

    @Override
    public final void onEnable() {
        MessageFormatter formatter = new MessageFormatter("Oasis", ChatColor.GOLD, ChatColor.GRAY);
        // getCommand returns null when "oasis" is not declared for this plugin, and enabling then
        // fails here.
        getCommand("oasis").setExecutor(new InfoCommand(this, formatter));
        getServer().getPluginManager().registerEvents(new OasisListener(this, formatter), this);
        new BannerPrinter(this).run();
    }

    @Override
    public final ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        // Both arguments are ignored, so every world gets a new OasisChunkGenerator wrapping the
        // same shared generator.
        return new OasisChunkGenerator(generator);
    }
}
