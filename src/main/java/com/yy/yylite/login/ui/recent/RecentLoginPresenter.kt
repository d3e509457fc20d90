/*
 * Shows up to three recently used accounts and signs in with a chosen one. onCreate asks
 * LoginService for all stored accounts, and onRequestAllAccounts keeps the first three and resets
 * the view's input. onErrorCode makes the picked row's account current before a credit login. If
 * that login fails outside the default handling, a toast appears and the user is sent back to the
 * account's original sign-in route. onResume closes the window once a user is logged in.
 */
package com.yy.yylite.login.ui.recent

import android.content.Context
import android.os.Bundle
import com.yy.appbase.CoreError
import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.dialog.LoginDialog
import com.yy.yylite.login.dialog.RecentLoginDialog
import com.yy.yylite.login.event.RequestAllAccountsEventArgs
import com.yy.yylite.login.ui.LoginWindow
import com.yy.yylite.login.ui.LoginWindowPresenter

/**
 * 最近登录账号的展示与登录逻辑
 */
open class RecentLoginPresenter(environment: BaseEnv) : LoginWindowPresenter<IRecentLoginWindow>(environment), IRecentLoginPresenter {
    /**
     * getAccounts hands out this same list, not a copy, so holders of it see each later clear and
     * refill.
     */
    private val accounts: MutableList<MyAccountInfo> = mutableListOf()

    override fun getAccounts(): List<MyAccountInfo> {
        return accounts
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
    }

    override fun onCreate(arg: Bundle?) {
        super.onCreate(arg)
        LoginService.instance.requestAllAccounts()
    }

    override fun onViewCreated() {
        super.onViewCreated()
    }

    override fun onRequestAllAccounts(args: RequestAllAccountsEventArgs) {
        KLog.i("RecentLoginPresenter") { "[RecentLoginPresenter onRequestAllAccounts]==>$args" }
        // An empty reply keeps the previous accounts and leaves the view's input state untouched.
        if (args.accounts.isEmpty()) {
            return;
        }

        accounts.clear()
        //只使用前3条数据，如果只有2条到最后，则使用全部
        val list  = if (args.accounts.size < 3) args.accounts else args.accounts.subList(0, 3)
        accounts.addAll(list)

        // The view is reset only after the list holds the new entries.
        mView.resetInputState()
    }


    /**
     * position indexes the trimmed list of at most three. The chosen account becomes AuthModel's
     * current account before credit login, and onLoginFail later reads that same current account
     * to choose a fallback.
     */
    override fun onErrorCode(position: Int) {
        val info = getAccounts()[position]

       //更新
        AuthModel.updateCurrentAccount(info)
        LoginService.instance.loginByCredit()
    }

    /**
     * @param err  错误代码
     */
    override fun onLoginFail(err: CoreError) {
        KLog.i("RecentLoginPresenter") { "[RecentLoginPresenter::onLoginFailed]=>${err.message}" }
        if (shouldUseDefaultHandling(err)) {
            super.onLoginFail(err)
            return
        }

        //当前窗口未展示时不做提示
        if (mView !is LoginWindow<*, *> || isCurrentWindowPresented()) {
            ToastUtils.showToast(mContext, "登录已过期，请尝试重新登录", 0).show()
            // Example: a third-party account with ThirdType.WECHAT yields WECHAT, which restarts
            // WeChat sign-in in either branch below.
            var type = toOriginLoginType(AuthModel.currentAccount)
            if (mView is LoginDialog<*, *>) {
                KLog.i("RecentLoginPresenter") { "Recent dialog onLoginFailed ${err.code} ==${err.message}" }
                goBackToOriginLogin(type)
            } else {
                KLog.i("RecentLoginPresenter") { "Recent window onLoginFailed ${err.code} ==${err.message}" }
                goBackOriginLoginWindow(mContext, null, type)
            }
            return
        } else {
            KLog.i("RecentLoginPresenter") { "CurrentWindow NOT presented!" }
        }
    }

    /**
     * Third-party types restart that platform's sign-in. YY, PHONE and UNKNOWN go to
     * RecentLoginDialog.handleLoginType, and nothing happens if the view is another dialog type.
     */
    private fun goBackToOriginLogin(type: OriginLoginType) {
        when (type) {
            OriginLoginType.QQ -> getThirdLoginHandler().loginBy(SharePlatform.QQ)
            OriginLoginType.WECHAT -> getThirdLoginHandler().loginBy(SharePlatform.Wechat)
            OriginLoginType.SINA -> getThirdLoginHandler().loginBy(SharePlatform.Sina_Weibo)
            else -> (mView as? RecentLoginDialog)?.handleLoginType(type)
        }
    }

    /**
     * Window variant: third-party types restart sign-in, UNKNOWN is only logged, and YY or PHONE
     * leave the window as it is.
     */
    private fun goBackOriginLoginWindow(context: Context?, loginParams: Bundle?, type: OriginLoginType) {
        //转回原始账户登录窗口
        when (type) {
            OriginLoginType.QQ -> getThirdLoginHandler().loginBy(SharePlatform.QQ)
            OriginLoginType.WECHAT -> getThirdLoginHandler().loginBy(SharePlatform.Wechat)
            OriginLoginType.SINA -> getThirdLoginHandler().loginBy(SharePlatform.Sina_Weibo)
            OriginLoginType.UNKNOWN -> KLog.i("RecentLoginPresenter") { "goBackOriginLoginWindow origin login type unknown" }
            else -> {
                //不需要处理Phone/YY两种情况
            }
        }


    }

    /**
     * 转换MyAccountInfo中的账号信息为OriginLoginType
     * @param info  待转换的账号信息
     */
    private fun toOriginLoginType(info: MyAccountInfo?): OriginLoginType {
        if (info == null) {
            return OriginLoginType.UNKNOWN
        }

        // Third-party MOBILE counts as PHONE, matching the adapter's badge. Third-party types
        // outside the four listed, and unlisted login types, become UNKNOWN.
        return when (info.originLoginType) {
            LoginType.YY, LoginType.Passport -> OriginLoginType.YY
            LoginType.Phone -> OriginLoginType.PHONE
            LoginType.ThirParty -> {
                when (info.thirdPartyType) {
                    ThirdType.MOBILE -> OriginLoginType.PHONE
                    ThirdType.QQ -> OriginLoginType.QQ
                    ThirdType.WECHAT -> OriginLoginType.WECHAT
                    ThirdType.SINA -> OriginLoginType.SINA
                    else -> OriginLoginType.UNKNOWN
                }

            }
            else -> OriginLoginType.UNKNOWN
        }

    }

    enum class OriginLoginType {
        YY, PHONE, QQ, WECHAT, SINA, UNKNOWN
    }

    override fun onResume() {
        // A sign-in finished in a window opened from here (切换其他账号) could not close this one,
        // which lay under it: it closes as it comes back, as its own recent-account login does.
        if (LoginUtil.isLogined()) {
            closeWindow()
        }
    }


}
