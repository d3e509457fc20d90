/*
 * Presenter for the SIM login window, built on LoginWindowPresenter. It reads the network info
 * cached by SimLoginController to choose which agreement page to open. Two flags, loginStarted and
 * requestPending, decide how a login failure that skips default handling ends. setSimLoginEnabled
 * writes requestPending and isSimAvailable reads it back.
 */
package com.yy.yylite.login.ui.sim

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.yy.appbase.CoreError
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.framework.core.BaseEnv
import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.login.event.RequestAllAccountsEventArgs
import com.yy.yylite.login.nav.LoginNavigation
import com.yy.yylite.login.ui.LoginWindow
import com.yy.yylite.login.ui.LoginWindowPresenter

private const val TAG = "SimLoginPresenter"

open class SimLoginPresenter(environment: BaseEnv) : LoginWindowPresenter<ISimLoginView>(environment),
    ISimLoginPresenter {
    /**
     * Set true by onBackPressed. onLoginFail clears it only after all of its gates pass.
     */
    private var loginStarted = false
    /**
     * Set by setSimLoginEnabled and reset by onBackPressed. While it is true, onLoginFail returns
     * early and leaves loginStarted unchanged.
     */
    private var requestPending : Boolean = false

    private val mobileAgreementUrl = "http://wap.cmpassport.com/resources/html/contract.html"
    private val telecomAgreementUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl="

    override fun isAuthSupported() : Boolean {
        // Returns false whenever SimLoginController has no network info yet, for example before
        // init's post has run.
        val info = SimLoginController.getNetworkInfo() ?: return false
        // Only operatortype "3" counts as supported. Any other value, including null, gives false.
        if (info.operatortype == "3") {
            return true
        }
        return false
    }

    override fun onNetworkChanged() {
        RouterServiceManager.navigationService?.gotoPhoneNumberLogin()
    }

    private fun getEnvLabel() : String {
        return if (RuntimeContext.sIsDebugPackage) "mobile_debug" else "mobile_release"
    }

    override fun startSimLogin(activity : FragmentActivity?) {
        val bundle = Bundle()
        bundle.putBoolean("isYYAccount", true)
        LoginNavigation.navigate(activity, LoginWindow::class.java, bundle)
    }

    override fun onResume() {

    }

    override fun onRequestAllAccounts(arg : RequestAllAccountsEventArgs) {
        KLog.i(TAG) { "sim onRequestAllAccounts " }
    }

    override fun fetchPhoneInfo() {
        // The URL and the label text use the same test, so the window title matches the page that
        // opens.
        val url = if (isAuthSupported()) telecomAgreementUrl else mobileAgreementUrl
        val text = if (isAuthSupported()) "电信" else "移动"
        RouterServiceManager.navigationService?.gotoWebViewWindow(url, "中国${text}认证服务协议")
    }

    override fun onBackPressed() {
        // Marks a login as started and clears the pending flag, so a later failure can reach the
        // reset in onLoginFail.
        loginStarted = true
        requestPending = false
        mView.clearInput()
    }

    override fun onLoginFail(err: CoreError) {
        KLog.i(TAG) { "[SimLoginPresenter::onLoginFailed] msg:${err.message} code:${err.code}" }

        // When default handling applies, the error goes to the base presenter and the flags are
        // left untouched.
        if (shouldUseDefaultHandling(err)) {
            super.onLoginFail(err)
        } else {
            // The gates run in order: the window is presented, a login was started, no request is
            // pending. For example, after onBackPressed (loginStarted true, requestPending false),
            // a failure while the window is shown sets loginStarted to false.
            if (!isCurrentWindowPresented()) return

            if (!loginStarted) return

            if (requestPending) {
                return
            }

            loginStarted = false
        }
    }

    override fun setSimLoginEnabled(enabled : Boolean) {
        this.requestPending = enabled
    }

    override fun isSimAvailable() : Boolean {
        return requestPending
    }

    override fun onReportSuccessfulEvent(result : String?) {
        MLog.info(TAG, "onReportSuccessfulEvent ->" + result)
        // A null result reports one label. A non-null result reports another label and is passed
        // on to reportSimLoginError.
        if (result == null) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0007"))
        } else {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0009"))
            reportSimLoginError(result)
        }
    }

}
