/*
 * Base for splash ad loaders. It keeps the app and splash ids, config, listener and union ad type,
 * and lazily builds a SplashRequestManager that sends its expiry to the onRequestTimeOut hook.
 * Subclasses call startRequestTimeOut before requesting and cancelRequestTimeOut once a result
 * arrives, and destroy cancels any pending timeout.
 */
package com.yy.middleware.ad.suppliers.splash.base

import android.text.TextUtils
import android.view.ViewGroup
import com.yy.middleware.ad.kinds.splash.ISplashAdView
import com.yy.middleware.ad.kinds.splash.SplashAdConfig
import com.yy.middleware.ad.util.log.DelegatingLogger

abstract class BaseSplashAdLoader : ISplashAdView {
    companion object {
        private const val TAG = "BaseSplashAdLoader"
        private const val TIMEOUT_MS = 7000L
    }

    var appId: String = "0"
        private set
    var splashId: String = "0"
        private set
    private var destroyed: Boolean = false
    var isDestroyed: Boolean
        get() = destroyed
        set(value) {
            destroyed = value
        }
    var config: SplashAdConfig? = null
    var listener: SplashAdCallback? = null

    /**
     * The union's ad type of the loaded config (a TT, ADM or GDT union type), null when unknown.
     */
    var unionAdType: Enum<*>? = null
        private set

    fun setUnionAdType(type: Enum<*>?) {
        unionAdType = type
    }
    private var requestManager: SplashRequestManager? = null

    /**
     * Empty arguments keep the current value, so updateConfig(splashId = "42") changes only
     * splashId; returns this for chaining.
     */
    open fun updateConfig(appid: String = "", splashId: String = ""): BaseSplashAdLoader {
        DelegatingLogger.instance.warn("SplashAdLoader") { "updateConfig: appid=$appid, splashId=$splashId" }
        if (!TextUtils.isEmpty(appid)) {
            this.appId = appid
        }
        if (!TextUtils.isEmpty(splashId)) {
            this.splashId = splashId
        }
        return this
    }

    fun startRequestTimeOut(group: ViewGroup?) {
        if (requestManager == null) {
            // Built once and reused, so later starts only re-post the same runnable.
            requestManager = SplashRequestManager {
                // Forward the timeout to the overridable hook
                onRequestTimeOut()
            }
        }
        requestManager?.startTimeOut(group)
    }

    fun cancelRequestTimeOut() {
        requestManager?.cancelTimeOut()
    }

    /**
     * Runs on the main looper when the timeout expires; subclasses override it to react.
     */
    open fun onRequestTimeOut() {
        DelegatingLogger.instance.debug(TAG) { "requestTimeOutRunnable run=请求开屏广告超时" }
    }

    /**
     * True only after the timeout fired, until it is restarted or cancelled.
     */
    fun isTimeOutActive(): Boolean {
        return requestManager?.hasTimedOut() ?: false
    }

    open fun destroy() {
        requestManager?.cancelTimeOut()
        DelegatingLogger.instance.debug(TAG) { "onDestroy" }
    }
}
