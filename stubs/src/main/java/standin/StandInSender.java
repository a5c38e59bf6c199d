// Stands in for a Bukkit server so the plug-in runs here; it is not shipped.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/** The console, or any sender that keeps the messages it is sent. */
public class StandInSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }
}
