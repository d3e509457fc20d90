package tv.athena.util

/**
 * Text checks.
 */
object StringUtils {

    /** True for null and for text of length 0. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
