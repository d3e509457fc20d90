/*
 * Drives a step-by-step password flow for teenager mode. The current step lives in
 * currentStepLiveData: initProcess picks it from a type code, nextStep and backStep move it along
 * the transitions defined on TMStep, and onFinishInput handles each finished password entry
 * according to that step. A newly typed password waits in currentSettingPwd until the confirm step
 * compares against it, while existing passwords are checked through TeenagerModeViewModel. The
 * notification registered in init reports a password recovered through the web page that
 * findBackPwd opens. It then either closes the mode at once or jumps to setting a new password,
 * remembering the interrupted step so it can be resumed after the change.
 */
package com.yy.yylite.module.teenagermode.viewmodel

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.module.teenagermode.TeenagerModeStatis

class TeenagerModeProcessViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    /**
     * Holds the step that was showing when the recovery notification arrived. confirmChangedPwd
     * uses it after a successful reset to resume OVER_TIME or IN_FORBID_TIME, then clears it.
     */
    private var stepBeforeForgetPwd: TMStep ?= null

    /**
     * Holds the first entry of a new password until the confirm step checks it. It is emptied
     * after a match in checkIsSamePwd and in onCleared.
     */
    private var currentSettingPwd = ""

    private val context by lazy { RuntimeContext.sApplicationContext }

    /**
     * Shared model, obtained lazily, that stores the current password and opens, closes or changes
     * the mode.
     */
    private val teenagerModeViewModel by lazy { YYViewModelProviders.of().get(TeenagerModeViewModel::class.java) }

    /**
     * A null value means the flow has ended; nextStep and backStep report this by returning false.
     */
    val currentStepLiveData = MutableLiveData<TMStep>()

    init {
        // Registered here and removed in onCleared, so notify only receives this event while the
        // model is alive.
        NotificationCenter.getInstance().addObserver(EventIds2.idTwentieth, this)
    }

    /**
     * Type 1 toggles the mode: if the service reports it on, the flow asks for the password to
     * close it, otherwise it starts setting one. For example, type 1 with the mode off gives
     * OPEN_MODE_SET_PWD. Unknown types set null.
     */
    fun initProcess(type: Int) {
        val currentStep = when (type) {
            1 ->  {
                if (RouterServiceManager.getTeenagerModeService().isTeenagerModeLiveData.value == true) {
                    TMStep.CLOSE_MODE
                } else {
                    TMStep.OPEN_MODE_SET_PWD
                }
            }
            2 -> TMStep.CHANGE_PWD_VERIFY_PWD
            3 -> TMStep.IN_FORBID_TIME
            4 -> TMStep.OVER_TIME
            else -> null
        }
        currentStepLiveData.value = currentStep
    }

    /**
     * Returns true when the back press is consumed. Steps whose backIconEnable is false
     * (OVER_TIME, IN_FORBID_TIME) keep their place and return true. Other steps move to
     * TMStep.backStep, and false means there is no earlier step; for example, CLOSE_MODE becomes
     * null.
     */
    fun backStep(): Boolean {
        if (currentStepLiveData.value?.backIconEnable?.not() == true) {
            return true
        }
        currentStepLiveData.value = currentStepLiveData.value?.backStep
        return (currentStepLiveData.value != null)
    }

    override fun onCleared() {
        super.onCleared()
        currentSettingPwd = ""
        stepBeforeForgetPwd = null
        NotificationCenter.getInstance().removeObserver(EventIds2.idTwentieth, this)
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        when(notification.id) {
            EventIds2.idTwentieth -> onFindBackPwd()
        }
    }

    /**
     * Recovery during CLOSE_MODE closes the mode with no new password and ends the flow. Any other
     * step is remembered, and the flow jumps to CHANGE_PWD_NEW_PWD.
     */
    private fun onFindBackPwd() {
        val targetStep = when (currentStepLiveData.value) {
            TMStep.CLOSE_MODE -> {
                onCloseTeenagerModePwdCorrect()
                null
            }
            else -> {
                stepBeforeForgetPwd = currentStepLiveData.value
                TMStep.CHANGE_PWD_NEW_PWD
            }
        }
        currentStepLiveData.value = targetStep
    }

    /**
     * Returns false when the flow ends; for example, CHANGE_PWD_NEW_PWD_CONFIRM has no next step.
     */
    fun nextStep(): Boolean {
        currentStepLiveData.value = currentStepLiveData.value?.nextStep
        return (currentStepLiveData.value != null)
    }

    /**
     * onSuccess runs only when the input is accepted. On a mismatch a toast is shown and the step
     * is left unchanged. Both "new password" steps just store pwd for the following confirm step,
     * and a null or unlisted step ignores the input.
     */
    fun onFinishInput(pwd: String, onSuccess: () -> Unit) {
        when(currentStepLiveData.value) {
            TMStep.OPEN_MODE_SET_PWD -> {
                currentSettingPwd = pwd
                onSuccess.invoke()
            }
            TMStep.OPEN_MODE_CONFIRM_PWD -> confirmPwdBeforeOpenMode(pwd, onSuccess)
            TMStep.CHANGE_PWD_NEW_PWD -> {
                currentSettingPwd = pwd
                onSuccess.invoke()
            }
            TMStep.CHANGE_PWD_NEW_PWD_CONFIRM -> confirmChangedPwd(pwd ,onSuccess)
            TMStep.CHANGE_PWD_VERIFY_PWD -> verifyTeenagerModePwd(pwd, onSuccess)
            TMStep.CLOSE_MODE -> closeTeenagerMode(pwd, onSuccess)
            TMStep.OVER_TIME -> continueOverTime(pwd, onSuccess)
            TMStep.IN_FORBID_TIME -> continueForbidTime(pwd, onSuccess)
            else -> {}
        }
    }

    fun findBackPwd() {
        gotoVerifyWebView()
    }

    private fun gotoVerifyWebView() {
        WebEnvSettings().apply {
            disablePullRefresh = true
            url = createVerifyUrl()
            title = ""
        }.let {
            RouterServiceManager.getWebService()?.loadUrl(it)
        }
    }

    /**
     * Appends query parameters to the recovery page address. The user id, a one-time ticket from
     * the login SDK and the device id identify the account, and callbackUrl is passed to the page
     * as given.
     */
    private fun createVerifyUrl(): String {
        val url = UriProvider.TEENAGER_MODE_FORGET_PSW_URL
        val yyUid = LoginUtil.getUid()
        val ticket = LoginProtocol.Provider.getInstance().getOTP("YOUR_TICKET_APP_ID")
        val id = HiidoUtils.getDeviceId()
        val callbackUrl = UriProvider.TEENAGER_MODE_FINDBACK_PWD_CALLBACK
        MLog.error("devid", HiidoUtils.getDeviceId())
        val finalUrl =  "${url}?" +
                "appid=YOUR_APP_ID&" +
                "ticketType=1&" +
                "methods=536870912&" +
                "purpose=teenagermode&" +
                "endType=android&" +
                "yyuid=${yyUid}&ticket=${ticket}&" +
                "ticketAppid=YOUR_TICKET_APP_ID&" +
                "devid=${id}&" +
                "callbackUrl=${callbackUrl}"
        return finalUrl
    }

    /**
     * After a match, records a statistic event, shows a success toast and opens the mode with the
     * confirmed password.
     */
    private fun confirmPwdBeforeOpenMode(pwd: String, onSuccess: () -> Unit) {
        checkIsSamePwd(pwd) {
            TeenagerModeStatis.onEvent("0010")
            ToastUtils.showShortToastCenterGravity(context, R.string.teenager_mode_set_open_success)
            teenagerModeViewModel.openTeenagerMode(pwd)
            onSuccess.invoke()
        }
    }

    private fun confirmChangedPwd(pwd: String, onSuccess: () -> Unit) {
        checkIsSamePwd(pwd) {
            teenagerModeViewModel.changePwd(pwd)
            ToastUtils.showShortToastCenterGravity(context, R.string.teenager_mode_change_pwd_success)
            //忘记密码后重置密码
            stepBeforeForgetPwd?.let {
                // Cleared after use, so a later ordinary password change does not resume a stale
                // step.
                doAfterFindBackAndChangePwd(it)
                stepBeforeForgetPwd = null
            }
            onSuccess.invoke()
        }
    }

    /**
     * Closing requires the stored password to match first.
     */
    private fun closeTeenagerMode(pwd: String, onSuccess: () -> Unit) {
        verifyTeenagerModePwd(pwd) {
            onCloseTeenagerModePwdCorrect()
            onSuccess.invoke()
        }
    }

    //重置密码后
    private fun doAfterFindBackAndChangePwd(step: TMStep) {
        when (step) {
            TMStep.OVER_TIME -> onContinueOverTimePwdCorrect()
            TMStep.IN_FORBID_TIME -> onContinueForbidTimePwdCorrect()
            else -> {}
        }
    }

    private fun onCloseTeenagerModePwdCorrect() {
        ToastUtils.showShortToastCenterGravity(context, R.string.teenager_mode_set_close_success)
        teenagerModeViewModel.closeTeenagerMode()
    }

    /**
     * Compares against the password held by TeenagerModeViewModel; a mismatch only shows a toast.
     */
    private fun verifyTeenagerModePwd(pwd: String, onSuccess: () -> Unit) {
        if (teenagerModeViewModel.getTeenagerModePwd() == pwd) {
            onSuccess.invoke()
        } else {
            ToastUtils.showShortToastCenterGravity(context, R.string.teenager_mode_pwd_fail)
        }
    }

    /**
     * The stored entry is cleared on success, so confirming again needs a fresh first entry. On a
     * mismatch the entry is kept, so the user can retry the confirmation.
     */
    private fun checkIsSamePwd(pwd: String, onSuccess: () -> Unit) {
        if (pwd == currentSettingPwd) {
            currentSettingPwd = ""
            onSuccess.invoke()
        } else {
            ToastUtils.showShortToastCenterGravity(context, R.string.teenager_mode_not_same_pwd)
        }
    }

    /**
     * The correct password lets the user keep using the app past the time limit through the
     * service.
     */
    private fun continueOverTime(pwd: String, onSuccess: () -> Unit) {
        verifyTeenagerModePwd(pwd) {
            onContinueOverTimePwdCorrect()
            onSuccess.invoke()
        }
    }

    private fun onContinueOverTimePwdCorrect() {
        RouterServiceManager.getTeenagerModeService().continueUseOverTime()
    }

    /**
     * The correct password lets the user keep using the app during the forbidden period through
     * the service.
     */
    private fun continueForbidTime(pwd: String, onSuccess: () -> Unit) {
        verifyTeenagerModePwd(pwd) {
            onContinueForbidTimePwdCorrect()
            onSuccess.invoke()
        }
    }

    private fun onContinueForbidTimePwdCorrect() {
        RouterServiceManager.getTeenagerModeService().continueUseForbidTime()
    }

    /**
     * Each step carries display strings, a statistic label and flags for the forget-password link,
     * the back icon and the exit text. The defaults are no link, back enabled and no exit text.
     * CLOSE_MODE and CHANGE_PWD_VERIFY_PWD add the link, and OVER_TIME and IN_FORBID_TIME also
     * turn off back and show exit text.
     */
    enum class TMStep(
            val mainTextRes: Int,
            val tipsTextRes: Int,
            val statisticLabel: String,
            val forgetPswEnable: Boolean = false,
            val backIconEnable: Boolean = true,
            val exitTextEnable: Boolean = false) {
        OPEN_MODE_SET_PWD(
                R.string.teenager_mode_set_pwd,
                R.string.teenager_mode_set_pwd_tips,
                "0008"),
        OPEN_MODE_CONFIRM_PWD(
                R.string.teenager_mode_confirm_pwd,
                R.string.teenager_mode_confirm_pwd_tips,
                "0009"),
        CLOSE_MODE(
                R.string.teenager_mode_input_pwd,
                R.string.teenager_mode_close_tips,
                "0015",
                true),
        CHANGE_PWD_VERIFY_PWD(
                R.string.teenager_mode_input_pwd,
                R.string.teenager_mode_change_pwd_tips,
                "0016",
                true),
        CHANGE_PWD_NEW_PWD(
                R.string.teenager_mode_input_pwd,
                R.string.teenager_mode_change_pwd_new_pwd,
                "0017"),
        CHANGE_PWD_NEW_PWD_CONFIRM(
                R.string.teenager_mode_confirm_pwd,
                R.string.teenager_mode_change_pwd_confirm_tips,
                "0018"),
        OVER_TIME(
                R.string.teenager_mode_input_pwd,
                R.string.teenager_mode_time_out_tips,
                "0021",
                true,
                false,
                true),
        IN_FORBID_TIME(
                R.string.teenager_mode_input_pwd,
                R.string.teenager_mode_forbid_time_tips,
                "0023",
                true,
                false,
                true);

        /**
         * Only the confirm and new-password steps have an earlier step. All others return null, so
         * backStep ends the flow there.
         */
        val backStep: TMStep? get() {
            val targetStep = when (this) {
                OPEN_MODE_CONFIRM_PWD -> OPEN_MODE_SET_PWD
                CHANGE_PWD_NEW_PWD -> CHANGE_PWD_VERIFY_PWD
                CHANGE_PWD_NEW_PWD_CONFIRM -> CHANGE_PWD_NEW_PWD
                else -> null
            }
            return targetStep
        }

        val nextStep: TMStep? get() {
            val targetStep = when (this) {
                OPEN_MODE_SET_PWD -> OPEN_MODE_CONFIRM_PWD
                CHANGE_PWD_VERIFY_PWD -> CHANGE_PWD_NEW_PWD
                CHANGE_PWD_NEW_PWD -> CHANGE_PWD_NEW_PWD_CONFIRM
                // After opening the mode, if the current time is already forbidden or over the
                // limit, the flow continues straight to that password prompt. The forbidden check
                // runs first, so IN_FORBID_TIME wins when both hold.
                OPEN_MODE_CONFIRM_PWD -> {
                    when {
                        RouterServiceManager.getTeenagerModeService().isInForbidTime() -> IN_FORBID_TIME
                        RouterServiceManager.getTeenagerModeService().isOverTime() -> OVER_TIME
                        else -> null
                    }
                }
                else -> null
            }
            return targetStep
        }
    }
}
