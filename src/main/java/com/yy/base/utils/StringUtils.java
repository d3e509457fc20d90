package com.yy.base.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers: emptiness and equality checks, number parsing that falls back to a
 * default instead of throwing, and the search-result highlighting.
 */
public final class StringUtils {

    /** Colour of the matched key in search results. */
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#ffa200");

    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Empty also when it holds only white space or the text "null". */
    public static boolean isNullOrEmpty(CharSequence s) {
        if (s == null) {
            return true;
        }
        String t = s.toString().trim();
        return t.length() == 0 || "null".equalsIgnoreCase(t);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equal(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isAllDigits(String s) {
        return s != null && DIGITS.matcher(s).matches();
    }

    public static boolean isHtmlText(String s) {
        return s != null && HTML_TAG.matcher(s).find();
    }

    // ---- parsing: never throws, gives the default (0 / false) for null or bad text ----

    public static int safeParseInt(String s) {
        return safeParseInt(s, 0);
    }

    public static int safeParseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long safeParseLong(String s) {
        return safeParseLong(s, 0L);
    }

    public static long safeParseLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static float safeParseFloat(String s) {
        return safeParseFloat(s, 0f);
    }

    public static float safeParseFloat(String s, float def) {
        if (s == null) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double safeParseDouble(String s) {
        return safeParseDouble(s, 0d);
    }

    public static double safeParseDouble(String s, double def) {
        if (s == null) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "true" (any case) or "1" is true. */
    public static boolean safeParseBoolean(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim();
        return "true".equalsIgnoreCase(t) || "1".equals(t);
    }

    public static int parseInt(String s) {
        return safeParseInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        return safeParseInt(s, def);
    }

    public static long parseLong(String s) {
        return safeParseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        return safeParseLong(s, def);
    }

    public static boolean parseBoolean(String s) {
        return safeParseBoolean(s);
    }

    // ---- formatting ----

    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    /** Counts as "9999", "1.2万", "3.4亿". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return trimZero(String.format(Locale.US, "%.1f", count / 10000.0)) + "万";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 100000000.0)) + "亿";
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** The text cut to at most maxLength characters, with the suffix added when cut. */
    public static String getTextPolished(String text, int maxLength, String suffix) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (suffix == null ? "" : suffix);
    }

    /** The text with every occurrence of key (ignoring case) coloured. */
    public static SpannableString getHighlightText(String text, String key) {
        return getHighlightTextWithPre(text, null, key);
    }

    /**
     * The text, after the prefix when one is given, with every occurrence of key (ignoring case)
     * coloured; the prefix itself is not searched.
     */
    public static SpannableString getHighlightTextWithPre(String text, String prefix, String key) {
        return getHighlightTextWithPre(text, prefix, key, HIGHLIGHT_COLOR);
    }

    /** The text with every occurrence of key (ignoring case) in the given colour. */
    public static SpannableString getHighlightText(String text, String key, int color) {
        return getHighlightTextWithPre(text, null, key, color);
    }

    private static SpannableString getHighlightTextWithPre(String text, String prefix, String key, int color) {
        String pre = prefix == null ? "" : prefix;
        String body = text == null ? "" : text;
        SpannableString result = new SpannableString(pre + body);
        if (isEmpty(key) || body.length() == 0) {
            return result;
        }
        int keyLength = key.length();
        int index = 0;
        while (index + keyLength <= body.length()) {
            if (body.regionMatches(true, index, key, 0, keyLength)) {
                int start = pre.length() + index;
                result.setSpan(new ForegroundColorSpan(color), start, start + keyLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += keyLength;
            } else {
                index++;
            }
        }
        return result;
    }
    /** The texts joined; null parts are skipped. */
    public static String merge(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                if (p != null) {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }

    /** Whether the text holds a surrogate (a character outside the basic plane, e.g. an emoji). */
    public static boolean containsSurrogateChar(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isSurrogate(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }
    /** A picture sent as base64 text (a "data:image/...;base64," prefix allowed), or null. */
    public static android.graphics.Bitmap decodeBase64Pic(String data) {
        if (isEmpty(data)) {
            return null;
        }
        try {
            int comma = data.indexOf("base64,");
            String body = comma >= 0 ? data.substring(comma + 7) : data;
            byte[] bytes = android.util.Base64.decode(body, android.util.Base64.DEFAULT);
            return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
