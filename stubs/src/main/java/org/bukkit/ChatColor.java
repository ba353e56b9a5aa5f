package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for the Bukkit API: turns alternate colour codes into the section sign that chat uses.
 */
public final class ChatColor {

    private ChatColor() {
    }

    /** An altColorChar followed by a colour or format code (0-9, a-f, k-o, r, either case) becomes the section sign and the code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate).replaceAll("\u00a7$1");
    }
}
