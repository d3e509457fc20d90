package com.yy.yylite.login.ui

import android.widget.CheckBox
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.yylite.login.dialog.IBindPhoneDialogPresenter
import com.yy.yylite.login.event.LoginStateType

/**
 * In showOkDialog, the default for showCancelBtn comes before required parameters, so it can only
 * be skipped by using named arguments.
 */
interface ILoginWindow : IMvpView {

    //-------交互方法-------

    // 获取账号密码框的内容
    fun getAccount(): String?

    // 设置登录状态
    fun setLoginState(logining: LoginStateType)

    // 获取"记住我"状态
    fun isRememberChecked(): Boolean

    // Toast文案
    fun showToast(msg: String?)

    // 设置加载状态
    fun setLoading(msg: Boolean)

    //显示弱提示文案
    fun showTip(cntResId: Int)

    /**
     * 弹出Ok窗口
     *
     * @param message         消息内容
     * @param cancelable      是否能按取消
     * @param showCancelBtn   是否显示取消按钮
     * @param listener        点击的listener
     * @param dismissOnClicked 点击时是否要dismiss对话框
     */
    fun showOkDialog(message: String?,
                     cancelable: Boolean,
                     showCancelBtn: Boolean = true,
                     listener: OkDialogListener?,
                     dismissOnClicked: Boolean)

    /**
     * thirdToken is passed through unchanged to the dialog driven by presenter.
     */
    fun showBindPhoneDialog(thirdToken: String, presenter: IBindPhoneDialogPresenter)

    /**
     * 发送校验码成功后开始倒计时
     */
    fun startCountdown()

    //--------登陆注册处理------

    // 手机号是否有效
    fun isPhoneValid(): Boolean

    /**
     * 验证码
     */
    fun getVerifyCode(): String

    // 获取国家号码
    fun getCountryCode(): String

    // 是否输入了有效的信息
    fun isInputValid(): Boolean

    // 显示登陆错误信息
    fun showErrorMessage(errMsg: String?)

    // 显示加载状态
    fun showLoading(msg: String)

    // 隐藏加载状态
    fun hideLoading()

    // 显示电话登陆
    fun showPhoneLogin()

    // 清除用户输入
    fun clearInput()

    //-------交互结果-----

    fun setPhone(data: String)

    /**
     * Nullable, so callers must cope with a window that has no agreement checkbox.
     */
    fun getAgreementBox():CheckBox?

    // 是否同意协议
    fun isAgreementChecked(): Boolean

    //显示第三方登陆
    fun showThirdLogin()

    // 关闭窗口
    fun dismissWindow()

    // 刷新显示
    fun refreshView()
    }
