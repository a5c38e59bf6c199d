// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
