// Stands in for the Bukkit API so the plug-in builds and runs here; it is not shipped.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The chat code, the section sign and one character. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
