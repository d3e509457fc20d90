/*
 * Starts TTAdSdk at most once and hands out its TTAdManager. init builds a TTAdConfig from a
 * TtNetSupplier, passes it with the application context to TTAdSdk.init, and then raises the
 * isInitialized flag. getAdManager throws until that flag is set, so init has to run first.
 * TtCustomController is attached to the config; each of its hooks simply returns the base class
 * result.
 */
package com.yy.middleware.ad.adunion

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTLocation
import com.yy.middleware.ad.adunion.supplier.TtNetSupplier
import com.yy.middleware.ad.common.AppContextHolder
import com.yy.middleware.ad.util.log.DelegatingLogger

object TtNetManager {

    const val TAG = "TTNetManager"

    /**
     * Guards init against repeats. It is set only after TTAdSdk.init returns, so if that call
     * throws, the flag stays false and a later init tries again.
     */
    var isInitialized = false

    fun init(ttNetSupplier: TtNetSupplier) {
        DelegatingLogger.debug(TAG) { "init: $isInitialized" }
        if (!isInitialized) {
            TTAdSdk.init(
                AppContextHolder.applicationContext,
                buildConfig(
                    appId = ttNetSupplier.appId,
                    appName = ttNetSupplier.appName,
                    debuggable = ttNetSupplier.isDebuggable
                )
            )
            isInitialized = true
        }
    }

    /**
     * Only the app id, app name and debug flag come from the supplier; every other option is a
     * fixed value passed as written.
     */
    private fun buildConfig(appId: String, appName: String, debuggable: Boolean): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false)
            .appName(appName)
            .titleBarTheme(-1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .debug(debuggable) //测试阶段打开，可以通过日志排查问题
            .directDownloadNetworkType(
                4,
                5
            ) //允许直接下载的网络状态集合
            .supportMultiProcess(false) //是否支持多进程，true支持
            .customController(TtCustomController())
            .build()
    }

    /**
     * Throws a RuntimeException rather than returning null when init has not run; the nullable
     * return type matches TTAdSdk.getAdManager.
     */
    fun getAdManager(): TTAdManager? {
        if (!isInitialized) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    /**
     * Each override returns the super result, so the SDK sees the base class behaviour. A change
     * to what the SDK may read, such as location, phone state or the IMEI, belongs in these
     * methods.
     */
    class TtCustomController : TTCustomController() {
        override fun isCanUseWifiState(): Boolean {
            return super.isCanUseWifiState()
        }

        override fun getTTLocation(): TTLocation {
            return super.getTTLocation()
        }

        override fun alist(): Boolean {
            return super.alist()
        }

        override fun isCanUsePhoneState(): Boolean {
            return super.isCanUsePhoneState()
        }

        override fun getDevImei(): String {
            return super.getDevImei()
        }

        override fun isCanUseLocation(): Boolean {
            return super.isCanUseLocation()
        }

        override fun isCanUseWriteExternal(): Boolean {
            return super.isCanUseWriteExternal()
        }
    }
}
