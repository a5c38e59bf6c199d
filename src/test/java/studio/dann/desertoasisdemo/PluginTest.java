/*
 * Checks that enabling the plug-in logs its banner and connects the oasis command and the event
 * listener, then runs the info command once as a player and once as a sender that is not a player.
 * The first test attaches a handler to the logger named OasisTerrain only while
 * StandInServer.enable() runs, so the banner can be looked up among the recorded messages. The
 * second test reads the wrapped output line by line, checking the header, the continuation prefix
 * and that no continuation line is blank.
 */
package studio.dann.desertoasisdemo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInSender;
import standin.StandInServer;
import unnamed.InfoCommand;
import unnamed.OasisListener;

class PluginTest {

    @Test
    void enablingLogsTheBannerAndConnectsCommandAndListener() throws Exception {
        List<String> log = new ArrayList<>();
        // Keeps only the raw message text of each record; flush and close have nothing to release.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger logger = Logger.getLogger("OasisTerrain");
        logger.addHandler(handler);
        JavaPlugin plugin;
        // The handler is removed in finally because Logger.getLogger hands back one shared logger
        // per name, and a failed enable would otherwise leave the handler collecting messages for
        // later tests.
        try {
            plugin = StandInServer.enable();
        } finally {
            logger.removeHandler(handler);
        }
        assertTrue(plugin instanceof Plugin);
        assertTrue(log.contains("Dune World Generator - Oasis Desert Demo [Version 1.0]"), log.toString());
        assertTrue(plugin.getCommand("oasis").getExecutor() instanceof InfoCommand);
        // The listener is expected to be the first entry that getListeners returns.
        assertTrue(plugin.getServer().getPluginManager().getListeners().get(0) instanceof OasisListener);
    }

    @Test
    void infoCommandWrapsTenLinesForPlayersAndRefusesTheConsole() throws Exception {
        PluginCommand command = StandInServer.enable().getCommand("oasis");
        StandInPlayer player = new StandInPlayer();
        // PluginCommand.execute passes the call on to the executor set in onEnable, so this covers
        // the whole command path for a player.
        assertTrue(command.execute(player, "oasis", new String[0]));
        assertTrue(player.messages.size() > 10, player.messages.toString());
        assertTrue(player.messages.get(0).startsWith("\u00a76[Oasis] \u00a77\u00a76Dune World Generator"));
        assertTrue(player.messages.get(1).startsWith("\u00a76| \u00a77\u00a76Oasis Desert Demo [Version 1.0]"));
        // Every line after the first must carry the continuation prefix and have text after it, so
        // the formatter may not emit an empty continuation line for this message.
        for (String line : player.messages.subList(1, player.messages.size())) {
            assertTrue(line.startsWith("\u00a76| \u00a77"), line);
            assertFalse(line.trim().equals("\u00a76| \u00a77"), "empty line in " + player.messages);
        }
        assertTrue(player.messages.get(player.messages.size() - 1).contains("https://forum.example/members/sampleuser.1000/"));

        CommandExecutor executor = command.getExecutor();
        StandInSender console = new StandInSender();
        // The executor is called directly with a sender that is not a player: it must return false
        // and send nothing.
        assertFalse(executor.onCommand(console, command, "oasis", new String[0]));
        assertTrue(console.messages.isEmpty());
    }
}
