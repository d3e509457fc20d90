/*
 * Sets up the GSLB HttpDnsService at startup, but only in debuggable builds where a startup
 * preference turns it on. init reuses an existing service instance if the no-argument getService()
 * returns one. Otherwise it creates one from the application with the "YYLITE" key and null for
 * the last two arguments. It then attaches a statistics callback that only logs each parse result.
 */
package com.yy.yylite.init.task.application

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.gslbsdk.HttpDnsService
import com.yy.gslbsdk.statistic.StatisticReporter
import com.yy.yylite.LiteApplication
import com.yy.yylite.init.task.InitTask
import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread
import tv.athena.klog.api.KLog

@AppInit(thread = InitThread.MAIN)
class GslbSdkInitTask : InitTask<LiteApplication>() {

    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }

    fun init(target: LiteApplication) {
        // Non-debuggable builds skip the whole block, including the preference read and all
        // logging.
        if (RuntimeContext.sIsDebuggable) {
            if (isGslbEnabled()) {
                KLog.i("InitGslbSdkTask") { "doInit: start" }
                val dnsService: HttpDnsService
                if (HttpDnsService.getService() != null) { // 保证DnsService不被重复创建
                    KLog.i("InitGslbSdkTask") { "dnsService: get existed obj" }
                    dnsService = HttpDnsService.getService()
                } else {
                    KLog.i("InitGslbSdkTask") { "dnsService: create new obj" }
                    dnsService = HttpDnsService.getService(target, "YYLITE", null, null)
                }
                // GSLB 统计回调
                dnsService?.setStatisticCallback(StatisticReporter.StatisticCallback { parseResult ->
                    KLog.i("InitGslbSdkTask") { "onStatistic: $parseResult" }
                })
                KLog.i("InitGslbSdkTask") { "doInit: finished" }
            } else {
                KLog.i("InitGslbSdkTask") { "doInit: isGslbInfoEnable -> false" }
            }
        }
    }

    private fun isGslbEnabled(): Boolean {
        // This defaults to false, so the service stays off until ENV_ENABLE_GSLB_RESULT is stored
        // as true in the startup preferences.
        return SharedPreferencesUtils.getStartUpPref().getBoolean("ENV_ENABLE_GSLB_RESULT",false)
    }

    override fun getTaskName(): String {
        return "InitGslbSdkTask"
    }

}
