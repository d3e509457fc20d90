/*
 * Builds the URL for the account-disable flow. A logged-in user gets an authentication link made
 * from a configured base URL, a web token and the uid. A logged-out user gets the fixed disable
 * page. The base URL comes from remote config first, then from the last value saved in shared
 * preferences, then from AUTH_URL. The chosen value is written back so later calls can use it when
 * the config is missing.
 */
package com.yy.yylite.login.ui

import android.text.TextUtils
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

object AccountConfig {

    private const val TAG = "AccountConfig"
    private const val AUTH_URL = "https://login.example/lgn/jump/authentication.do"
    private const val DISABLE_PAGE_URL = "https://account.example/acct/off/index.do"
    private const val DISABLE_WEB_URL_KEY = "account_disable_web_url"

    fun getAccountDisableUrl(): String {
        // A logged-out user skips the config lookup and the token entirely.
        return if (LoginUtil.isLogined()) {
            var url: String? = null
            // The map is read only when the BASIC_CONFIG data is a BasicConfigData. Any other type
            // leaves url null.
            val unifyConfigData = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
            if (unifyConfigData != null) {
                if (unifyConfigData is BasicConfigData) {
                    val configMap = (unifyConfigData as BasicConfigData).configs
                    if (configMap != null) {
                        url = configMap[DISABLE_WEB_URL_KEY]
                    }
                }
            }
            // A null or empty config value falls back to the saved preference, and then to
            // AUTH_URL if nothing was saved.
            if (TextUtils.isEmpty(url)) {
                url = SharedPreferencesUtils.getDefaultPrf().getString(DISABLE_WEB_URL_KEY, AUTH_URL)
            }
            // Saving here keeps the last good base URL for future calls when remote config has no
            // entry.
            SharedPreferencesUtils.getDefaultPrf().edit().putString(DISABLE_WEB_URL_KEY, url).apply()

            val loginProtocol = LoginProtocol.Factory.get()
            val webToken = loginProtocol.getWebToken()
            // The query adds the web token as ticket, fixed business and app ids, direct=1,
            // action=authenticate, the current uid and the disable page as busiUrl.
            return StringBuilder(url ?: AUTH_URL)
                    .append("?ticket=${webToken}")
                    .append("&busiId=YOUR_BUSI_ID")
                    .append("&appid=YOUR_APP_ID")
                    .append("&direct=${1}")
                    .append("&action=${"authenticate"}")
                    .append("&yyuid=${LoginUtil.getUid()}")
                    .append("&busiUrl=https://account.example/acct/off/index.do")
                    .toString().also {
                        KLog.i(TAG) { "url: $url" }
                    }
        } else {
            DISABLE_PAGE_URL.also {
                KLog.i(TAG) { "url: $it" }
            }
        }
    }
}
