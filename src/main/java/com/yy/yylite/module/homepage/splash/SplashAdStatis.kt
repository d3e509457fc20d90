/*
 * Reports splash-screen events to HiidoStatis under one fixed event id. The label selects which
 * splash situation occurred, and optional category and splash id fields are attached as key1 and
 * key2.
 */
package com.yy.yylite.module.homepage.splash

import android.text.TextUtils
import com.yy.base.logger.KLog
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 启动图打点逻辑
 */
object SplashAdStatis {
    private const val TAG = "SplashAdStatis"
    //event_id
    private const val EVENT_ID = "55603"
    //启动事件打点
    const val STATIS_SPLASH_START = "0001"
    //有可操作的启动图打点
    const val STATIS_SPLASH_HAS_OPERATION = "0002"
    //无权限的启动图打点
    const val STATIS_SPLASH_NO_AUTHORITY = "0003"
    //青少年模式打点
    const val STATIS_SPLASH_IN_TEENAGER = "0004"
    //无网络打点
    const val STATIS_SPLASH_NO_NETWORK = "0005"
    //加载配置信息失败打点
    const val STATIS_SPLASH_LOAD_CONFIG_FAIL = "0006"
    //加载配置信息成功打点
    const val STATIS_SPLASH_LOAD_CONFIG_SUCCESS = "0007"

    /**
     * 上报splash事件
     */
    fun reportSplashEvent(labelId: String, categoryId: Int = 0, splashId: String? = ""){
        KLog.i(TAG) {
            "labelId=$labelId,categoryId=$categoryId,splashId=$splashId"
        }
        val event = HiidoEvent.obtain().eventId(EVENT_ID).label(labelId)
        // Only a positive categoryId is reported: the default 0 or any negative value becomes an
        // empty string and key1 is left out, while 3 becomes key1 = "3".
        val strCategoryId = if (categoryId > 0) categoryId.toString() else ""
        if (!TextUtils.isEmpty(strCategoryId)) {
            event.put("key1", strCategoryId)
        }
        // TextUtils.isEmpty is true for both null and the default empty string, so key2 is added
        // only when a non-empty splash id is passed.
        if(!TextUtils.isEmpty(splashId)) {
            event.put("key2", splashId)
        }
        HiidoStatis.reportEvent(event)
    }
}
