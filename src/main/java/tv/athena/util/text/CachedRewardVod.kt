package tv.athena.util.text

import java.util.Locale

/**
 * Message formatting for the loggers.
 */
object CachedRewardVod {

    /**
     * [format] with [args] as in String.format; without arguments, or when the pattern does not
     * fit them, the pattern is returned with the arguments appended, so a log line is never lost.
     */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String {
        if (args.isEmpty()) {
            return format
        }
        return try {
            String.format(Locale.US, format, *args)
        } catch (e: Exception) {
            format + " " + args.joinToString(", ", "[", "]")
        }
    }
}
