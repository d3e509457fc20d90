/*
 * Resolves the task center URL and recognizes task page URLs by substring. getConfigURL uses the
 * parsed basic config when available and caches its URL in default shared preferences; otherwise
 * it reads that cached value, falling back to UriProvider.TASK_CENTER when nothing was stored.
 */
package com.yy.yylite.module.task.hometask

import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

object HomeTaskUrlConfigHelper {

    private const val TAG = "HomeTaskUrlConfigHelper"

    /**
     * 任务tab页URL包含的字符串
     */
    private const val TASK_PAGE_URL_CONTAIN = ".site.example/app_tasks/"

    /**
     * 新任务页面URL包含的字符串
     */
    private const val TASK_PAGE_URL_CONTAIN_NEW = ".site.example/chaselook_"

    private const val SHARE_PREF_KEY_HOME_TASK_TAB_URL = "KEY_HOME_TASK_TAB_URL"

    private val DEFAULT_URL = UriProvider.TASK_CENTER

    private const val CONFIG_KEY = "homeTaskTabURL"

    /**
     * 是否是任务中心URL
     */
    fun isTaskCenterUrl(url: String): Boolean {
        // Plain substring tests, so any URL containing either marker anywhere matches.
        return url.contains(TASK_PAGE_URL_CONTAIN) || url.contains(TASK_PAGE_URL_CONTAIN_NEW)
    }


    /**
     * 获取任务的url
     */
    fun getConfigURL(): String? {
        KLog.i(TAG) { "getConfigURL" }
        val basicConfigData = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        // A missing or unparsed config skips to the cached value, so a URL saved on an earlier run
        // is used until the config parses.
        if (basicConfigData is BasicConfigData) {
            if (basicConfigData.isParsed) {
                return checkInBasicConfig(basicConfigData)
            }
        }

        // 负责取出本地的
        return SharedPreferencesUtils.getDefaultPrf().getString(SHARE_PREF_KEY_HOME_TASK_TAB_URL, DEFAULT_URL)
    }


    /**
     * 检查任务中心地址
     */
    private fun checkInBasicConfig(basicConfigData: BasicConfigData): String? {
        KLog.i(TAG) { "checkInBasicConfig" }
        var url = basicConfigData.configs?.get(CONFIG_KEY)
        if (url != null) {
            try {
                SharedPreferencesUtils.getDefaultPrf()
                    .edit().putString(SHARE_PREF_KEY_HOME_TASK_TAB_URL, url).apply()
            } catch (error: Throwable) {
                KLog.e(TAG, error) { "checkInBasicConfig" }
                // If saving to preferences throws, the config value is dropped and the default is
                // returned instead.
                url = DEFAULT_URL
            }
        } else {
            // A parsed config that lacks the key yields the default without touching the cached
            // value.
            KLog.w(TAG) { "checkInBasicConfig" }
            url = DEFAULT_URL
        }

        return url
    }
}
