/*
 * Wraps one integer failure code for a CDN playback failure; the companion names the known values,
 * grouped as 101–103, 1000–1005, 2000–2002, 3000, 4000–4001 and 5000–5001.
 */
package tv.athena.live.streamaudience.audience.streamline

data class CdnPlayFailEvent(
    val code: Int
) {
    /**
     * The constructor never checks code against these constants, so any Int can be carried; being
     * const, the values are inlined at call sites.
     */
    companion object {
        const val EVENT_CODE_101 = 101
        const val EVENT_CODE_102 = 102
        const val EVENT_CODE_103 = 103
        const val EVENT_CODE_1000 = 1000
        const val EVENT_CODE_1001 = 1001
        const val EVENT_CODE_1002 = 1002
        const val EVENT_CODE_1003 = 1003
        const val EVENT_CODE_1004 = 1004
        const val EVENT_CODE_1005 = 1005
        const val EVENT_CODE_2000 = 2000
        const val EVENT_CODE_2001 = 2001
        const val EVENT_CODE_2002 = 2002
        const val EVENT_CODE_3000 = 3000
        const val EVENT_CODE_4000 = 4000
        const val EVENT_CODE_4001 = 4001
        const val EVENT_CODE_5000 = 5000
        const val EVENT_CODE_5001 = 5001
    }
}
