package com.yy.base.utils;

import android.graphics.Color;

import java.util.regex.Pattern;

/**
 * Colour texts from the server.
 */
public final class ColorUtils {
    private static final Pattern RGB = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private ColorUtils() {
    }

    /** Whether the text is a colour "#RRGGBB" or "#AARRGGBB" that Color.parseColor takes. */
    public static boolean isRGB(String color) {
        return color != null && RGB.matcher(color.trim()).matches();
    }

    /** The colour, or def when the text is not one. */
    public static int parseColor(String color, int def) {
        return isRGB(color) ? Color.parseColor(color.trim()) : def;
    }
}
