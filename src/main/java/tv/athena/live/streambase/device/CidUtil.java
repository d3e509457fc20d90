package tv.athena.live.streambase.device;

/**
 * Turns the channel ids (top / sub sid), which the channel keeps as strings, into numbers.
 */
public class CidUtil {

    /** The cid as a long; 0 when it is no number. */
    public static long parseCid(String cid) {
        return toLong(cid);
    }

    public static long toLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        return toInt(value, defaultValue);
    }
}
