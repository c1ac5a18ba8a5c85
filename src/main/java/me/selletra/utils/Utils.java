/*
 * Static helpers that turn '&'-coded text into Bukkit chat colours, build prefixed messages, join
 * lists with a separator, and capitalise words.
 */
package me.selletra.utils;

import com.google.common.base.Joiner;

import java.util.Locale;

import org.bukkit.ChatColor;

public class Utils {
    public static String format(String str) {
        str = ChatColor.translateAlternateColorCodes('&', str);
        return str;
    }

    public static String formatMessage(String prefix, String msg) {
        // Codes are translated after concatenation, so any '&' codes inside prefix or msg are
        // applied too.
        return format("&c&l" + prefix + " &8» &f" + msg);
    }

    public static String formatList(Iterable<?> list, String sep) {
        return format(Joiner.on(sep).join(list));
    }

    public static String formatList(Object[] list, String sep) {
        return format(Joiner.on(sep).join(list));
    }

    public static String capitalCase(String str) {
        if (str == null || str.length() == 0)
            return str;
        // For example, "hELLO" becomes "H" + "ello" = "Hello".
        return str.toUpperCase(Locale.ENGLISH).charAt(0) + str.toLowerCase(Locale.ENGLISH).substring(1);
    }
}
