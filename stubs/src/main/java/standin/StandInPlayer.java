// Stands in for a Bukkit server so the plug-in runs here; it is not shipped.
package standin;

import org.bukkit.entity.Player;

public final class StandInPlayer extends StandInSender implements Player {
}
