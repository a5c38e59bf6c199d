/*
 * Handles a command by sending a player sender a ten-line description of the plugin through the
 * message formatter; any other sender, such as the console, is refused by returning false. The
 * formatter is required at construction, and the version line is read from the plugin description
 * each time the command runs.
 */
package unnamed;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import studio.dann.desertoasisdemo.Plugin;

/**
 * Display information about this plugin to a player.
 */
public final class InfoCommand implements CommandExecutor {

    public InfoCommand(Plugin plugin, MessageFormatter formatter) {
        if (formatter == null) {
            throw new NullPointerException();
        }
        this.formatter = formatter;
        this.plugin = plugin;
    }

    private MessageFormatter formatter;
    private Plugin plugin;

    @Override
    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Nulls are rejected with an exception rather than a false return, so a caller passing
        // incomplete arguments fails immediately.
        if (sender == null || command == null || label == null || args == null) {
            throw new NullPointerException();
        }
        // Returning false tells Bukkit the command was not handled, which makes it show the
        // command's usage text to the sender.
        if (!(sender instanceof Player))
            return false;

        Player player = (Player) sender;

        // The size must match the ten entries filled below; a slot left unfilled would stay null.
        String[] msg = new String[10];

        msg[0] = formatter.tagColor + "Dune World Generator";
        msg[1] = formatter.tagColor + "Oasis Desert Demo [Version " + plugin.getDescription().getVersion() +"]";
        msg[2] = formatter.tagColor + "(c) 2020 Alex Sample. All rights reserved.";
        msg[3] = formatter.tagColor + "Contact: contact@mail.example";
        // Entries 4 to 6 carry no tag colour prefix, unlike the header and link entries.
        msg[4] = "This terrain is a demonstration of a much larger project to which you can contribute and follow on my Patreon (link below).";
        msg[5] = "This plugin generates an infinite desert with occasional oasis jungles. The overgrown jungles are made " +
                "up of plants which are grown individually in real time as the world generates, and are hydrated by " +
                "the desert's underground rivers. This means that every tree is unique, and nature looks so much " +
                "more organic! The terrain provides an exciting and rough survival experience embellished by the " +
                "beautiful scenery.";
        msg[6] = "This is a small piece of a much larger project which aims at bringing " +
                "a big upgrade to Minecraft's world generation. The larger project is called Dune World Generator, " +
                "and will bring biomes that have currently only been possible by hand-building them. " +
                "I go in more depth on my Patreon page's intro (you don't have to pay). The development process is " +
                "extremely time consuming and I sadly can't afford to develop this by myself. This is why I opened " +
                "a Patreon page for those who are really interested in the future of this project and want to support " +
                "it's development.";
        msg[7] = formatter.tagColor + "Larger project on my Patreon link:";
        msg[8] = formatter.tagColor + "https://support.example/worldgenerator";
        msg[9] = formatter.tagColor + "https://forum.example/members/sampleuser.1000/";

        formatter.send(player, msg);
        // True marks the command as handled, so no usage text is shown.
        return true;
    }
}
