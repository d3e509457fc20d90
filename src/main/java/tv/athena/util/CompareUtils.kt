package tv.athena.util

/**
 * Null-safe comparison.
 */
object CompareUtils {

    /** True when both are null or [a] equals [b]. */
    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a === b || (a != null && a == b)
}
