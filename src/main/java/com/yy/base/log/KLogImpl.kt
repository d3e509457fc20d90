/*
 * Adapts the app's ILogger interface to the KLog library. Construction configures the ILogService
 * from AxisFacade once: total cache size, the level from the options, per-file size, and a klogs
 * folder under the given path. It also sets a public key when the startup preference enables
 * encryption. Each String-tagged overload maps a null tag or message to an empty string before
 * calling KLog. Each Any-tagged overload first turns the tag into text with parseTag and then
 * delegates to its String counterpart.
 */
package com.yy.base.log

import android.util.Log
import com.yy.base.logger.ILogger
import com.yy.base.logger.MLog
import com.yy.base.utils.SharedPreferencesUtils
import java.io.File
import tv.athena.core.axis.AxisFacade
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog

/**
 * Per-file limit of 4 MiB: 1024 * 1024 * 4 = 4,194,304 bytes.
 */
private const val SINGLE_FILE_SIZE = 1024 * 1024 * 4
/**
 * Total cache limit of 101 MiB as a Long: 104,857,600 + 1,048,576 = 105,906,176 bytes.
 */
private const val MAX_SIZE = 100 * 1024 * 1024L + 1024 * 1024
class KLogImpl(private val mLogOptions: MLog.LogOptions, private val mLogPath: String) : ILogger {

    companion object {
        private const val TAG = "KLogImpl"

        private const val ENV_ENABLE_LOG_ENCRYPT = "ENV_ENABLE_LOG_ENCRYPT"

        fun isLogEncryptEnable(): Boolean {
            // Defaults to true, so encryption stays on until false is stored.
            return SharedPreferencesUtils.getStartUpPref().getBoolean(ENV_ENABLE_LOG_ENCRYPT, true)
        }

        fun setLogEncryptEnable(enable: Boolean) {
            // commit writes synchronously. The value is read only in init, so it affects only
            // instances built afterwards.
            SharedPreferencesUtils.getStartUpPref().edit().putBoolean(ENV_ENABLE_LOG_ENCRYPT, enable).commit()
        }
    }

    init {
        val logService = AxisFacade.getService(ILogService::class.java)
        // When no ILogService is registered, no configuration is built or applied.
        logService?.run {
            val logConfig = config()
                .logCacheMaxSiz(MAX_SIZE)
                .logLevel(mLogOptions.logLevel)
                .singleLogMaxSize(SINGLE_FILE_SIZE)
                .logPath(mLogPath + File.separator + "klogs")

            val enableLogEncrypt = isLogEncryptEnable()
            Log.d(TAG, "加密日志=" + enableLogEncrypt)
            // The key is added before apply, so it takes effect together with the other settings.
            if (enableLogEncrypt) {
                logConfig.publicKey("9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b")
            }
            // Called last so that every chained setting and the optional key are already on the
            // config.
            logConfig.apply()
        }
    }

    override fun i(tag: String?, message: String?, vararg args: Any?) {
        KLog.i(tag ?: "", message ?: "", args = *args)
    }

    override fun i(tag: Any?, message: String?, vararg args: Any?) {
        i(parseTag(tag), message, *args)
    }

    override fun w(tag: String?, message: String?, vararg args: Any?) {
        KLog.w(tag ?: "", message ?: "", args = *args)
    }

    override fun w(tag: Any?, message: String?, vararg args: Any?) {
        w(parseTag(tag), message, *args)
    }

    override fun v(tag: String?, message: String?, vararg args: Any?) {
        KLog.v(tag ?: "", message ?: "", args = *args)
    }

    override fun v(tag: Any?, message: String?, vararg args: Any?) {
        v(parseTag(tag), message, *args)
    }

    override fun e(tag: String?, message: String?, vararg args: Any?) {
        // Passes null as the throwable so that both String-tagged error overloads share one KLog.e
        // call.
        KLog.e(tag ?: "", message ?: "", null, args = *args)
    }

    override fun e(tag: String?, throwable: Throwable?, message: String?,
        vararg args: Any?) {
        // Unlike every other overload, this one throws on a null tag instead of substituting an
        // empty string.
        tag ?: throw NullPointerException()
        KLog.e(tag, message ?: "", throwable, args = *args)
    }

    override fun e(tag: Any?, message: String?, vararg args: Any?) {
        e(parseTag(tag), message, *args)
    }

    override fun e(tag: Any?, throwable: Throwable?, message: String?,
        vararg args: Any?) {
        e(parseTag(tag), throwable, message, *args)
    }

    override fun flush() {
        // Looks the service up on each call and does nothing when none is registered.
        AxisFacade.getService(ILogService::class.java)?.flush()
    }

    override fun d(tag: String?, message: String?, vararg args: Any?) {
        KLog.d(tag ?: "", message ?: "", args = *args)
    }

    override fun d(tag: Any?, message: String?, vararg args: Any?) {
        d(parseTag(tag), message, *args)
    }

    /**
     * A String tag is used as is. Any other object yields its class's canonical name, for example
     * a top-level class gives its full dotted name. Null, or a class with no canonical name such
     * as an anonymous class, yields "TAG".
     */
    private fun parseTag(any: Any?): String {
        return when (any) {
            is String -> any
            else -> any?.run {
                this.javaClass.canonicalName
            } ?: "TAG"
        }
    }

    override fun stop() {

    }
}
