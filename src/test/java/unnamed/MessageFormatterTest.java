/*
 * Checks how MessageFormatter wraps text by pixel width: the first line carries the header, each
 * later line the continuation prefix, and every word is followed by a space.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The header "§6[T] §7" is 20 pixels wide, which leaves 135 for each line; a word "aaaa" and its
 * space take 13.
 */
class MessageFormatterTest {
    private static final String HEADER = "\u00a76[T] \u00a77";
    private static final String PREFIX = "\u00a76| \u00a77";

    private static List<String> send(String... message) {
        StandInPlayer player = new StandInPlayer();
        new MessageFormatter("T", ChatColor.GOLD, ChatColor.GRAY).send(player, message);
        return player.messages;
    }

    private static String words(String word, int count) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            words.add(word);
        }
        return String.join(" ", words);
    }

    @Test
    void wrapsAtTheWidthWithoutCountingColourCodes() {
        // 25 words at 13 pixels each: ten take 130 of the 135 available, an eleventh would need
        // 143, so the lines hold 10, 10 and 5 words.
        List<String> lines = send(words("aaaa", 25));
        assertEquals(3, lines.size());
        assertEquals(HEADER + words("aaaa", 10) + " ", lines.get(0));
        assertEquals(PREFIX + words("aaaa", 10) + " ", lines.get(1));
        assertEquals(PREFIX + words("aaaa", 5) + " ", lines.get(2));

        // 9 words take 117 pixels; the tenth fits only while its colour code is not counted
        assertEquals(1, send(words("aaaa", 9) + " \u00a77aaaa").size());
    }

    @Test
    void keepsEmptyLinesAndGivesAnOverlongWordItsOwnLine() {
        // An empty string still gives the bare header, a lone space gives the prefix plus one
        // space, and each string passed in starts a line of its own.
        assertEquals(Arrays.asList(HEADER, PREFIX + " ", PREFIX + "x "), send("", " ", "x"));
        // Sixty letters with no spaces are wider than any line, so the word is set alone on the
        // next line after "x" and is not split.
        String longWord = words("a", 60).replace(" ", "");
        assertEquals(Arrays.asList(HEADER + "x ", PREFIX + longWord + " "), send("x", longWord));
    }
}
