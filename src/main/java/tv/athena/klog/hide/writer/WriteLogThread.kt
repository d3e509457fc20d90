/*
 * Runs the single consumer loop for LogWriter's queue: it drains every queued request in order,
 * dispatches each to FileLog by its op code, then waits on LogWriter.writeCondition until enqueue
 * signals. An Exception inside the loop is logged and the loop goes on.
 */
package tv.athena.klog.hide.writer

import android.os.Process
import android.util.Log
import java.util.Queue
import tv.athena.klog.hide.model.LogRequest

class WriteLogThread(
    private val mQueue: Queue<LogRequest>
) : Thread() {

    val tag = "WriteLogThread"

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND)

        while (true) {
            try {
                while (mQueue.isNotEmpty()) {
                    val request = mQueue.poll()
                    dispatch(request)
                }
                // Emptiness is checked again under the lock, so a request added between the drain
                // and this check is not slept on. If tryLock fails, the outer loop drains again at
                // once.
                if (LogWriter.lock.tryLock()) {
                    try {
                        if (mQueue.isEmpty()) {
                            LogWriter.writeCondition.await()
                        }
                    } finally {
                        LogWriter.lock.unlock()
                    }
                }
            } catch (e: Exception) {
                Log.w(tag, e.message ?: "")
            }
        }
    }

    private fun reset() {

    }

    /**
     * A null request is accepted because poll() returns null on an empty queue. A null request or
     * an unmatched op only reaches the recycle call.
     */
    fun dispatch(request: LogRequest?) {
        when (request?.op) {
            LogWriter.OP_WRITE -> {
                FileLog.logWrite(
                    request.level, request.tag, request.fileName, request.funcName,
                    request.line, request.pid, request.threadId, request.mainThreadId, request.msg
                )
            }

            LogWriter.OP_OPEN -> {
                FileLog.open(
                    request.logDir, request.mmapDir, request.namePrefix, request.level,
                    0, request.publicKey
                )
            }

            LogWriter.OP_FLUSH -> {
                FileLog.flush(true)
                // The callback runs on this thread after the flush and is always passed true.
                request.flushCallback?.callback(true)
            }

            LogWriter.OP_CLOSE -> {
                FileLog.close()
            }

            LogWriter.OP_LEVEL -> {
                FileLog.level(request.level)
            }

            LogWriter.OP_FILE_MAX_SIZE -> {
                FileLog.fileMaxSize(request.fileMaxSize)
            }

            LogWriter.OP_CONSOLE_LOG -> {
                FileLog.useConsoleLog(request.useConsoleLog)
            }
        }
        request?.recycle()
    }
}
