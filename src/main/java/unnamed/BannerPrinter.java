/*
 * Writes a fixed banner to the plugin's logger at INFO level, one log record per line, framed by
 * two identical separator lines. Only the version varies, and it is read from the plugin
 * description on each run. As a Runnable it can be run directly or handed to a scheduler.
 */
package unnamed;

import java.util.logging.Level;

import studio.dann.desertoasisdemo.Plugin;

/**
 * Logs a banner describing this plugin.
 */
public final class BannerPrinter implements Runnable {

     public BannerPrinter(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Not checked for null at construction; run dereferences it on its first line.
     */
    private Plugin plugin;

    @Override
    public final void run() {
        plugin.getLogger().log(Level.INFO,
                ":---------------------@@@@@@@@@@@@@@@@@@@@@@@@@---------------------:");
        plugin.getLogger().log(Level.INFO,
                "Dune World Generator - Oasis Desert Demo [Version " + plugin.getDescription().getVersion() +"]");
        plugin.getLogger().log(Level.INFO, "(c) 2020 Alex Sample (alex.sample@mail.example). All rights reserved.");
        plugin.getLogger().log(Level.INFO, "");
        plugin.getLogger().log(Level.INFO, "This terrain is a demonstration of a much larger project " +
                "which you can ");
        plugin.getLogger().log(Level.INFO, "follow on its Patreon.");
        plugin.getLogger().log(Level.INFO, "https://support.example/worldgenerator");
        plugin.getLogger().log(Level.INFO, "https://forum.example/members/sampleuser.1000/");
        plugin.getLogger().log(Level.INFO,
                ":---------------------@@@@@@@@@@@@@@@@@@@@@@@@@---------------------:");
    }

}
