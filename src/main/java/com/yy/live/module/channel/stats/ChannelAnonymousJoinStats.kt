/*
 * Sends anonymous-join login events to the statistics service under one action ID. Each public
 * method fills a string map, with null template IDs becoming empty strings, and hands it to
 * report, which copies it into a new map for reportEvent with value 0. Login success is reported
 * only while logged in with a current account, and is tagged with a numeric login code.
 */
package com.yy.live.module.channel.stats

import com.yy.lite.api.ApiHolder
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType

object ChannelAnonymousJoinStats {
    /**
     * 未登录，展示登录提示
     */
    fun reportNeedLoginDialogShow(templateId: String?) {
        val data = HashMap<String, String>()
        data["key1"] = templateId ?: ""
        report("0001", data)
    }

    /**
     * 已登录，登录成功
     */
    fun reportLoginSuccess(templateId: String?) {
        if (LoginUtil.isLogined().not()) {
            return
        }
        val account = LoginUtil.getCurrentAccount() ?: return
        // Credit accounts are classified by originLoginType instead of loginType, though
        // thirdPartyType still decides first.
        val loginReportType = if (account.loginType == LoginType.Credit) {
            getLoginReportType(account.originLoginType, account.thirdPartyType)
        } else {
            getLoginReportType(account.loginType, account.thirdPartyType)
        }
        report("0003", HashMap<String, String>().apply {
            put("key1", "${templateId ?: ""}")
            put("key2", "${loginReportType}")
        })
    }


    private fun getLoginReportType(loginType: LoginType, thirdPartyType: ThirdType): Int =
        when (thirdPartyType) {
            ThirdType.QQ -> 2
            ThirdType.WECHAT -> 1
            ThirdType.SINA -> 3
            ThirdType.MOBILE -> 5
            // Only without a third-party type does loginType matter: YY gives 0, Phone gives 4 and
            // any other type gives 6.
            ThirdType.None -> {
                when (loginType) {
                    LoginType.YY -> 0
                    LoginType.Phone -> 4
                    else -> 6
                }
            }
        }


    private const val ACTION_ID = "51032"
    private fun report(label: String, data: HashMap<String, String>? = null) {
        ApiHolder.hiidoStatis.reportEvent(ACTION_ID, label, 0L, HashMap<String, String>().apply {
            data?.run {
                putAll(this)
            }
        })
    }
}
