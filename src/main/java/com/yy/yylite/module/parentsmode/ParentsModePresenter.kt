/*
 * Keeps the parents-mode view in step with the parents-mode service, and opens the web page where
 * the mode is set. Listening starts in onViewCreated and stops in onDestroyView, so the view gets
 * updates only between those two calls. Both the parents-mode change and the login change lead to
 * the same re-read of the service's isEnabled flag, which is then pushed to the view.
 * openParentsModeSetting builds a query-string URL from the login uid, a one-time password, the
 * device id and a callback URL, and hands it to the web service.
 */
package com.yy.yylite.module.parentsmode

import com.yy.appbase.envsetting.uriprovider.NetworkUriApplier
import com.yy.appbase.login.LoginUtil
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.Logger
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDefine
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.mobile.sdkwrapper.login.AuthSdkWrapper
import com.yy.router.ServiceRouter
import com.yy.yylite.commonbase.hiido.HiidoUtils

class ParentsModePresenter(environment: Environment) : LiteMvpPresenter<IParentsModeView>(environment), IParentsModePresenter {

    private val tag = "ParentsModePresenter"

    /**
     * Registers for both notification ids. It must be paired with unregisterListeners in
     * onDestroyView so this presenter stops getting calls once its view is gone.
     */
    private fun registerListeners() {
        NotificationCenter.getInstance().registerObserver(NotificationDefine.PARENTS_MODE_STATE_CHANGED, this)
        NotificationCenter.getInstance().registerObserver(NotificationDefine.LOGIN_STATE_CHANGED, this)
    }

    private fun unregisterListeners() {
        NotificationCenter.getInstance().unregisterObserver(NotificationDefine.PARENTS_MODE_STATE_CHANGED, this)
        NotificationCenter.getInstance().unregisterObserver(NotificationDefine.LOGIN_STATE_CHANGED, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        registerListeners()
    }

    override fun onNotification(notification: Notification) {
        super.onNotification(notification)

        // Either id triggers the same re-read of the current state, and nothing from the
        // notification itself is used.
        if (notification.id == NotificationDefine.PARENTS_MODE_STATE_CHANGED) {
            updateParentsModeState()
        } else if (notification.id == NotificationDefine.LOGIN_STATE_CHANGED) {
            updateParentsModeState()
        }
    }

    private fun updateParentsModeState() {
        // A missing service counts as closed, so the view then shows the off state.
        val isParentsModeOpen = ServiceRouter.Companion.getParentsModeService()?.isEnabled ?: false
        mvpView.onParentsModeStateChanged(isParentsModeOpen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterListeners()
    }

    override fun openParentsModeSetting() {
        // Pull-to-refresh is turned off and the title is left empty.
        val env = WebEnvSettings()
        env.disablePullRefresh = true
        env.url = buildParentsModeUrl()
        env.title = ""
        // 跳转到对应地址
        ServiceRouter.Companion.getWebService()?.openWeb(env)
    }

    /**
     * Parameters are appended in a fixed order: appid, ticketType, methods, purpose, endType,
     * yyuid, the one-time value, ticketAppid, devid and callbackUrl. getOTP runs on every build
     * and uses the same app id string that is sent as ticketAppid.
     */
    private fun buildParentsModeUrl() : String {
        val parentsModeUrl = NetworkUriApplier.PARENTS_MODE_URL
        val sb = StringBuilder()
        val yyuid = LoginUtil.Companion.getUid()
        val ticket = AuthSdkWrapper.Companion.getAuthCore().getOTP("yym112and")
        val purpose = "parentmode"
        val devId = HiidoUtils.getDeviceId()
        val callbackUrl = NetworkUriApplier.PARENTS_MODE_CALLBACK_URL
        sb.append(parentsModeUrl)
                .append("?appid=").append("6055")
                .append("&ticketType=").append("1")
                .append("&methods=").append("536870912") //2^29
                .append("&purpose=").append(purpose)
                .append("&endType=").append("android")
                .append("&yyuid=").append(yyuid)
                .append("&ticket=").append(ticket)
                .append("&ticketAppid=").append("yym112and")
                .append("&devid=").append(devId)
                .append("&callbackUrl=").append(callbackUrl)

        Logger.info("devid", HiidoUtils.getDeviceId())

        return sb.toString()
    }
}
