package tv.athena.klog.hide.model

import tv.athena.klog.api.IKLogFlush

/**
 * One job for the log writer thread: an operation code with the values it needs. Requests are
 * pooled, so a request must not be used after [recycle].
 */
class LogRequest private constructor() {

    var op: Int = 0
    var logDir: String = ""
    var mmapDir: String = ""
    var namePrefix: String = ""
    var level: Int = 0
    var publicKey: String = ""
    var flushCallback: IKLogFlush? = null
    var fileMaxSize: Int = 0
    var useConsoleLog: Boolean = false
    var tag: String = ""
    var fileName: String = ""
    var funcName: String = ""
    var line: Int = 0
    var pid: Int = 0
    var threadId: Long = 0
    var mainThreadId: Long = 0
    var msg: String = ""

    private var next: LogRequest? = null

    /** Clears the values and puts the request back into the pool. */
    fun recycle() {
        op = 0
        logDir = ""
        mmapDir = ""
        namePrefix = ""
        level = 0
        publicKey = ""
        flushCallback = null
        fileMaxSize = 0
        useConsoleLog = false
        tag = ""
        fileName = ""
        funcName = ""
        line = 0
        pid = 0
        threadId = 0
        mainThreadId = 0
        msg = ""
        synchronized(poolLock) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool
                pool = this
                poolSize++
            }
        }
    }

    companion object {
        private const val MAX_POOL_SIZE = 50
        private val poolLock = Any()
        private var pool: LogRequest? = null
        private var poolSize = 0

        /** A request from the pool, or a new one when the pool is empty. */
        @JvmStatic
        fun obtain(): LogRequest {
            synchronized(poolLock) {
                val request = pool
                if (request != null) {
                    pool = request.next
                    request.next = null
                    poolSize--
                    return request
                }
            }
            return LogRequest()
        }
    }
}
