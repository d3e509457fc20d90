/*
 * Starts the AB test client with an Android context, app key and app id. If no logger was set,
 * start first installs LogcatLogger. That way applyConfig always passes a logger to both the SDK
 * config and KindsLogger2 before ABTestClient init runs. LogcatLogger maps each level to the
 * matching android.util.Log call, as AndroidLogger does.
 */
package com.duowan.mobile.main.kinds.builder

import android.content.Context
import android.util.Log
import com.duowan.mobile.main.kinds.KindsLogger
import com.yy.abtest.ABTestClient

class ContextBuilder(private val context: Context, private val appKey: String, private val appId: String) : AbstractBuilder() {

    override fun start() {
        // The default is installed only when none was set. applyConfig then makes it the
        // KindsLogger2 delegate, replacing one installed earlier by Kinds2.setLogger.
        if (getLogger() == null) {
            setLogger2(LogcatLogger())
        }
        // applyConfig runs before ABTestClient.getInstance().init(context, appKey, appId), so the
        // settings are already applied when it is called.
        applyConfig()
        ABTestClient.getInstance().init(context, appKey, appId)
    }

    internal class LogcatLogger : KindsLogger {

        override fun verbose(tag: String, message: String?) {
            Log.v(tag, message)
        }

        override fun debug(tag: String, message: String?) {
            Log.d(tag, message)
        }

        override fun info(tag: String, message: String?) {
            Log.i(tag, message)
        }

        override fun warn(tag: String, message: String?) {
            Log.w(tag, message)
        }

        override fun error(tag: String, message: String?) {
            Log.e(tag, message)
        }

        override fun errorWithCause(tag: String, message: String?, cause: Throwable) {
            Log.e(tag, message, cause)
        }

        override fun exception(tag: String, exception: Throwable) {
            // The message is an empty string, so only the exception's stack trace is logged.
            Log.e(tag, "", exception)
        }


    }

}
