// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Declares none of the methods of Bukkit's Player.
 */
public interface Player extends CommandSender {
}
