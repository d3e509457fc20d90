/*
 * Wraps another RequestBody so that, as OkHttp writes an upload, each chunk is reported to an
 * IProgressListener as a pair of total length and bytes written so far. Content type and length
 * come straight from the delegate; only writeTo changes, by sending the delegate's output through
 * a counting forwarding sink.
 */
package tv.athena.http

import android.util.Log
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import tv.athena.http.api.callback.IProgressListener

class ProgressRequestBody(var delegate: RequestBody, var listener: IProgressListener?) : RequestBody() {
    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        // wrap the sink given for this write, a retried request gets a new one
        bufferedSink = Okio.buffer(sink.wrapSink())
        delegate.writeTo(bufferedSink!!)
        // The flush pushes out whatever Okio.buffer still holds, so the final progress report
        // arrives before writeTo returns.
        bufferedSink?.flush()
    }

    override fun contentLength(): Long = delegate.contentLength()

    private fun Sink.wrapSink(): Sink {
        return object : ForwardingSink(this) {
            var bytesWritten: Long = 0
            var totalLength: Long = 0

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The total is read at the first chunk and then cached. For example, with a
                // 20000-byte body and chunks of 8192, 8192 and 3616 bytes, the reports are (20000,
                // 8192), (20000, 16384) and (20000, 20000).
                if (totalLength == 0L) {
                    totalLength = contentLength()
                    Log.d("ProgressRequestBody", "ProgressRequestBody contentLength : $totalLength")
                }
                bytesWritten += byteCount
                listener?.onProgressChange(totalLength, bytesWritten)
            }
        }
    }
}
