/*
 * A login fragment that inflates the login_pager layout and wires its account and password fields,
 * agreement checkbox, back button, SMS button and SINA, QQ and WECHAT buttons to the attached
 * presenter through getPresenter(). onCreate reads mRemember and mIsYYAccount from the saved
 * Bundle, and these flags decide how setupLoginByPhone and setupThirdLoginButtons build the input
 * mode. initView runs the setup steps in a fixed order, and onResume adds the layout listener that
 * tracks the keyboard. A loading overlay is shown by clearInput, which also posts mTimeoutTask.
 * showThirdLogin hides the overlay again and cancels the task, and setLoginState(Logined) or
 * onDestroyView also cancels it. Login buttons that are tapped while the agreement box is
 * unchecked open PrivacyConfirmLoginDialog first.
 */
package com.yy.yylite.login.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton

import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.framework.core.ui.dialog.OkDialog
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.yylite.BaseApplication
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.login.R
import com.yy.yylite.login.dialog.BindPhoneDialog
import com.yy.yylite.login.dialog.IBindPhoneDialogPresenter
import com.yy.yylite.login.dialog.PrivacyConfirmLoginDialog
import com.yy.yylite.login.event.LoginCancelEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.login.ui.sim.getThirdTypeCode
import com.yy.yylite.login.ui.sim.reportBindPhoneError
import com.yy.yylite.login.ui.sim.reportBindPhoneEvent
import com.yy.yylite.login.ui.sim.reportBindPhoneOpen

import kotlinx.android.synthetic.main.login_pager.*

import tv.athena.util.common.DensityUtils

/**
 * 登录窗口
 */
@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = LoginWindowPresenter::class)
open class LoginWindow<P : ILoginWindowPresenter<V>, V : ILoginWindow> : ExtraFragment<P, V>(), ILoginWindow {

    // ========== Fields ==========
    private var rootView: View? = null
    /**
     * Looked up by id from the inflated root in onCreateView.
     */
    private var input_container: View? = null

    /** 是否已登录超时 */
    private var mTimeOut = false

    /** 是否从主入口进入 */
    private var mRemember = true
    /** 是否显示YY号登录 */
    private var mIsYYAccount = true

    /** 键盘是否打开 */
    private var mVisibilityView = false

    /**
     * Captured once by clearInput from mLoginContainer's height. 0 means not captured yet, so a
     * container measured at 0 is read again on the next call.
     */
    private var mContainerOriHeight = 0
    /**
     * Negative 140dp converted to pixels, for example -420f on a screen with density 3.
     */
    private val mOffsetY = -DensityUtils.dp2px(140f).toFloat()
    /**
     * Set by thirdLogin, by the message-login click (MOBILE) or to None in phone mode. onResume
     * and showLoginTimeout test it against the three social types, and getAccount maps it through
     * getThirdTypeCode.
     */
    private var mThirdType: ThirdType? = null

    /**
     * True while the clearInput overlay is up. showThirdLogin checks it so the hide runs only once
     * per show.
     */
    private var mInLoading = false
    /**
     * Only written by setLoading and only returned by isInputValid.
     */
    private var misLoading = false
    /**
     * Computed in getSmsCode as "account is not a valid phone". It is persisted as "0" when true
     * and "1" when false.
     */
    private var isUserInputPassword = true

    private val logTag = "LoginWindow"

    // ========== Timeout ==========
    private val mTimeoutTask = Runnable {
        // Runs on the main thread after the delay posted by postTimeoutTask. The flag stays true
        // until the next postTimeoutTask, so onResume can react to a social login that timed out
        // while the window was in the background.
        KLog.i(logTag) { "login timeout" }
        mTimeOut = true
        showLoginTimeout()
    }

    // ========== Initialization ==========
    protected open fun setupPrivacyText() {
        // The spans cover fixed character ranges 7–13 and 14–20, with the end excluded, so each
        // link is six characters. If the string resource gets shorter than 20 characters, setSpan
        // throws IndexOutOfBoundsException.
        val ssPrivacy = SpannableString(RuntimeContext.sApplicationContext.getString(R.string.phone_num_login_text_hint))
        specialTextSpan(ssPrivacy, 7, 13) {
            getPresenter().checkPhone("USER_REGISTRATION")
        }
        specialTextSpan(ssPrivacy, 14, 20) {
            getPresenter().checkPhone("PRIVACY_POLICY")
        }
        // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick handlers.
        mPrivacyPolicy?.text = ssPrivacy
        mPrivacyPolicy?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Stacks three spans on the same range: a click handler, a gray foreground and
     * NoUnderlineSpan. It mutates the given SpannableString and returns that same instance.
     */
    private fun specialTextSpan(ssPrivacy: SpannableString, start: Int, end: Int, action: () -> Unit): SpannableString {
        ssPrivacy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssPrivacy.setSpan(ForegroundColorSpan(Color.parseColor("#FF666666")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssPrivacy.setSpan(NoUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssPrivacy
    }

    open fun setupProtocol() {
        // Tapping anywhere on the protocol row flips the checkbox, and a missing box reads as
        // unchecked. The flip fires the change listener below.
        mllProtocol?.setOnClickListener {
            getAgreementBox()?.isChecked = !(getAgreementBox()?.isChecked ?: false)
        }
        // Recomputes the login button on every check change. updateLoginButtonState itself only
        // looks at the two text fields.
        getAgreementBox()?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                updateLoginButtonState()
            }
        })
    }

    protected fun setupListeners() {
        // Runs first so the bottom container reflects mRemember before any listener fires.
        resetInputState()
        mAccountInput?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mAccountInput?.isCursorVisible = true
            }
        }
        mAccountInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The clear button shows only while the field has text and focus.
                mDeleteYYAccountView?.visibility =
                        if (editable.isNotEmpty() && mAccountInput.isFocused) View.VISIBLE else View.GONE
                // Any account edit wipes the password, which re-runs the password watcher and
                // disables the button until a password is typed again.
                mPasswordInput?.setText("")
                updateLoginButtonState()
                ImageLoader.loadImageResource(R.drawable.default_portrait_140_140, mLoginHeadImage, ImageConfig.bigImageConfig())
                // The text is trimmed of characters <= ' ' at both ends, so " 123 " reaches the
                // presenter as "123".
                getPresenter().onPhoneChanged(editable.toString().trim { it <= ' ' })
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        mPasswordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // 占位密码被修改时清空整个输入
                if (mPasswordInput?.tag == true) {
                    mSwitchPasswordVisibilityView?.visibility = View.VISIBLE
                    mPasswordInput?.tag = false
                    mPasswordInput?.setText("")
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only an exact match marks the content as the placeholder written by showLoading.
                // A user typing the same string gets the same clearing behaviour.
                if (s.toString() == "00011178") {
                    mPasswordInput?.tag = true
                }
            }

            override fun afterTextChanged(s: Editable) {
                val focused = mPasswordInput?.isFocused ?: false
                // The clear and visibility buttons appear only while the password is non-empty and
                // focused. Otherwise both are GONE.
                if (s.isNotEmpty() && focused) {
                    mDeleteYYPasswordView?.visibility = View.VISIBLE
                    mSwitchPasswordVisibilityView?.visibility = View.VISIBLE
                } else {
                    mDeleteYYPasswordView?.visibility = View.GONE
                    mSwitchPasswordVisibilityView?.visibility = View.GONE
                }
                updateLoginButtonState()
            }
        })
        mPasswordInput?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ImageLoader.loadImageResource(R.drawable.icon_login_account, mNameIcon, ImageConfig.defaultImageConfig())
                ImageLoader.loadImageResource(R.drawable.icon_login_password_select, mPwdIcon, ImageConfig.defaultImageConfig())
            } else {
                ImageLoader.loadImageResource(R.drawable.icon_login_account_select, mNameIcon, ImageConfig.defaultImageConfig())
                ImageLoader.loadImageResource(R.drawable.icon_login_password, mPwdIcon, ImageConfig.defaultImageConfig())
            }
        }
        // With the box checked, it goes straight to getSmsCode and reports the policy event.
        // Otherwise the confirm dialog's onConfirm calls getSmsCode without that report, and
        // cancel does nothing. fragmentManager!! throws if the fragment is detached.
        mLoginButton?.setOnClickListener {
            val box = getAgreementBox()
            if (box != null && box.isChecked) {
                getSmsCode()
                LoginPrivacyStatistic.reportPolicyShow("1", "3")
            } else {
                val dialog = PrivacyConfirmLoginDialog.newInstance("1", "3")
                dialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
                    override fun onConfirm() {
                        getSmsCode()
                    }

                    override fun onCancel() {
                    }
                })
                dialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
            }
        }
        mCantLogin?.setOnClickListener {
            // The click is reported before the presenter is told, so the statistic is sent even if
            // the presenter call navigates away.
            reportCantLogin()
            getPresenter().onThirdLoginClick()
        }
        mFindPwd?.setOnClickListener {
            getPresenter().findPassword()
        }
        mDeleteYYAccountView?.setOnClickListener {
            mAccountInput?.setText("")
        }
        mDeleteYYPasswordView?.setOnClickListener {
            mPasswordInput?.setText("")
        }
        mSwitchPasswordVisibilityView?.setOnClickListener {
            // A missing tag counts as false. The first tap calls setPasswordVisible(false), which
            // shows plain text, and stores true. The next tap passes true, which masks the text
            // again.
            val visible = it.tag as? Boolean ?: false
            setPasswordVisible(visible)
            it.tag = !visible
        }
        // Runs last so its hint, input type and length filter for the current mode are the final
        // ones applied to the account field.
        setupLoginByPhone()
    }

    private fun resetInputState() {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        mBottomContainer?.visibility = if (mRemember) View.VISIBLE else View.INVISIBLE
    }

    private fun setupLayoutListeners() {
        // Returns early when onCreateView has not produced a root.
        if (rootView == null) return

        rootView!!.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val rect = Rect()
                v.getWindowVisibleDisplayFrame(rect)
                // The window's visible frame ends above the root's bottom when the keyboard covers
                // it. For example, a root bottom of 2000 and a frame bottom of 1200 give -800,
                // which marks the keyboard as shown.
                if (rect.bottom - bottom < 0) {
                    markKeyboardShown()
                } else {
                    markKeyboardHidden()
                }
            }
        })

        // A tap on the background drops focus from both fields and hides the keyboard.
        rootView!!.setOnClickListener {
            mAccountInput?.clearFocus()
            mPasswordInput?.clearFocus()
            dismissWindow()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initView() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Forces portrait when the window opens in landscape.
            activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        setupPrivacyText()
        setupProtocol()
        setupBackButton()
        setupListeners()
        setupThirdLoginButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing keys or a null Bundle default both flags to true. They are read before
        // super.onCreate runs.
        mRemember = savedInstanceState?.getBoolean("isMainEntry", true) ?: true
        mIsYYAccount = savedInstanceState?.getBoolean("isYYAccount", true) ?: true
        super.onCreate(savedInstanceState)
        // With justShowLoading set, the window opens straight into the loading overlay, which also
        // arms the timeout.
        if (savedInstanceState?.getBoolean("justShowLoading", false) == true) {
            clearInput()
            setLoading(true)
        }
        reportOpen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        HiidoSDK.instance().reportTimesEvent(0L, "50203", "0001")
        // attachToRoot is false, so the returned view is added by the fragment machinery rather
        // than here.
        rootView = inflater.inflate(R.layout.login_pager, container, false)
        input_container = rootView?.findViewById(R.id.mInputContainer)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Shows the timeout dialog only after a timed-out SINA, QQ or WECHAT login. mTimeOut is
        // not cleared here.
        if (mTimeOut && (mThirdType == ThirdType.SINA || mThirdType == ThirdType.QQ || mThirdType == ThirdType.WECHAT)) {
            getPhoneNum()
        }
        // Paired with onLoginFailed in onPause, so the presenter receives one call per resume and
        // one per pause.
        getPresenter().onLoginSuccess()
        (context as Activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setupLayoutListeners()
    }

    override fun onPause() {
        super.onPause()
        getPresenter().onLoginFailed()
    }

    override fun onDestroyView() {
        // Removing the timeout keeps mTimeoutTask from touching views after they are destroyed.
        super.onDestroyView()
        mAccountInput?.onFocusChangeListener = null
        YYTaskExecutor.removeRunnableFromMainThread(mTimeoutTask)
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.LOGIN_WINDOW_DESTROY))
    }

    override fun onDestroy() {
        super.onDestroy()
        // LOGIN_CANCEL is sent only if the user leaves without being logged in. The keyboard is
        // hidden on the current activity either way.
        if (!LoginUtil.isLogined()) {
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.LOGIN_CANCEL))
        }
        ImeUtil.hideIME(BaseApplication.curActivity as Activity?)
    }

    // ========== Button States ==========
    private fun updateLoginButtonState() {
        // The button is enabled only when both fields hold text. The agreement box is checked
        // later, at click time.
        if (mAccountInput?.text.toString().isEmpty() || mPasswordInput?.text.toString().isEmpty()) {
            mLoginButton?.setBackgroundResource(R.drawable.btn_dis_corner_login)
            mLoginButton?.setTextColor(resources.getColor(R.color.btn_disable_text))
            mLoginButton?.isEnabled = false
        } else {
            mLoginButton?.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            mLoginButton?.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            mLoginButton?.isEnabled = true
        }
    }

    private fun setupLoginByPhone() {
        mLoginByPhoneSms?.setOnClickListener {
            getPresenter().startLogin(activity)
        }
        // YY mode hides the SMS button and uses a text/email keyboard with no suggestions and a
        // 25-character limit. Phone mode uses a phone keypad limited to 11 characters. Assigning
        // filters replaces any earlier ones.
        if (mIsYYAccount) {
            mLoginByPhoneSms?.visibility = View.GONE
            mAccountInput?.hint = "YY号"
            mAccountInput?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            mAccountInput?.filters = arrayOf(InputFilter.LengthFilter(25))
        } else {
            mLoginByPhoneSms?.visibility = View.VISIBLE
            mAccountInput?.hint = "手机号"
            mAccountInput?.inputType = InputType.TYPE_CLASS_PHONE
            mAccountInput?.filters = arrayOf(InputFilter.LengthFilter(11))
        }
    }

    /**
     * true masks the text with PasswordTransformationMethod, and false shows plain text. Either
     * way the cursor is moved to the end, or to 0 when the text is null.
     */
    private fun setPasswordVisible(visible: Boolean) {
        if (visible) {
            mSwitchPasswordVisibilityView?.setImageResource(R.drawable.icon_password_invisible)
            mPasswordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
            mPasswordInput?.setSelection(mPasswordInput?.text?.length ?: 0)
        } else {
            mSwitchPasswordVisibilityView?.setImageResource(R.drawable.icon_password_visible)
            mPasswordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            mPasswordInput?.setSelection(mPasswordInput?.text?.length ?: 0)
        }
    }

    private fun getSmsCode() {
        mAccountInput?.clearFocus()
        mPasswordInput?.clearFocus()
        // Anything the presenter rejects as a phone number counts as a typed password. The flag is
        // written to preferences before presenter.onBackPressed runs.
        isUserInputPassword = !getPresenter().isValidPhone(mAccountInput?.text.toString())
        SharedPreferencesUtils.getDefaultPrf().edit().putString("isUserInputPassword", if (isUserInputPassword) "0" else "1").apply()
        getPresenter().onBackPressed()
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "51405", "0001")
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55503").label("0004"))
        // isAgreementChecked returns this flag.
        loginSubmitted = true
    }

    protected open fun showLoginTimeout() {
        // The last argument is the toast duration, 1 here against 0 in showToastText.
        ToastUtils.showToast(context, "登录超时请重新登录", 1).show()
        // Hides the overlay if it is up and cancels any pending timeout before the presenter is
        // asked to resend.
        showThirdLogin()
        getPresenter().sendVerifyCode()
        // Presenter state is reset only for the three social login types.
        if (mThirdType == ThirdType.SINA || mThirdType == ThirdType.QQ || mThirdType == ThirdType.WECHAT) {
            getPresenter().resetState()
        }
    }

    private fun getPhoneNum() {
        // Both buttons only dismiss the dialog.
        dialogLinkManager.showDialog(OkCancelDialog(
                "登录超时请重新登录",
                "确认",
                "关闭",
                object : OkCancelDialogListener {
                    override fun onCancel() {
                        dialogLinkManager.dismissDialog()
                    }

                    override fun onOk() {
                        dialogLinkManager.dismissDialog()
                    }
                })
        )
    }

    /**
     * hideLoading returns to the main screen through NavManager.
     */
    override fun hideLoading() {
        NavManager.goBackToMain()
    }

    override fun clearInput() {
        KLog.i(logTag) { "[showLoadingProgressbar]" }

        // Set before the try so showThirdLogin can still undo the overlay if a step inside throws.
        mInLoading = true
        mLoginProgressLayout?.visibility = View.VISIBLE

        try {
            // 展示加载动画
            mLoadingBar?.visibility = View.VISIBLE
            mLoadingText?.visibility = View.VISIBLE
            mZheZhao?.visibility = View.VISIBLE

            mBottomContainer?.visibility = View.INVISIBLE

            if (mContainerOriHeight == 0) {
                mContainerOriHeight = mLoginContainer?.height ?: 0
            }

            if (mLoginContainer != null) {
                // The container fades from alpha 1 to 0 over 250 ms and keeps its visibility.
                // showThirdLogin sets it VISIBLE and fades it back.
                val animator = ObjectAnimator.ofFloat(mLoginContainer, "alpha", 1.0f, 0.0f)
                animator.duration = 250
                animator.start()
            }

            // Last step in the try, so an earlier exception leaves no timeout armed.
            postTimeoutTask()
        } catch (t: Throwable) {
            KLog.e(logTag) { "showLoadingProgressbar error:$t" }
        }
    }

    protected fun postTimeoutTask() {
        // Cleared before each post so a timeout from an earlier attempt does not count for this
        // one.
        mTimeOut = false
        YYTaskExecutor.postToMainThread(mTimeoutTask, getPresenter().getThirdLoginTimeout())
    }

    /**
     * Only cancels the pending timeout.
     */
    override fun showPhoneLogin() {
        YYTaskExecutor.removeRunnableFromMainThread(mTimeoutTask)
    }

    override fun showThirdLogin() {
        KLog.i(logTag) { "hideLoadingProgressBar" }
        // No-op unless clearInput's overlay is showing. In that case the timeout is not cancelled
        // by this path either.
        if (!mInLoading) return

        mLoginProgressLayout?.visibility = View.INVISIBLE
        showPhoneLogin()
        mInLoading = false

        try {
            // 隐藏加载动画
            mLoadingBar?.visibility = View.INVISIBLE
            mLoadingText?.visibility = View.INVISIBLE
            // The dim layer becomes GONE, while the progress views stay INVISIBLE and keep their
            // space.
            mZheZhao?.visibility = View.GONE

            mLoginContainer?.visibility = View.VISIBLE
            mBottomContainer?.visibility = View.VISIBLE

            if (mLoginContainer != null) {
                val animator = ObjectAnimator.ofFloat(mLoginContainer, "alpha", 0.0f, 1.0f)
                animator.duration = 250
                animator.start()
            }
        } catch (t: Throwable) {
            KLog.e(logTag) { "hideLoadingProgressBar error:$t" }
        }
    }

    // ========== Utilities ==========
    private fun showToastText(text: String?) {
        ToastUtils.showToast(context, text, 0).show()
    }

    protected open fun reportOpen() {
        reportBindPhoneOpen(true)
    }

    // ========== Statistics ==========
    protected open fun reportClick(id: Int) {
        // Only the login button ("0004") and find-password ("0002") ids report. Other ids, such as
        // the back button's, send nothing unless a subclass overrides this.
        if (id == mLoginButton.id) {
            reportBindPhoneEvent(isRememberChecked(), "0004")
        } else if (id == mFindPwd.id) {
            reportBindPhoneEvent(isRememberChecked(), "0002")
        }
    }

    protected open fun reportCantLogin() {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("55505")
                .label("0002")
        )
    }

    protected open fun reportStatus(uid: String?) {
        // A null account skips the report.
        uid?.let { reportBindPhoneError(it) }
    }

    override fun dismissWindow() {
        // Hides the keyboard of the host activity. The cast throws if the context is not an
        // Activity.
        ImeUtil.hideIME(context as Activity)
    }

    override fun setPhone(text: String) {
        // This setText triggers the account watcher, which clears the password, resets the
        // portrait and notifies the presenter. The cursor is hidden for prefilled text and
        // reappears when the field gains focus.
        mAccountInput?.setText(text)
        if (!text.isNullOrEmpty()) {
            mAccountInput?.setCursorVisible(false)
        }
    }

    override fun showLoading(text: String) {
        // Masks the field before filling it. A 25-character text is replaced by the fixed
        // placeholder, which onTextChanged tags, so the first edit clears the whole field.
        setPasswordVisible(true)
        // 密码过长时只显示占位内容
        if (text.length > 20) {
            mPasswordInput?.setText("00011178")
        } else {
            mPasswordInput?.setText(text)
        }
    }

    override fun setLoginState(stateType: LoginStateType) {
        // Reaching Logined cancels the timeout even when mStatusText is absent.
        if (stateType == LoginStateType.Logined) {
            YYTaskExecutor.removeRunnableFromMainThread(mTimeoutTask)
        }

        mStatusText?.let {
            val strId: Int = when (stateType) {
                LoginStateType.Disconnect -> R.string.str_conn_unready
                LoginStateType.Logining -> R.string.str_login_gentle
                LoginStateType.Logined -> R.string.str_login_yet
                LoginStateType.NotLogin -> R.string.str_not_login_yet
                LoginStateType.Connecting -> R.string.str_connect_retry_gentle
                else -> R.string.str_auto_login_fail_msg
            }
            it.text = RuntimeContext.sApplicationContext.getText(strId)
        }
    }

    override fun startCountdown() {
        // Clears both fields and puts focus back on the account. Passing null resets the head
        // image through showToast3.
        mAccountInput?.setText("")
        mAccountInput?.requestFocus()
        mPasswordInput?.setText("")
        showToast3(null)
    }

    override fun showTip(resId: Int) {
        val text = RuntimeContext.sApplicationContext.getString(resId)
        showToastText(text)
    }

    override fun showOkDialog(msg: String?, cancelable: Boolean, canceledOnTouchOutside: Boolean,
                              okDialogListener: OkDialogListener?, isHtmlText: Boolean) {
        // Dialogs are skipped while the window is paused.
        if (!mIsPaused) {
            dialogLinkManager.showDialog(OkDialog(msg, isHtmlText, cancelable, canceledOnTouchOutside, okDialogListener))
        }
    }

    override fun showBindPhoneDialog(msg: String, presenter: IBindPhoneDialogPresenter) {
        dialogLinkManager.showDialog(BindPhoneDialog(msg = msg, presenter = presenter))
    }

    override fun showErrorMessage(errorMsg: String?) {
        showToastText(errorMsg)
    }

    override fun showToast(text: String?) {
        showToast3(text)
    }

    private fun showToast3(text: String?) {
        // Does not show a toast. It loads a face image for the given text into mLoginHeadImage,
        // with default_portrait_140_140 as the drawable argument.
        val config: ImageConfig = ImageConfig.bigImageConfig()
        FaceHelperFactory.loadFace(text, -1, FaceHelperFactory.FaceType.FriendFace,
                mLoginHeadImage, config, R.drawable.default_portrait_140_140)
    }

    override fun getVerifyCode(): String {
        // Returns the account field's text.
        return mAccountInput?.text.toString()
    }

    override fun getAgreementBox(): CheckBox? {
        return mCbProtocol
    }

    override fun getCountryCode(): String {
        // Returns the password field's text.
        return mPasswordInput?.text.toString()
    }

    // ========== Getters and Setters ==========
    protected var loginSubmitted = false
    /**
     * Backed by mThirdType. thirdLogin assigns it before reportThirdLoginStatus so getAccount maps
     * the new type.
     */
    protected var thirdType: ThirdType?
        get() = mThirdType
        set(value) {
            mThirdType = value
        }

    /**
     * Both return the flags read in onCreate.
     */
    override fun isPhoneValid(): Boolean = mIsYYAccount
    override fun isRememberChecked(): Boolean = mRemember

    override fun setLoading(loading: Boolean) {
        misLoading = loading
    }

    /**
     * Returns the value last passed to setLoading.
     */
    override fun isInputValid(): Boolean = misLoading

    override fun isAgreementChecked(): Boolean = loginSubmitted

    private fun markKeyboardShown() {
        mVisibilityView = true
    }

    private fun markKeyboardHidden() {
        mVisibilityView = false
    }

    protected fun setupBackButton() {
        // Loads the default head image before the back button is wired.
        showToast3(null)
        mLoginBack?.visibility = View.VISIBLE
        mLoginBack?.setOnClickListener {
            // When the user is not logged in, backing out reports a CANCEL failure and posts an
            // AUTH cancel notification before reporting and finishing.
            if (!LoginUtil.isLogined()) {
                LoginStatusSubscriber.notifyLoginFailed(LoginStatusObserver.FailStatus.CANCEL)
                NotificationCenter.getInstance().sendNotification(Notification2.obtainWithData(LoginNotifyId.AUTH, LoginCancelEventArgs()))
            }
            reportClick(mLoginBack.id)
            finish()
        }
    }

    protected fun setupThirdLoginButtons() {
        mSinaLogin?.setOnClickListener {
            checkThirdLogin(ThirdType.SINA)
        }
        mQQLogin?.setOnClickListener {
            checkThirdLogin(ThirdType.QQ)
        }
        mWeChatLogin?.setOnClickListener {
            checkThirdLogin(ThirdType.WECHAT)
        }
        // In YY mode the message button starts the presenter login and records MOBILE. In phone
        // mode it switches to the YY icon, records None and calls startLoginWithFlag(activity,
        // true). Neither branch checks the agreement box.
        if (mIsYYAccount) {
            mMsgLogin?.setOnClickListener {
                KLog.i(logTag) { "ThirdLogin MsgLogin clicked" }
                ImageLoader.loadImageResource(R.drawable.default_portrait_140_140, mLoginHeadImage, ImageConfig.bigImageConfig())
                getPresenter().startLogin(activity)
                thirdType = ThirdType.MOBILE
                reportThirdLoginStatus()
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "51405", "0008")
            }
        } else {
            mMsgLogin?.setImageResource(R.drawable.icon_yy_selector)
            mThirdType = ThirdType.None
            mMsgLogin?.setOnClickListener {
                getPresenter().startLoginWithFlag(activity, true)
            }
        }
    }

    private fun checkThirdLogin(type: ThirdType) {
        KLog.i(logTag) { "thirdTypeCheckLogin: $type clicked" }
        // Page codes: SINA "6", QQ "5", WECHAT "4", and "" for any other type.
        val page = when {
            type == ThirdType.SINA -> "6"
            type == ThirdType.QQ -> "5"
            type == ThirdType.WECHAT -> "4"
            else -> ""
        }
        val box = getAgreementBox()
        // A checked box logs in at once and reports the policy event. Otherwise the login waits
        // for the confirm dialog, and cancelling it does nothing.
        if (box != null && box.isChecked) {
            thirdLogin(type)
            LoginPrivacyStatistic.reportPolicyShow("1", page)
            return
        }
        val dialog = PrivacyConfirmLoginDialog.newInstance("1", page)
        dialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
            override fun onConfirm() {
                thirdLogin(type)
            }

            override fun onCancel() {
            }
        })
        dialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
    }

    private fun thirdLogin(type: ThirdType) {
        KLog.i(logTag) { "thirdTypeLogin: $type clicked" }
        thirdType = type
        reportThirdLoginStatus()
        ImageLoader.loadImageResource(R.drawable.default_portrait_140_140, mLoginHeadImage, ImageConfig.bigImageConfig())
        getPresenter().loginByThird(type)
        // Action ids: SINA "0004", QQ "0006", WECHAT "0005", and "" for any other type.
        val sActionId = when {
            type == ThirdType.SINA -> "0004"
            type == ThirdType.QQ -> "0006"
            type == ThirdType.WECHAT -> "0005"
            else -> ""
        }
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "51405", sActionId)
    }

    override fun getAccount(): String? {
        return getThirdTypeCode(mThirdType)
    }

    protected fun reportThirdLoginStatus() {
        reportStatus(getAccount())
    }

    override fun refreshView() {}

    override fun handleStatusBar(statusBarBg: View?): Boolean {
        // Returns true after making the status bar transparent with dark text on the host
        // activity.
        showStatusBar(true)
        StatusBarManager.setTransparentState(context as Activity)
        StatusBarManager.toBlackStatusText(context as Activity)
        return true
    }

    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(tp: TextPaint) {
            // Paints the span gray with no underline, matching the color that specialTextSpan
            // applies.
            tp.color = Color.parseColor("#FF666666")
            tp.isUnderlineText = false
        }
    }
}
