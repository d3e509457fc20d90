/*
 * Defines the presenter side of the login window. It covers phone and verification-code login,
 * third-party login, agreement and remember-me state, loading state, and error routing. The window
 * calls these methods on user input, and the presenter drives the view back through ILoginWindow.
 * Only isValidPhone has a default body here, so every other member is left to implementations.
 */
package com.yy.yylite.login.ui

import androidx.fragment.app.FragmentActivity
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import java.util.regex.Pattern

interface ILoginWindowPresenter<V : ILoginWindow> : IMvpWindowPresenter<V> {

    /**
     * 获取当前登录的用户id
     */
    val userId: Long

    /**
     * 登录超时时长（毫秒），窗口据此安排登录超时
     */
    fun getThirdLoginTimeout(): Long

    /**
     * 请求登录
     */
    fun startLogin(activity: FragmentActivity?)

    /**
     * 检查手机号
     */
    fun checkPhone(phone: String)

    /**
     * 发送验证码
     */
    fun sendVerifyCode()

    /**
     * 第三方登录
     */
    fun loginByThird(thirdType: ThirdType)

    /**
     * 保存账号信息
     */
    fun saveAccount(accountInfo: MyAccountInfo)

    /**
     * 请求登录
     */
    fun startLoginWithFlag(activity: FragmentActivity?, fromOneKeyLogin: Boolean)

    /**
     * 错误码处理
     */
    fun onErrorCode(errorCode: Int)

    /**
     * 登录成功
     */
    fun onLoginSuccess()


    /**
     * 登录失败
     */
    fun onLoginFailed()

    /**
     * 正在登陆提示
     */
    fun showLoadingState()

    /**
     * 隐藏登陆中提示
     */
    fun hideLoadingState()

    /**
     * 第三方登录点击
     */
    fun onThirdLoginClick()

    /**
     * 判断是否处于更改绑定手机号相关操作，而不是登陆流程
     */
    fun isBindingPhone(): Boolean

    /**
     * 跳转手机号登录页
     */
    fun gotoPhoneLoginPage(phone: String? = null, fromOneKeyLogin: Boolean = true)

    /**
     * 重置状态
     */
    fun resetState()

    /**
     * 释放资源
     */
    fun releaseResources()

    /**
     * 记住我状态变动
     */
    fun onRemember()

    /**
     * 同意协议变动
     */
    fun onAgreementClick()
    /**
     * 返回
     */
    fun onBackPressed()
    /**
     * 记住我状态获取
     */
    fun getRemember(): Boolean

    /**
     * 协议勾选状态获取
     */
    fun getAgreement(): Boolean

    /**
     * 验证码输入
     */
    fun onCodeInput(finalCode: String)

    /**
     * Called with the latest phone text as the user edits it.
     */
    fun onPhoneChanged(finalMob: String)

    /**
     * Returns whether the given password is acceptable.
     */
    fun checkPassword(finalPass: String): Boolean

    /**
     * 找回密码
     */
    fun findPassword()

    /**
     * 判断手机号
     */
    fun isValidPhone(phone: String?): Boolean {
        // Null or empty input is invalid. Otherwise the whole string must match an optional
        // +digits prefix, then 1, one of 3–8, and nine more digits. So "13812345678" and
        // "+8613812345678" pass, but "12812345678" fails on its second digit.
        if (phone.isNullOrEmpty()) {
            return false
        }
        //支持国际号码
        return Pattern.matches("(\\+\\d+)?1[345678]\\d{9}\$", phone)
    }
}
