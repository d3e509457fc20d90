/*
 * Holds push settings: the SDK log path, whether the push environment is production, and a mapping
 * from channel names to statistics labels. The environment flag is stored in the default shared
 * preferences but is read only in debuggable builds. Every other build reports production, so
 * setProductEnv changes behaviour only in debug builds.
 */
package com.yy.yylite.module.push

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.FileStorageUtils
import com.yy.base.utils.SharedPreferencesUtils

import java.io.File

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object PushConfig {

    private const val PREF_PUSH_SETTING = "PREF_PUSH_SETTING"

    /**
     * Public because NotifyPushHelper compares incoming channel names against it.
     */
    const val PUSH_TYPE_EXFO_UMENG = "EFOXUmeng"

    private const val PUSH_TYPE_XIAOMI = "Xiaomi"

    private const val PUSH_TYPE_UMENG = "Umeng"

    private const val PUSH_TYPE_HUAWEI = "HUAWEI"

    private const val HIIDO_PUSH_TYPE_XIAOMI = "xiaomiPush"

    private const val HIIDO_PUSH_TYPE_UMENG = "umengPush"

    private const val HIIDO_PUST_TYPE_EXFO_UMENG = "efoxUmengPush"

    private const val HIIDO_PUSH_TYPE_HUAWEI = "huaweiPush"

    private const val TAG = "PushConfig"

    @JvmField
    val pushLogPath = FileStorageUtils.getInstance().getDirAndCreate(false, "logs").toString() + File.separator + "sdklog"

    val isProductEnv: Boolean
        get() {
            if (RuntimeContext.sIsDebuggable) {
                // Defaults to true, meaning production, when the flag was never set.
                val isProduct = SharedPreferencesUtils.getDefaultPrf().getBoolean(PREF_PUSH_SETTING, true)
                KLog.i(TAG) { "get push env, is product: $isProduct" }
                return isProduct
            }
            return true
        }

    fun setProductEnv(isProduct: Boolean) {
        SharedPreferencesUtils.getDefaultPrf().edit()
                .putBoolean(PREF_PUSH_SETTING, isProduct)
                .apply()
        KLog.i(TAG) { "set push env, is product: $isProduct" }
    }

    @JvmStatic
    fun getHiidoPushType(channelType: String): String {
        // Matching is exact and case-sensitive, and unknown names pass through unchanged. For
        // example, "HUAWEI" becomes huaweiPush, while "Huawei" stays "Huawei".
        return when (channelType) {
            PUSH_TYPE_XIAOMI -> HIIDO_PUSH_TYPE_XIAOMI
            PUSH_TYPE_UMENG -> HIIDO_PUSH_TYPE_UMENG
            PUSH_TYPE_EXFO_UMENG -> HIIDO_PUST_TYPE_EXFO_UMENG
            PUSH_TYPE_HUAWEI -> HIIDO_PUSH_TYPE_HUAWEI
            else -> channelType
        }
    }
}
