package tv.athena.http

/**
 * Log tag of the HTTP module.
 */
object HttpLogTag {
    const val TAG = "AthenaHttp"
}
