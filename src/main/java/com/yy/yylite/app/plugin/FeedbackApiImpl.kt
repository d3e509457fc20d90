/*
 * Plugin bridge for feedback: it uploads a feedback title tagged with the current user's ids. It
 * also supplies the Hiido device id and the userLog text from the basic config.
 */
package com.yy.yylite.app.plugin

import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.plugin.apis.FeedbackApi
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

internal class FeedbackApiImpl : FeedbackApi {
    override fun upload(title: String) {
        // Stays 0 when no user is logged in.
        var uid: Long = 0
        if (LoginUtil.isLogined()) {
            uid = LoginUtil.getUid()
        }
        // Falls back to 0 if the user service or its cached login info is missing.
        val yyId = RouterServiceManager.getUserService()?.cacheLoginUserInfo?.yyId ?: 0L
        // When the feedback service is unavailable, nothing is uploaded and no error is raised.
        RouterServiceManager.getFeedbackService()?.uploadFeedback(title, uid, yyId)
    }

    override fun getHdid(): String {
        return HiidoUtils.getHdid()
    }

    override fun getConfigJson(): String {
        // Gives an empty string when the config is missing, is another type, or has a null
        // userLog.
        val configData = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        return if (configData is BasicConfigData) {
            configData.userLog ?: ""
        } else {
            ""
        }
    }
}
