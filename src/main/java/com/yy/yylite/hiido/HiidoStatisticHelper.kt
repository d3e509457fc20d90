/*
 * Sets up the HiidoSDK statistics client once, under a class-level lock, from a HiidoInitParam,
 * and passes push tokens on to it. initHiidoSdk builds the SDK options and StatisOption from the
 * param and registers the optional listeners. It then sends again any push token stored earlier,
 * marks the helper as set up and reports an app run. reportPushToken can be called before or after
 * setup, and the token it stores is the one setup sends again.
 */
package com.yy.yylite.hiido

import android.text.TextUtils

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisOption

/**
 * description: 数据统计工具类
 */
object HiidoStatisticHelper {
    /**
     * Written inside the lock but read without it by isHadInit, so volatile keeps the latest value
     * visible to other threads.
     */
    @Volatile
    private var hadInit: Boolean = false
    private const val TAG = "HiidoStatisticHelper"
    /**
     * Last token given to reportPushToken; it stays empty until then and is sent again by
     * initHiidoSdk if set.
     */
    private var mPushToken = ""

    fun initHiidoSdk(mInitParam: HiidoInitParam?) {
        synchronized(HiidoStatisticHelper::class.java) {
            if (!hadInit) {
                // A null param returns without setting hadInit, so a later call with a real param
                // can still run the setup.
                if (null == mInitParam) {
                    KLog.e(TAG) { "init hiido sdk with param is null,please call initHiidoSdk(@NonNull HiidoInitParam param) before" }
                    return
                }

                try {
                    val options = HiidoSDK.Options()
                    options.reset()
                    // A non-empty testServer sets backEnd to 0 together with that test server.
                    if (!TextUtils.isEmpty(mInitParam.testServer)) {
                        options.backEnd = 0
                        options.testServer = mInitParam.testServer
                    }
                    val hiidoParams = StatisOption()
                    //默认崩溃开关未关闭
                    options.crashMonitorOn = mInitParam.isOpenCrashMonitor
                    //is open记录是否开启了oaid搜集功能
                    options.setOaidOpen(OaidSwitch.isOpen())
                    hiidoParams.setAppId(mInitParam.appId)
                    hiidoParams.setAppkey(mInitParam.appkey)
                    if (!TextUtils.isEmpty(mInitParam.fromChannel)) {
                        hiidoParams.setFrom(mInitParam.fromChannel)
                    }
                    hiidoParams.setVer(mInitParam.version)
                    options.appListReportOn = false
                    options.setExecutor(HiidoExecutor())
                    HiidoSDK.instance().setOptions(options)
                    //非特殊应用，不必直接取得hiido返回值
                    HiidoSDK.instance().init(mInitParam.context, hiidoParams, mInitParam.statisListener)
                    mInitParam.actAdditionListener?.apply {
                        HiidoSDK.instance().setActAdditionListener(this)
                    }
                    HiidoSDK.instance().getOptions().setForegroundReport(true)
                    // Sends again a token that was reported before setup ran.
                    if (!TextUtils.isEmpty(mPushToken)){
                        HiidoSDK.instance().reportPushToken(mPushToken)
                    }
                    // Set only after SDK init and the token resend; a throw before this line
                    // leaves it false, so a later call repeats the whole setup.
                    hadInit = true
                    KLog.i(TAG) { "init hiido sdk success" }
                    HiidoSDK.instance().reportAppRun(RuntimeContext.sApplicationContext)
                } catch (throwable: Throwable) {
                    // Failures are logged, not rethrown; callers learn the outcome only through
                    // isHadInit.
                    KLog.e(TAG, throwable)
                }
            }
        }
    }

    fun reportPushToken(pushToken: String) {
        // Stored so initHiidoSdk can send it again; the SDK call here still runs right away, even
        // before setup.
        mPushToken = pushToken
        HiidoSDK.instance().reportPushToken(pushToken)
    }

    fun isHadInit(): Boolean = hadInit
}
