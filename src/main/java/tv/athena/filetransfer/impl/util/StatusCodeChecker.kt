package tv.athena.filetransfer.impl.util

object StatusCodeChecker {
    /**
     * file http request respond code between [200, 299]
     */
    fun isSuccessCode(code: Int): Boolean {
        // Both bounds are inclusive: 200 and 299 pass, 300 fails.
        return code in 200..299
    }
}
