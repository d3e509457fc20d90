package tv.athena.live.streambase.device;

/**
 * App id lists as the protocol carries them.
 */
public final class AppIdUtils {
    private AppIdUtils() {
    }

    /** The ids as an int array; a null entry counts as 0. */
    public static int[] toIntArray(Integer[] ids) {
        if (ids == null) {
            return new int[0];
        }
        int[] out = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = ids[i] == null ? 0 : ids[i];
        }
        return out;
    }

    /** The values of a comma-separated list, each trimmed; empty for null or blank text. */
    public static String[] splitValues(String values) {
        if (values == null || values.trim().isEmpty()) {
            return new String[0];
        }
        String[] parts = values.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }
}
