package unnamed;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class MessageFormatter {
	public final ChatColor tagColor;
	private ChatColor textColor;
	private String header;
	private String linePrefix;
	private int maxWidth;
	private static Map charWidths;

    public MessageFormatter(String tag, ChatColor tagColor, ChatColor textColor) {
    	if(tagColor == null || textColor == null) throw new NullPointerException();
    	this.tagColor = tagColor;
    	this.textColor = textColor;
    	this.header = tagColor + "[" + tag + "] " + this.textColor;
    	this.linePrefix = tagColor + "| " + this.textColor;
    	// Width budget is 155 minus the header's width, so continuation lines use the same budget.
    	this.maxWidth = 155 - measureWidth(this.header);
    }
    /**
     * Sends the player a message formatted.
     */
    public final void send(Player player, String... message) {
    	if(player == null) throw new NullPointerException();
    	// split message to lines, if required split the line to lines of specific width
    	List wrapped = new LinkedList();
    	for(int i = 0; i < message.length; i++) {
    		String line = message[i];
    		// Empty and single-space lines are kept as-is instead of being wrapped away.
    		if(line.contentEquals("") || line.contentEquals(" ")) wrapped.add(line);
    		else wrapped.addAll(wrap(line, this.maxWidth));
    	}
    	// send wrapped and multi-line message
    	for(int i = 0; i < wrapped.size(); i++) {
			if(i == 0) {
				// Only the first line gets the tagged header; the rest get the bar prefix.
				player.sendMessage(this.header + (String)wrapped.get(i));
			}
			else {
				player.sendMessage(this.linePrefix + (String)wrapped.get(i));
			}
		}
    }
    /**
     * Wraps text at specific width.
     */
    private List wrap(String text, int width) {
		if(text == null) throw new NullPointerException();
		if(width <= 0) throw new IllegalArgumentException();
		List lines = new LinkedList();
        String[] split = text.split(" ");
        int length = 0;
        StringBuilder line = new StringBuilder();
        // take words line by line (space split) and add them until the width is >= wrap length
        for(String word : split) {
        	// line width with the word added, without the color codes
        	int colorWidthRemove = length + (measureWidth(word) + 1 - countOccurrences(word, this.textColor.toString()) * measureWidth(this.textColor.toString()) - countOccurrences(word, this.tagColor.toString()) * measureWidth(this.tagColor.toString()));
        	// color stripped width is larger or equals wrapping width; a word too long for any line
        	// goes on a line of its own
            if(colorWidthRemove >= width && line.length() != 0) {
                lines.add(line.toString());
                line = new StringBuilder();
                length = 0;
            }

            line.append(word);
            line.append(" ");
            length += measureWidth(word) + charWidth(' ');
        }
        // add the last line
        if(line.length() != 0) {
            lines.add(line.toString());
        }

        return lines;
	}
    /**
     * Returns the amount of occurrences of a substring within a string.
     */
    private static int countOccurrences(String string, String sub) {
		if(string == null || sub == null) throw new NullPointerException();
    	int count = 0;
        // Search restarts one char after each match, so overlapping matches are counted.
        for(int i = 0; (i = string.indexOf(sub, i)) != -1; i++) {
        	count++;
        }
        return count;
	}
    /**
     * Measures the width of a {@link String}.
     */
    private static int measureWidth(String s) {
		if(s == null) throw new NullPointerException();
		int length = 0;
		for(char c : s.toCharArray()) {
			length += charWidth(c);
		}
		return length;
	}
	/**
	 * Returns the width of a {@link Character} as pixels (for example if it was written in minecraft chat window).
	 */
	private static int charWidth(char character){
		if(charWidths == null) {
			charWidths = new HashMap();
			charWidths.put('f', 2);
			charWidths.put('i', 1);
			charWidths.put('l', 1);
			charWidths.put('t', 2);
			charWidths.put('|', 1);
			charWidths.put('[', 2);
			charWidths.put(']', 2);
			charWidths.put('\'', 1);
			charWidths.put('.', 1);
			charWidths.put(',', 1);
			charWidths.put('(', 2);
			charWidths.put(')', 2);
			charWidths.put('{', 2);
			charWidths.put('}', 2);
			charWidths.put('!', 1);
			charWidths.put('\"', 2);
			charWidths.put(' ', 1);
		}
		// Characters not listed are counted as 3 pixels wide.
		return (Integer)charWidths.getOrDefault(character, 3);
	}
	/**
	 * Computes largest of numbers.
	 */
	public static double maxOf(double... numbers) {
		// Returns negative infinity when no numbers are given.
		double greatest = Double.NEGATIVE_INFINITY;
		for(double number : numbers) {
			if(greatest < number) greatest = number;
		}
		return greatest;
	}
	/**
	 * Returns the distance between 2 points in 3D space.
	 */
	public static double distance(double x, double y, double z, double x2, double y2, double z2) {
		return java.lang.Math.sqrt(Math.pow(x2 - x, 2) + Math.pow(y2 - y, 2) + Math.pow(z2 - z, 2));
	}
}
