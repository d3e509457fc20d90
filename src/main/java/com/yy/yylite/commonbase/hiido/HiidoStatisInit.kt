package com.yy.yylite.commonbase.hiido

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.AppMetaDataUtil
import com.yy.hiidostatis.api.StatisListener
import com.yy.yylite.hiido.HiidoInitParam
import com.yy.yylite.hiido.HiidoStatisticHelper

/**
 * Starts the statistics SDK for the app and holds the user id its reports carry.
 */
object HiidoStatisInit {
    private const val TAG = "HiidoStatisInit"

    /**
     * On in a debug build that tests the very first start: the environment settings then point the
     * app at the test services.
     */
    const val ENABLE_HIIDO_FIRST_START_TEST: Boolean = false

    /**
     * The logged-in user's id, 0 while nobody is logged in.
     */
    @Volatile
    var uid: Long = 0

    /**
     * Builds the init param from the app's values and starts the SDK once; later calls do nothing.
     */
    fun iniHiidoSdk(openCrashMonitor: Boolean) {
        if (HiidoStatisticHelper.isHadInit()) {
            return
        }
        val context = RuntimeContext.sApplicationContext ?: run {
            KLog.e(TAG) { "iniHiidoSdk before the app context is set" }
            return
        }
        val param = HiidoInitParam.getBuilder(context)
            .appkey(HiidoUtils.getHiidoAppkey())
            .appId(RuntimeContext.sAppid)
            .fromChannel(AppMetaDataUtil.getChannelID(context))
            .version(RuntimeContext.sVersion)
            .isOpenCrashMonitor(openCrashMonitor)
            .statisListener(object : StatisListener {
                override fun getCurrentUid(): Long = uid
            })
            .uid(uid)
            .build()
        HiidoStatisticHelper.initHiidoSdk(param)
    }

    fun reportPushToken(token: String) {
        HiidoStatisticHelper.reportPushToken(token)
    }
}
