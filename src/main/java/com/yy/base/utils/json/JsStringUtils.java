package com.yy.base.utils.json;

/**
 * Values written into javascript: a text as a quoted, escaped json string.
 */
public final class JsStringUtils {

    private JsStringUtils() {
    }

    /** "ab\"c" style: the text quoted and escaped for json and javascript; null gives "". */
    public static String toJson(String s) {
        if (s == null) {
            return "\"\"";
        }
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\'':
                    sb.append("\\u0027");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /** A json value of any object (through JsonParser). */
    public static String toJson(Object o) {
        return o instanceof String ? toJson((String) o) : JsonParser.toJson(o);
    }
}
