package tv.athena.http.api.callback

/**
 * Progress of a request body being sent, in bytes.
 */
interface IProgressListener {
    fun onProgressChange(totalSize: Long, currentSize: Long)
}
