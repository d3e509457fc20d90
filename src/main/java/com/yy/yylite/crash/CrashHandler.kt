package com.yy.yylite.crash

import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.FileUtils
import com.yy.base.utils.xml.CommonUtils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar

/**
 * <p>Description: A class for catching uncaught exceptions and writing them to a file.</p>
 * The exception is then passed on to the previous default handler, if any.
 */
class CrashHandler(
    private val sDefaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    /**
     * Records the crash, then hands it to the previous handler if one was given. With none,
     * nothing more is done here.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // A crash is written synchronously before delegating, on whichever thread it happened:
        // the previous handler usually ends the process, so a write posted elsewhere would be lost.
        recordException(ex)

        sDefaultHandler?.uncaughtException(thread, ex)
    }

    private fun recordException(e: Throwable) {
        KLog.i(CrashTags.TAG) { "record exception to file start" }

        val stackTrace = stackTraceToString(e)

        writeCrashToFile(stackTrace, e)

        KLog.i(CrashTags.TAG) { "record exception to file done" }
    }

    private fun stackTraceToString(e: Throwable?): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e?.printStackTrace(pw)

        val result = sw.toString()
        pw.close()

        // Trims leading and trailing characters at or below a space, which covers whitespace and
        // control characters.
        return result.trim { it <= ' ' }
    }

    private fun writeCrashToFile(message: String, throwable: Throwable) {
        // If formatting fails, the time stays empty and the entry is still written.
        val time = run {
            var ms = ""
            try {
                val logCal = Calendar.getInstance()
                logCal.timeInMillis = System.currentTimeMillis()
                val dateFormat = CommonUtils.getSimpleDateFormat(
                    "yyyy-MM-dd kk:mm:ss.SSS"
                )
                ms = dateFormat.format(logCal.time)
            } catch (e: Throwable) {
                MLog.error(CrashTags.TAG, message)
            }
            ms ?: ""
        }

        try {
            val crashDir = CrashSdkHelper.INSTANCE.crashLogDir()
            var catchLogFile = File(crashDir, "uncaught_exception.txt")
            // start a fresh file once the log grows beyond 2 MB
            if (catchLogFile.exists() && catchLogFile.length() > 1024 * 1024 * 2) {
                try {
                    catchLogFile.delete()
                    catchLogFile = File(crashDir, "uncaught_exception.txt")
                } catch (e: Exception) {
                    MLog.error(CrashTags.TAG, " delete" + e.toString())
                }
            }
            // Two newlines separate entries, and each entry puts the time before the trimmed stack
            // trace.
            val resultMsg = "\n\n$time $message"
            // Appends UTF-8 bytes. Exceptions here are logged rather than rethrown, so delegation
            // to the previous handler still follows.
            FileUtils.writeBytesToFile(
                catchLogFile,
                resultMsg.toByteArray(Charsets.UTF_8), true, true
            )
            KLog.e(CrashTags.TAG) {
                "written exception to file done: file: ${catchLogFile} result: $resultMsg"
            }
        } catch (e: Exception) {
            MLog.error(CrashTags.TAG, e)
        }
    }
}
