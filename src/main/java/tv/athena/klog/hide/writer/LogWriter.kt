/*
 * Turns logging calls from any thread into request objects on one shared FIFO queue, which a
 * single WriteLogThread drains in order and passes to native file logging. start() must run first:
 * it starts the writer thread and loads the native library, and every other public method returns
 * without effect while loaded is false. open() also records the process id and main thread id that
 * each later write request carries. lock and writeCondition are shared with WriteLogThread, so
 * enqueue can wake the writer when it waits on an empty queue.
 */
package tv.athena.klog.hide.writer

import android.os.Looper
import android.util.Log
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.LogLevel
import tv.athena.klog.hide.model.LogRequest

object LogWriter {
    /**
     * Set only by start(), and true only after the native library loads; each public method checks
     * it first, so calls made before start() or after a failed load are dropped silently.
     */
    private var loaded = false

    /**
     * pid and mainThreadId stay 0 until open() runs, and every write request copies them, so
     * entries logged before open() carry 0 for both.
     */
    private var pid = 0
    private var mainThreadId: Long = 0
    private var writeThread: WriteLogThread? = null

    private const val threadName = "writer_klog"

    /**
     * 消息编码
     */
    const val OP_OPEN: Int = 1
    const val OP_FLUSH: Int = 2
    const val OP_CLOSE: Int = 3
    const val OP_LEVEL: Int = 4
    const val OP_FILE_MAX_SIZE: Int = 5
    const val OP_CONSOLE_LOG: Int = 6
    const val OP_WRITE: Int = 7

    /**
     * Producers add to this queue from any thread, and only WriteLogThread removes from it. The
     * default LinkedBlockingQueue capacity is Int.MAX_VALUE, so add does not block the caller.
     */
    private var queue: Queue<LogRequest> = LinkedBlockingQueue()
    /**
     * These are public so that WriteLogThread can await writeCondition while holding this lock.
     */
    val lock: Lock = ReentrantLock()
    val writeCondition: Condition = lock.newCondition()

    fun start() {
        if (!loaded) {
            writeThread = WriteLogThread(queue)
            writeThread?.start()
            writeThread?.priority = 10

            writeThread?.name = threadName

            // loaded becomes true only if loadLibrary returns normally; any Throwable, including
            // UnsatisfiedLinkError, is printed and logged, and loaded stays false.
            loaded = try {
                System.loadLibrary("yylog")
                true
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.w("FileWriter", "load yylog.so failed!!!")
                false
            }
        }
    }

    /**
     * 打开日志文件
     * @param logDir 日志片段保存路径
     * @param mmapDir 内存映射文件所在的目录
     * @param namePrefix 日志名称前缀
     * @param level 日志等级
     * @param publicKey 公钥
     */
    fun open(
        logDir: String, mmapDir: String, namePrefix: String, level: Int, publicKey: String,
    ) {
        if (!loaded) {
            return
        }

        pid = android.os.Process.myPid()
        // Looper.getMainLooper().thread gives the main thread, whichever thread calls open().
        Looper.getMainLooper().thread.let { mainThreadId = it.id }

        val request = LogRequest.obtain()
        request.op = OP_OPEN
        request.logDir = logDir
        request.mmapDir = mmapDir
        request.namePrefix = namePrefix
        request.level = level
        request.publicKey = publicKey
        // The queue is FIFO with one consumer, so the open request is handled before any request
        // enqueued after it.
        enqueue(request)
    }

    /**
     * 将缓冲区中的日志写入磁盘，完成后回调
     */
    fun flushWithCallback(flushCallback: IKLogFlush) {
        if (!loaded) {
            return
        }

        // The callback is invoked later on the writer thread, after FileLog.flush(true) returns,
        // not on the caller's thread.
        val request = LogRequest.obtain()
        request.op = OP_FLUSH
        request.flushCallback = flushCallback
        enqueue(request)
    }

    /**
     * flush
     */
    fun flush() {
        if (!loaded) {
            return
        }

        val request = LogRequest.obtain()
        request.op = OP_FLUSH
        enqueue(request)
    }

    /**
     * 关闭日志文件
     */
    fun close() {
        if (!loaded) {
            return
        }

        val request = LogRequest.obtain()
        request.op = OP_CLOSE
        enqueue(request)
    }

    /**
     * 设置日志等级
     */
    fun setLevel(level: Int) {
        if (!loaded) {
            return
        }

        val request = LogRequest.obtain()
        request.op = OP_LEVEL
        request.level = level
        enqueue(request)
    }

    /**
     * 设置日志文件大小上限
     */
    fun setFileMaxSize(maxSize: Int) {
        if (!loaded) {
            return
        }

        val request = LogRequest.obtain()
        request.op = OP_FILE_MAX_SIZE
        request.fileMaxSize = maxSize
        enqueue(request)
    }

    /**
     * 是否将日志打印到Logcat
     */
    fun useConsoleLog(enable: Boolean) {
        if (!loaded) {
            return
        }

        val request = LogRequest.obtain()
        request.useConsoleLog = enable
        request.op = OP_CONSOLE_LOG
        enqueue(request)
    }

    /**
     * 写入日志，verbose
     * @param tag  日志标签
     * @param fileName 类名
     * @param funcName 方法名
     * @param line 行号
     * @param threadId 线程ID
     * @param msg 日志内容
     */
    fun verbose(
        tag: String, fileName: String, funcName: String, line: Int,
        threadId: Long, msg: String,
    ) {
        if (!loaded) {
            return
        }

        // The caller supplies threadId; the level comes from the method chosen, and pid and
        // mainThreadId come from the last open() call.
        enqueueLog(
            LogLevel.LEVEL_VERBOSE, tag, fileName, funcName, line, pid, threadId,
            mainThreadId, msg
        )
    }

    fun info(
        tag: String, fileName: String, funcName: String, line: Int,
        threadId: Long, msg: String,
    ) {
        if (!loaded) {
            return
        }

        enqueueLog(
            LogLevel.LEVEL_INFO, tag, fileName, funcName, line, pid, threadId, mainThreadId,
            msg
        )
    }

    fun debug(
        tag: String, fileName: String, funcName: String, line: Int,
        threadId: Long, msg: String,
    ) {
        if (!loaded) {
            return
        }

        enqueueLog(
            LogLevel.LEVEL_DEBUG, tag, fileName, funcName, line, pid, threadId, mainThreadId,
            msg
        )
    }

    fun warn(
        tag: String, fileName: String, funcName: String, line: Int,
        threadId: Long, msg: String,
    ) {
        if (!loaded) {
            return
        }

        enqueueLog(
            LogLevel.LEVEL_WARN, tag, fileName, funcName, line, pid, threadId, mainThreadId,
            msg
        )
    }

    fun error(
        tag: String, fileName: String, funcName: String, line: Int,
        threadId: Long, msg: String,
    ) {
        if (!loaded) {
            return
        }

        enqueueLog(
            LogLevel.LEVEL_ERROR, tag, fileName, funcName, line, pid, threadId, mainThreadId,
            msg
        )
    }

    /**
     * The five level methods share this helper; it builds one OP_WRITE request that carries every
     * field FileLog.logWrite receives in dispatch.
     */
    private fun enqueueLog(
        level: Int, tag: String, fileName: String, funcName: String, line: Int,
        pid: Int, threadId: Long, mainThreadId: Long, msg: String,
    ) {
        val request = LogRequest.obtain()
        request.op = OP_WRITE
        request.level = level
        request.tag = tag
        request.fileName = fileName
        request.funcName = funcName
        request.line = line
        request.pid = pid
        request.threadId = threadId
        request.mainThreadId = mainThreadId
        request.msg = msg
        enqueue(request)
    }

    /**
     * The request is added before the signal, so a writer that is woken finds it in the queue.
     * tryLock means a producer never waits for the lock; if another thread holds it, this call
     * sends no signal.
     */
    private fun enqueue(request: LogRequest) {
        queue.add(request)
        try {
            if (lock.tryLock()) {
                try {
                    writeCondition.signal()
                } finally {
                    lock.unlock()
                }
            }
        } catch (e: Exception) {
            // A failure while signalling is logged to logcat and swallowed, and the request stays
            // queued.
            Log.w("postMessage", e.message ?: "")
        }
    }
}
