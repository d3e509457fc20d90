/*
 * Drives the phone-number login window. The view calls sendSmsCode, verifySmsCode and
 * loginByMobileAndSms, which pass straight to LoginService. Their results arrive later as
 * notifications, and notify dispatches them by id and payload type to update the view. The result
 * of the latest SMS send is kept in userExist for isUserExist. SDK events are observed from
 * onViewCreated until onDestroyView, so verification results are handled only while the view
 * exists.
 */
package com.yy.yylite.login.ui.phone

import androidx.fragment.app.FragmentActivity
import com.yy.appbase.notify.NotificationIdDef
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.mobile.sdkwrapper.SdkEventIds
import com.yy.mobile.sdkwrapper.login.event.VerifySmsCodeEventArgs
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.event.HideLoadingProgressBarEventArgs
import com.yy.yylite.login.event.LoginFailSessionEndEventArgs
import com.yy.yylite.login.event.LoginFailedAuthEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.NavToBindPhoneEventArgs
import com.yy.yylite.login.event.SmsCodeDownEachEventArgs
import com.yy.yylite.login.nav.LoginNavigation
import com.yy.yylite.login.ui.LoginWindowPresenter
import com.yy.yylite.login.ui.country.CountrySelectWindow
import com.yy.yylite.login.ui.sim.reportThirdLoginEvent
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

open class PhoneNumLoginPresenter(baseEnv: BaseEnv) : LoginWindowPresenter<IPhoneNumLoginView>(baseEnv), IPhoneNumLoginPresenter {

    /**
     * Copied from every SMS-send result whatever its code; false until the first result arrives.
     */
    private var userExist = false

    override fun onViewCreated() {
        super.onViewCreated()
        // Routes verification results to handleVerifyEvent; onDestroyView removes this observer
        // again.
        NotificationCenter.getDefault().addObserver(SdkEventIds.EVENT_ID_THIRD, this)
    }

    /**
     * Dispatches by id, then by payload type; a USER notification with any other payload is
     * dropped, and any other id goes to the base presenter.
     */
    override fun notify(notification: Notification2) {
        if (notification.id == LoginNotifyId.AUTH) {
            handleNotification(notification)
        } else if (notification.id == SdkEventIds.EVENT_ID_THIRD) {
            handleVerifyEvent(notification)
        } else if (notification.id == NotificationIdDef.USER) {
            var obj = notification.extObj
            if (obj is RequestDetailUserInfoEventArgs) {
                handleUserDetailInfo(obj)
            }
        } else {
            super.notify(notification)
        }
    }

    override fun onResume() {
    }

    /**
     * Handles auth results by payload class: SMS-send outcome, login success or failure,
     * bind-phone navigation, and hiding the loading bar.
     */
    private fun handleNotification(notification: Notification2) {
        if (notification.extObj is SmsCodeDownEachEventArgs) {
            val args = notification.extObj as SmsCodeDownEachEventArgs
            KLog.i(TAG) {
                "onSmsCodeDown : resultCode : ${args.code}" +
                        ", errCode: ${args.errCode}" +
                        "errDescription: ${args.errMsg}" +
                        "isNewMoble: ${args.isUserExist}"
            }
            // Stored before the code is checked, so a failed send still updates the flag.
            userExist = args.isUserExist
            if (args.code == 0) { //send success.

            } else if (args.code == 1) { // send fail, reset input state
                // The toast joins message and error code with a space, e.g. errMsg "Busy" and
                // errCode 42 give "Busy 42"; the inputs are then reset so the user can retry.
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "${args.errMsg} ${args.errCode}", 0).show()
                mView.resetInputState()
            }
        } else if (notification.extObj is LoginFailSessionEndEventArgs) {
        } else if (notification.extObj is LoginSuccessAuthEventArgs) {
            // Clears input, reports success with the view's account type, then hides the loading
            // indicator.
            mView.clearInput()
            val type = mView.getAccount()
            MLog.info(TAG, "current third type->" + type)
            onReportSuccessfulEvent(type)
            mView.hideLoading()
        } else if (notification.extObj is LoginFailedAuthEventArgs) {
            // The error goes to the base onLoginFail, then the third-party login options are shown
            // again.
            onLoginFail((notification.extObj as LoginFailedAuthEventArgs).error)
            mView.showThirdLogin()
        } else if (notification.extObj is NavToBindPhoneEventArgs) {
            navigateToBindPhone()
        } else if (notification.extObj is HideLoadingProgressBarEventArgs) {
            mView.showThirdLogin()
        }
    }

    private fun handleVerifyEvent(notification: Notification2) {
        var extObj = notification.extObj
        if (extObj is VerifySmsCodeEventArgs) {
            onVerifySmsCode(extObj)
        }
    }

    /**
     * On success, the phone number and code are read from the view at this moment, not taken from
     * the verifySmsCode call. If no navigation service is registered, the success is dropped
     * without notice. On failure, the SDK description is shown as a toast.
     */
    private fun onVerifySmsCode(verifySmsCodeEventArgs: VerifySmsCodeEventArgs) {
        KLog.i(TAG) {
            "onVerifySmsCode : success : ${verifySmsCodeEventArgs.isSuccess}" +
                    "errCode : ${verifySmsCodeEventArgs.errCode}" +
                    "description : ${verifySmsCodeEventArgs.description}"
        }
        if (verifySmsCodeEventArgs.isSuccess) {
            RouterServiceManager.navigationService?.gotoSetPassword(mView.getPhoneNum(), mView.getSmsCode())
        } else {
            mView.showToast(verifySmsCodeEventArgs.description)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NotificationCenter.getDefault().removeObserver(LoginNotifyId.AUTH, this)
        NotificationCenter.getDefault().removeObserver(SdkEventIds.EVENT_ID_THIRD, this)
    }

    override fun isUserExist(): Boolean {
        return userExist
    }

    override fun showCountrySelect(activity: FragmentActivity?) {
        LoginNavigation.navigate(activity, CountrySelectWindow::class.java)
    }

    /**
     * These calls return nothing; their outcomes come back as notifications handled in notify.
     */
    override fun sendSmsCode(phoneNum: String) {
        LoginService.reqServerSendSmsDown(phoneNum)
    }

    override fun verifySmsCode(phoneNum: String, smsCode: String) {
        LoginService.verifySmsCode(phoneNum, smsCode)
    }

    override fun loginByMobileAndSms(phoneNum: String, smsCode: String) {
        LoginService.loginByMobileAndSms(phoneNum, smsCode)
    }

    override fun closeWindow() {
        finish()
    }

    /**
     * The type is only logged; the report itself always sends true with a fixed code.
     */
    override fun onReportSuccessfulEvent(type: String?) {
        MLog.info(TAG, "PhoneNumLoginPresenter onReportSuccessfulEvent $type")
        reportThirdLoginEvent(true, "0005")
    }
}
