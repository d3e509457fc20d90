/*
 * A login dialog fragment that collects an account and password, offers third-party and phone
 * logins, and forwards each action to its presenter. clearInput shows the progress layout, fades
 * out the form and arms loginTimeoutTask. showThirdLogin reverses that and cancels the task, using
 * progressShowing so it acts only after the progress layout was shown. To switch to another login
 * mode, the dialog dismisses itself and shows a new dialog through showSubDialog, which also stops
 * onDestroy from broadcasting a cancel. Every view is looked up through a cached findViewById, and
 * every click goes through clickDebouncing, which ignores a tap that comes less than 250 ms after
 * the previous one.
 */
package com.yy.yylite.login.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.appbase.service.homepage.IHomePageService
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYEditText
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.dialog.OkDialog
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.router.RouterServiceManager
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.login.R
import com.yy.yylite.login.event.LoginCancelEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.login.ui.ILoginWindow
import com.yy.yylite.login.ui.ILoginWindowPresenter
import com.yy.yylite.login.ui.LoginPrivacyStatistic

import satellite.yy.com.Satellite

/**
 * Implements ILoginWindow, but several interface methods are answered by differently named
 * behaviour: clearInput shows the loading progress, getCountryCode returns the password text and
 * getVerifyCode returns the account text. isInputValid returns the pending flag, isRememberChecked
 * returns loginStarted, and isPhoneValid returns isYYAccountMode.
 */
@PresenterAttach(presenterClass = LoginDialogPresenter::class)
open class LoginDialog<P : ILoginWindowPresenter<V>, V : ILoginWindow> : BaseDialogFragment<P, V>() ,
    ILoginWindow {

    private val logTag: String = "LoginDialog"

    /**
     * Only the timeout runnable sets this to true, and armLoginTimeout resets it to false.
     * refreshLoginState reads it together with thirdType when the dialog resumes.
     */
    private var timeoutArmed: Boolean = false

    // 登录超时未回调时使用的 runnable
    private val loginTimeoutTask = Runnable {
        KLog.i(logTag) { "login timeout" }
        timeoutArmed = true
        onLoginTimeout()
    }

    private var thirdType: ThirdType? = null

    /**
     * Set when clearInput shows the progress layout and cleared by showThirdLogin, so the fade-in
     * and the timeout cancel run at most once for each showing.
     */
    private var progressShowing: Boolean = false

    private var loginStarted: Boolean = false
    private var isYYAccountMode = true
    private var isUserInputPassword = true
    /**
     * showSubDialog clears this before dismissing, so handing over to another login dialog does
     * not send LOGIN_CANCEL from onDestroy.
     */
    private var notifyCancelOnDestroy: Boolean = true
    private var backEnabled: Boolean = true
    /**
     * Written by setLoading and returned by isInputValid.
     */
    private var pending: Boolean = false
    private var stateCode: Int = 0

    // 弹窗 root view
    private lateinit var root: View
    private var contentView: View? = null
    private var loadingView: View? = null
    private var keyboardVisible: Boolean = false
    private var dismissedFlag: Boolean = false
    private var dialogLinkManager: DialogLinkManager? = null
    /**
     * Maps a view id to its resolved view. It is created lazily by findViewById and cleared in
     * onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each of these getters runs findViewById on every access, so it returns null until the
     * fragment view exists and the cached view afterwards.
     */
    private val accountInput: YYEditText? get() = findViewById(R.id.mAccountInput) as YYEditText?
    private val pwdInput: YYEditText? get() = findViewById(R.id.mPasswordInput) as YYEditText?
    private val mSupport: YYTextView? get() = findViewById(R.id.mSupport) as YYTextView?
    private val mLoginBack: YYImageView? get() = findViewById(R.id.mLoginBack) as YYImageView?
    private val mLoginButton: YYTextView? get() = findViewById(R.id.mLoginButton) as YYTextView?
    private val mFindPwd: YYTextView? get() = findViewById(R.id.mFindPwd) as YYTextView?
    private val mDeleteYYAccountView: YYImageView? get() = findViewById(R.id.mDeleteYYAccountView) as YYImageView?
    private val mDeleteYYPasswordView: YYImageView? get() = findViewById(R.id.mDeleteYYPasswordView) as YYImageView?
    private val mSwitchPasswordVisibilityView: YYImageView? get() = findViewById(R.id.mSwitchPasswordVisibilityView) as YYImageView?
    private val mLoginByPhoneSms: YYTextView? get() = findViewById(R.id.mLoginByPhoneSms) as YYTextView?
    private val mSinaLogin: YYImageView? get() = findViewById(R.id.mSinaLogin) as YYImageView?
    private val mQQLogin: YYImageView? get() = findViewById(R.id.mQQLogin) as YYImageView?
    private val mWeChatLogin: YYImageView? get() = findViewById(R.id.mWeChatLogin) as YYImageView?
    private val mMsgLogin: YYImageView? get() = findViewById(R.id.mMsgLogin) as YYImageView?
    private val mCbProtocol: CheckBox? get() = findViewById(R.id.mCbProtocol) as CheckBox?

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the login dialog style. context!! throws if the fragment is not attached.
        return Dialog(context!!, R.style.LoginDialogStyle)
    }

    private fun hideKeyboard(activity: Context?) {
        KLog.i(logTag) { "[hideKeyboard]" }
        //关闭键盘
        var manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun getDefaultWidth(): Int? {
        var manager = ScreenUtils.getInstance()
        // The dialog width is three quarters of the screen width, truncated; for example, 1080 px
        // gives 810 px.
        return (manager.getWidthPixels() * 0.75).toInt()
    }

    protected fun setLoginStarted(flag: Boolean) {
        this.loginStarted = flag
    }

    protected fun isLoginStarted(): Boolean {
        return this.loginStarted
    }

    /**
     * initInputListeners, through initPhoneLoginSwitch, and initThirdLoginButtons both branch on
     * isYYAccountMode, so that field must hold its final value before this runs.
     */
    override fun initView() {
        initBackAndSupport()
        initInputListeners()
        initThirdLoginButtons()
        initPrivacyText()
        initProtocolCheck()
        // initTitle attaches a new click listener to mLoginBack, which replaces the one set in
        // initBackAndSupport; both listeners do the same cancel-and-dismiss work.
        initTitle(findViewById(R.id.mLoginTitle) as YYTextView?, mLoginBack)
    }

    override fun finish() {
        dismiss()
    }

    /**
     * Hiding the loading state dismisses the whole dialog rather than only the progress layout.
     */
    override fun hideLoading() {
        dismiss()
    }

    override fun setLoading(isLoading: Boolean) {
        this.pending = isLoading
    }

    override fun isInputValid(): Boolean {
        return pending
    }

    protected fun setThirdType(type: ThirdType?) {
        this.thirdType = type
    }

    protected fun getThirdType(): ThirdType? {
        return thirdType
    }

    /**
     * The flag must be cleared before dismiss, because destruction of this dialog reads it.
     * fragmentManager!! requires the fragment to still be attached when it is called.
     */
    protected fun showSubDialog(dialog: LoginDialog<*, *>, tag: String) {
        notifyCancelOnDestroy = false
        dismiss()
        dialog.show(fragmentManager!!, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // root and contentView both refer to the inflated layout; resetInputState attaches its
        // listeners to contentView.
        root = inflater.inflate(R.layout.dialog_login_pager, container, false)
        contentView = root
        return root
    }

    /**
     * Runs on the main thread when the posted timeout fires. It shows a toast, hides the progress
     * layout and calls presenter.sendVerifyCode. For the three third-party types it also asks the
     * presenter to reset its state.
     */
    protected open fun onLoginTimeout() {
        ToastUtils.showToast(getContext(), "登录超时请重新登录", Toast.LENGTH_LONG).show()
        showThirdLogin()
        presenter.sendVerifyCode()
        if (thirdType == ThirdType.SINA || thirdType == ThirdType.QQ || thirdType == ThirdType.WECHAT) {
            presenter.resetState()
        }
    }

    /**
     * If the field is not found, the null text becomes the string "null" through Kotlin's null
     * toString.
     */
    override fun getCountryCode(): String {
        return pwdInput?.text.toString()
    }

    override fun getVerifyCode(): String {
        return accountInput?.text.toString()
    }

    /**
     * Shows the progress layout, fades the form container from alpha 1 to 0 over 250 ms, and then
     * arms the login timeout. Because armLoginTimeout sits inside the same try block, an exception
     * thrown before it is logged and skips arming the timeout.
     */
    override fun clearInput() {
        KLog.i(logTag) { "[showLoadingProgressbar]" }
        progressShowing = true
        findViewById(R.id.mLoginProgressLayout)?.visibility = View.VISIBLE
        try {
            val container = findViewById(R.id.mLoginContainer) as ConstraintLayout?
            if (container != null) {
                val animator = ObjectAnimator.ofFloat(container, "alpha", 1.0f, 0f)
                animator.duration = 250L
                animator.start()
            }
            armLoginTimeout()
        } catch (tr: Throwable) {
            KLog.e(logTag) { "showLoadingProgressbar error:$tr" }
        }
    }

    /**
     * The flag is reset before posting, so a new login attempt starts out not timed out. The delay
     * comes from presenter.getThirdLoginTimeout().
     */
    protected fun armLoginTimeout() {
        timeoutArmed = false
        YYTaskExecutor.postToMainThread(loginTimeoutTask, presenter.getThirdLoginTimeout())
    }

    /**
     * Only cancels the pending login timeout.
     */
    override fun showPhoneLogin() {
        YYTaskExecutor.removeRunnableFromMainThread(loginTimeoutTask)
    }

    /**
     * Returns at once when the progress layout is not showing. Otherwise it hides that layout,
     * cancels the timeout through showPhoneLogin and fades the form container back from 0 to 1
     * over 250 ms.
     */
    override fun showThirdLogin() {
        KLog.i(logTag) { "hideLoadingProgressBar" }
        if (!progressShowing) {
            return
        }
        findViewById(R.id.mLoginProgressLayout)?.visibility = View.INVISIBLE
        this.showPhoneLogin()
        progressShowing = false
        try {
            val container = findViewById(R.id.mLoginContainer) as ConstraintLayout?
            if (container != null) {
                val animator = ObjectAnimator.ofFloat(container, "alpha", 0f, 1.0f)
                animator.duration = 250L
                animator.start()
            }
        } catch (tr: Throwable) {
            KLog.e(logTag) { "hideLoadingProgressBar error:$tr" }
        }
    }

    override fun showTip(resId: Int) {
        showToast2(this.context!!.getString(resId))
    }

    /**
     * Assumes that the fragment's context is an Activity, because the cast has no check.
     */
    override fun dismissWindow() {
        var activity = context
        if (activity != null) {
            ImeUtil.hideIME(activity as Activity)
        }
    }

    // 监听布局变化判断软键盘是否弹出，点击空白处收起键盘
    private fun resetInputState() {
        // The keyboard counts as shown when the visible window frame ends above the view's bottom.
        // For example, a frame bottom of 1100 against a view bottom of 1900 gives -800, which is
        // below zero, so keyboardVisible is set.
        contentView?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val rect = Rect()
            v.getWindowVisibleDisplayFrame(rect)
            if (rect.bottom - bottom < 0) {
                getPhoneNum()
            } else {
                onKeyboardHidden()
            }
        }

        // Tapping blank content clears focus from both fields and hides the input method.
        clickDebouncing(contentView) {
            accountInput?.clearFocus()
            pwdInput?.clearFocus()
            this.dismissWindow()
        }
    }

    private fun getPhoneNum() {
        this.keyboardVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initLoginData is a hook that runs before any view exists.
        initLoginData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isYYAccount defaults to true when there are no arguments. With justShowLoading set, the
        // dialog opens straight into the progress state with pending set to true.
        isYYAccountMode = arguments?.getBoolean("isYYAccount", true) ?: true
        val justShowLoading = arguments?.getBoolean("justShowLoading", false) ?: false
        if (justShowLoading) {
            clearInput()
            setLoading(true)
        }
    }

    override fun setPhone(str: String) {
        accountInput?.setText(str)
        // The cursor is hidden for a prefilled account; the account focus listener shows it again
        // on focus.
        if (str != null && str.isNotEmpty()) {
            accountInput?.isCursorVisible = false
        }
    }

    override fun showToast(str: String?) {
        showToast3(str)
    }

    /**
     * The field is masked first. A password longer than 20 characters is replaced by a fixed
     * string, which the password watcher tags so that the next edit clears the whole field.
     * Because any change to the account field clears the password, this must be called after
     * setPhone.
     */
    override fun showLoading(passWd: String) {
        setPasswordVisible(true)
        if (passWd.length > 20) {
            pwdInput?.setText("00011178")
        } else {
            pwdInput?.setText(passWd)
        }
    }

    override fun setLoginState(loginState: LoginStateType) {
        // Reaching Logined cancels the timeout. Each state maps to a status string, and any other
        // value falls back to the auto-login failure text.
        if (loginState == LoginStateType.Logined) {
            YYTaskExecutor.removeRunnableFromMainThread(loginTimeoutTask)
        }
        val statusText = findViewById(R.id.mStatusText) as YYTextView?
        if (statusText != null) {
            val context = context!!
            val resId = when (loginState) {
                LoginStateType.Connecting -> R.string.str_connect_retry_gentle
                LoginStateType.Disconnect -> R.string.str_conn_unready
                LoginStateType.Failed -> R.string.str_auto_login_fail_msg
                LoginStateType.Logined -> R.string.str_login_yet
                LoginStateType.Logining -> R.string.str_login_gentle
                LoginStateType.NotLogin -> R.string.str_not_login_yet
                else -> R.string.str_auto_login_fail_msg
            }
            statusText.text = context.getText(resId)
        }
    }

    /**
     * true masks the password and shows the "invisible" icon, while false shows plain text. In
     * both cases the cursor is moved to the end of the text after the transformation changes.
     */
    private fun setPasswordVisible(pwdEnable: Boolean) {
        if (pwdEnable) {
            mSwitchPasswordVisibilityView?.setImageResource(R.drawable.icon_password_invisible)
            pwdInput?.transformationMethod = PasswordTransformationMethod.getInstance()
            pwdInput?.setSelection(pwdInput?.text?.length ?: 0)
        } else {
            mSwitchPasswordVisibilityView?.setImageResource(R.drawable.icon_password_visible)
            pwdInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            pwdInput?.setSelection(pwdInput?.text?.length ?: 0)
        }
    }

    /**
     * Clearing the account text also fires the account watcher, which clears the password and
     * passes an empty string to presenter.onPhoneChanged. The avatar is then reset.
     */
    override fun startCountdown() {
        accountInput?.setText("")
        accountInput?.requestFocus()
        pwdInput?.setText("")
        showToast3(null)
    }

    override fun showOkDialog(message: String?, hint: Boolean, finfish: Boolean, listener: OkDialogListener?, lacknet: Boolean) {
        // Dialogs go through the lazily created DialogLinkManager.
        getDialogLinkManager().showDialog(OkDialog(message, lacknet, hint, finfish, listener));
    }

    override fun showBindPhoneDialog(message: String, bindPhonePresenter: IBindPhoneDialogPresenter) {
        getDialogLinkManager().showDialog(BindPhoneDialog(msg = message, presenter = bindPhonePresenter));
    }

    override fun showErrorMessage(str: String?) {
        showToast2(str)
    }

    override fun isRememberChecked(): Boolean {
        return loginStarted
    }

    /**
     * A LOGIN_CANCEL notification is sent only when the user is not logged in and the dialog is
     * not handing over to a sub-dialog. The timeout is cancelled in every case.
     */
    override fun onDestroy() {
        super.onDestroy()
        accountInput?.onFocusChangeListener = null
        val flag = LoginUtil.isLogined()
        if (!flag && this.notifyCancelOnDestroy) {
            val args = Notification2.obtain(AppBaseNotificationDef.LOGIN_CANCEL)
            NotificationCenter.getInstance().sendNotification(args)
        }
        YYTaskExecutor.removeRunnableFromMainThread(loginTimeoutTask)
    }

    /**
     * When the home page service reports that the dialog must intercept, the video player
     * interceptor is registered under logTag; onDismiss removes it with the same key.
     */
    override fun onResume() {
        super.onResume()
        refreshLoginState()
        val homePageService = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        if (homePageService != null) {
            val isNeedInterceptByDialog = homePageService.isNeedInterceptByDialog
            if (isNeedInterceptByDialog.value == true) {
                val interceptor = homePageService.videoPlayerInterceptorLiveData.value
                interceptor?.addIntercept(logTag);
            }
        }
    }

    /**
     * After a timeout during a Sina, QQ or WeChat login, resumeThirdLogin is called, and it has an
     * empty body here. Listeners are then reattached and presenter.onLoginSuccess is called on
     * every resume.
     */
    fun refreshLoginState() {
        if (timeoutArmed && (thirdType == ThirdType.SINA || thirdType == ThirdType.QQ || thirdType == ThirdType.WECHAT)) {
            resumeThirdLogin()
        }
        resetInputState()
        presenter.onLoginSuccess()
    }

    override fun onPause() {
        super.onPause()
        onPauseLogin()
    }

    /**
     * Called on every pause; it forwards to presenter.onLoginFailed.
     */
    fun onPauseLogin() {
        presenter.onLoginFailed()
    }

    /**
     * Resets the avatar first. The back button reports a CANCEL failure and an AUTH cancel
     * notification only while the user is not logged in, and then dismisses. The support button
     * calls the presenter only after the network check passes.
     */
    protected fun initBackAndSupport() {
        this.showToast3(null)

        mLoginBack?.visibility = View.VISIBLE
        this.clickDebouncing(mLoginBack) {
            if (!LoginUtil.isLogined()) {
                LoginStatusSubscriber.notifyLoginFailed(LoginStatusObserver.FailStatus.CANCEL)
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LoginNotifyId.AUTH, LoginCancelEventArgs()))
            }
            this.dismiss()
        }
        this.clickDebouncing(mSupport) {
            if (NetworkUtils.checkNetToast(this.context)) {
                this.presenter.onThirdLoginClick()
            }
        }
    }

    /**
     * A missing or empty title leaves the layout's own text unchanged. isCancelable, showClose and
     * showSupport all default to true. Without arguments the visibilities are left as they are,
     * but the back button is still wired.
     */
    fun initTitle(mLoginTitle: TextView?, backButton: ImageView?) {
        val args = this.arguments
        if (args != null) {
            var title = args.getString("title")
            if (title == null) {
                title = ""
            }
            if (!TextUtils.isEmpty(title) && (mLoginTitle != null)) {
                mLoginTitle.text = title
            }

            this.isCancelable = args.getBoolean("isCancelable", true)
            val canClose = args.getBoolean("showClose", true)
            backButton?.visibility = if (canClose) View.VISIBLE else View.GONE
            val canSupport = args.getBoolean("showSupport", true)
            mSupport?.visibility = if (canSupport) View.VISIBLE else View.GONE
        }
        clickDebouncing(backButton) {
            if (!LoginUtil.isLogined()) {
                LoginStatusSubscriber.notifyLoginFailed(LoginStatusObserver.FailStatus.CANCEL)
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LoginNotifyId.AUTH, LoginCancelEventArgs()))
            }
            dismiss()
        }
    }

    /**
     * Loads a face for the given name into the head image, with the default portrait as fallback.
     * Several callers pass null to reset the avatar.
     */
    private fun showToast3(nickrame: String?) {
        FaceHelperFactory.loadFace(nickrame, -1, FaceHelperFactory.FaceType.FriendFace,
                findViewById(R.id.mLoginHeadImage) as CircleImageView?, ImageConfig.bigImageConfig(), R.drawable.default_portrait_140_140)
    }

    //登录框输入框的处理
    protected fun initInputListeners() {
        // Restores the cursor that setPhone hides.
        accountInput?.onFocusChangeListener = object : View.OnFocusChangeListener {

            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {
                    accountInput?.isCursorVisible = true
                }
            }
        }

        accountInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The delete icon shows only when the text is non-empty and the field has focus. Every
            // edit clears the password, refreshes the login button, resets the avatar and sends
            // the presenter the text with leading and trailing characters up to a space removed.
            override fun afterTextChanged(editable: Editable) {
                mDeleteYYAccountView?.let {
                    var visible = View.GONE
                    if (editable.length > 0) {
                        if (accountInput!!.isFocused) {
                            visible = View.VISIBLE
                        }
                    }
                    it.visibility = visible
                }
                pwdInput?.setText("")
                updateLoginButton()
                ImageLoader.loadImageResource(R.drawable.default_portrait_140_140, findViewById(R.id.mLoginHeadImage) as CircleImageView?, ImageConfig.bigImageConfig())

                presenter.onPhoneChanged(editable.toString().trim { it <= ' ' })
            }
        })

        pwdInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // A true tag means the field holds the fixed string set by showLoading. The tag is
                // cleared before setText(""), so the nested watcher calls made by that setText do
                // not clear the field again.
                if (pwdInput?.tag == true) {
                    mSwitchPasswordVisibilityView?.visibility = View.VISIBLE
                    pwdInput?.tag = false
                    pwdInput?.setText("")
                }
            }

            // Tags the field once its whole content equals the fixed string, so the next edit
            // wipes it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if ((s.toString() == "00011178")) {
                    pwdInput?.tag = true
                }
            }

            // The delete and visibility icons show only when there is text and the field has
            // focus; otherwise both are hidden. The login button is refreshed on both paths.
            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 0) {
                    if (pwdInput!!.isFocused) {
                        mDeleteYYPasswordView?.visibility = View.VISIBLE
                        mSwitchPasswordVisibilityView?.visibility = View.VISIBLE
                        updateLoginButton()
                        return
                    }
                }

                mDeleteYYPasswordView?.visibility = View.GONE
                mSwitchPasswordVisibilityView?.visibility = View.GONE
                updateLoginButton()

            }
        })
        // Swaps the account and password icons so the focused field's icon uses its "select"
        // variant.
        pwdInput?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {
                    ImageLoader.loadImageResource(R.drawable.icon_login_account, findViewById(R.id.mNameIcon) as RecycleImageView?, ImageConfig.defaultImageConfig())
                    ImageLoader.loadImageResource(R.drawable.icon_login_password_select, findViewById(R.id.mPwdIcon) as RecycleImageView?, ImageConfig.defaultImageConfig())
                } else {
                    ImageLoader.loadImageResource(R.drawable.icon_login_account_select, findViewById(R.id.mNameIcon) as RecycleImageView?, ImageConfig.defaultImageConfig())
                    ImageLoader.loadImageResource(R.drawable.icon_login_password, findViewById(R.id.mPwdIcon) as RecycleImageView?, ImageConfig.defaultImageConfig())
                }
            }
        }
        // With the protocol box checked, the button logs in and reports the policy event.
        // Otherwise a confirmation dialog asks first; confirming logs in without that report, and
        // cancelling does nothing.
        clickDebouncing(mLoginButton) {
            if (this.getAgreementBox()?.isChecked == true) {
                performLogin()
                LoginPrivacyStatistic.instance.reportPolicyShow("2", "3")
            } else {
                var confirmDialog = PrivacyConfirmLoginDialog.newInstance("2", "3")
                confirmDialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
                    override fun onConfirm() {
                        performLogin()
                    }

                    override fun onCancel() {

                    }
                })
                confirmDialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
            }
        }
        clickDebouncing(mFindPwd) {
            this.presenter.findPassword()
        }
        clickDebouncing(mDeleteYYAccountView) {
            accountInput?.setText("")
        }
        clickDebouncing(mDeleteYYPasswordView) {
            pwdInput?.setText("")
        }
        // A missing tag counts as false. The first tap calls setPasswordVisible(false), which
        // shows plain text and stores true, and the next tap masks the password again.
        clickDebouncing(mSwitchPasswordVisibilityView) {
            val pwdEnable = it.tag as? Boolean ?: false
            setPasswordVisible(pwdEnable)
            it.tag = !pwdEnable;
        }

        this.initPhoneLoginSwitch()
    }

    /**
     * isUserInputPassword is the negation of presenter.checkPassword on the account text, and it
     * is stored as "0" when true and "1" when false. loginStarted then becomes true, which
     * isRememberChecked reports.
     */
    private fun performLogin() {
        accountInput?.clearFocus()
        pwdInput?.clearFocus()
        this.isUserInputPassword = !this.presenter.checkPassword(this.accountInput?.getText().toString())
        SharedPreferencesUtils.getDefaultPrf().edit().putString("isUserInputPassword", if (isUserInputPassword) "0" else "1").apply()
        this.presenter.onBackPressed()

        HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "51405", "0001")
        this.loginStarted = true
    }

    // 手机号/YY号切换
    private fun initPhoneLoginSwitch() {
        // Replaces this dialog with a phone-number login dialog.
        clickDebouncing(mLoginByPhoneSms) {
            val phoneLoginDialog = PhoneNumLoginDialog()
            this.showSubDialog(phoneLoginDialog, "PhoneNumLogin")
        }

        // Account mode hides the SMS entry, uses text input without suggestions and caps the
        // length at 25. Phone mode shows the SMS entry, uses phone input and caps the length at
        // 11.
        if (isYYAccountMode) {
            this.mLoginByPhoneSms?.visibility = View.GONE
            accountInput?.setHint("YY号")
            accountInput?.setInputType(InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).or(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
            accountInput?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(25)))
        } else {
            this.mLoginByPhoneSms?.visibility = View.VISIBLE
            accountInput?.setHint("手机号")
            accountInput?.setInputType(InputType.TYPE_CLASS_PHONE)
            accountInput?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        }
    }

    //三种登录方式的处理
    protected fun initThirdLoginButtons() {
        clickDebouncing(mSinaLogin) {
            this.thirdTypeCheckLogin(ThirdType.SINA)
        }
        clickDebouncing(mQQLogin) {
            this.thirdTypeCheckLogin(ThirdType.QQ)
        }
        clickDebouncing(mWeChatLogin) {
            this.thirdTypeCheckLogin(ThirdType.WECHAT)
        }
        // The same button opens a different dialog in each mode. In account mode it opens the
        // phone dialog with this dialog's arguments and sets MOBILE after the hand-over. In phone
        // mode it swaps the icon and opens the account dialog.
        if (isYYAccountMode) {
            clickDebouncing(mMsgLogin) {
                KLog.i(logTag) { "ThirdLogin MsgLogin clicked" }
                ImageLoader.loadImageResource(R.drawable.default_portrait_140_140, findViewById(R.id.mLoginHeadImage) as CircleImageView?, ImageConfig.bigImageConfig())
                this.showSubDialog(PhoneNumLoginDialog().apply { arguments = this@LoginDialog.getArguments() }, "PhoneNumLoginDialog")
                setThirdType(ThirdType.MOBILE)
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "51405", "0008")
            }
        } else {
            mMsgLogin?.setImageResource(R.drawable.icon_yy_selector)
            clickDebouncing(mMsgLogin) {
                setThirdType(ThirdType.None)
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51026").label("0001"))
                this.openYYAccountDialog()
            }
        }
    }

    /**
     * Maps Sina, QQ and WeChat to the resource type labels "6", "5" and "4", and any other type to
     * an empty string. The protocol check and the confirmation flow work the same way as for the
     * password login button.
     */
    private fun thirdTypeCheckLogin(type: ThirdType) {
        KLog.i(logTag) { "thirdTypeLogin: $type clicked" }
        var resType = "";
        when (type) {
            ThirdType.SINA -> {
                resType = "6";
            }
            ThirdType.QQ -> {
                resType = "5";
            }
            ThirdType.WECHAT -> {
                resType = "4";
            }
            else -> {
                resType = "";
            }
        }
        if (this.getAgreementBox()?.isChecked == true) {
            onThirdTypeLogin(type)
            LoginPrivacyStatistic.instance.reportPolicyShow("2", resType)
            return
        }
        var confirmDialog = PrivacyConfirmLoginDialog.newInstance("2", resType)
        confirmDialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
            override fun onConfirm() {
                onThirdTypeLogin(type)
            }

            override fun onCancel() {

            }
        })
        confirmDialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
    }

    private fun onThirdTypeLogin(type: ThirdType) {
        // thirdType is stored before the presenter call, because onLoginTimeout and
        // refreshLoginState branch on it.
        thirdType = type
        ImageLoader.loadImageResource(R.drawable.default_portrait_140_140, findViewById(R.id.mLoginHeadImage) as CircleImageView?, ImageConfig.bigImageConfig())
        presenter.loginByThird(type)
        val id = if (type == ThirdType.SINA) {
            "0002"
        } else if (type == ThirdType.QQ) {
            "0004"
        } else if (type == ThirdType.WECHAT) {
            "0003"
        } else {
            ""
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51026").label(id))
    }

    protected fun openYYAccountDialog() {
        // When arguments exist, that same Bundle is changed, so this dialog's own arguments also
        // gain isYYAccount=true.
        var args = this.arguments ?: Bundle()
        args.putBoolean("isYYAccount", true)
        var fragment = LoginDialog<P, V>().apply { this.arguments = args }
        this.showSubDialog(fragment, "YYAccount")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops lookups from returning views of a destroyed hierarchy when the
        // view is created again.
        viewCache?.clear()
    }

    open fun initProtocolCheck() {
        // Tapping the protocol row toggles the checkbox. The checkbox listener then calls
        // onProtocolChanged, which subclasses may override.
        clickDebouncing(findViewById(R.id.mllProtocol) as LinearLayout?) {
            val checkBox = this.getAgreementBox()
            if (checkBox != null) {
                checkBox.isChecked = !(this.getAgreementBox()?.isChecked ?: false)
            }
        }

        getAgreementBox()?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onProtocolChanged()
            }
        })
    }

    open fun onProtocolChanged() {
        updateLoginButton()
    }

    override fun getAgreementBox(): CheckBox? {
        return mCbProtocol
    }

    private fun updateLoginButton() {

        // The button is enabled only when both fields are non-empty. When the account field is
        // missing, the template yields "null", so its length counts as 4; pwdInput!! throws when
        // the password field is missing.
        if (("${accountInput?.text}".length) > 0
                && (pwdInput!!.getText().toString().length) > 0) {
            mLoginButton?.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            mLoginButton?.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            mLoginButton?.setEnabled(true)
        } else {
            mLoginButton?.setBackgroundResource(R.drawable.btn_dis_corner_login)
            mLoginButton?.setTextColor(resources.getColor(R.color.btn_disable_text))
            mLoginButton?.setEnabled(false)
        }
    }

    private fun showToast2(message: String?) {
        ToastUtils.showToast(getContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun isAgreementChecked(): Boolean {
        return backEnabled
    }

    private fun initRoot() {
        clickDebouncing(root) {}
    }

    override fun isPhoneValid(): Boolean {
        return isYYAccountMode
    }

    /**
     * Removes the interceptor registered in onResume under the same logTag key.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val homePageService = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        homePageService?.videoPlayerInterceptorLiveData?.value?.removeIntercept(logTag)
    }

    protected open fun initPrivacyText() {
        context!!.getString(R.string.phone_num_login_text_hint).let {
            val spannableString = SpannableString(it)
            // The spans use fixed character ranges 7 to 13 and 14 to 20 of the hint string, so the
            // resource text must be at least 20 characters long or setSpan throws. Each span
            // passes its own key to presenter.checkPhone.
            spannableString.setClickableSpan(7, 13) {
                presenter.checkPhone("USER_REGISTRATION")
            }
            spannableString.setClickableSpan(14, 20) {
                presenter.checkPhone("PRIVACY_POLICY")
            }
            (findViewById(R.id.mPrivacyPolicy) as YYTextView?)?.setText(spannableString)
            (findViewById(R.id.mPrivacyPolicy) as YYTextView?)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Covers the range from startIndex to just before endIndex with a click handler, a gray color
     * and NoUnderlineSpan. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
     * spans.
     */
    private fun SpannableString.setClickableSpan(startIndex: Int, endIndex: Int, function: () -> Unit) = apply {
        this.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    function()
                }
            },
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#FF666666")
            ), startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.setSpan(NoUnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun getDialogLinkManager(): DialogLinkManager {
        // Created on first use with the current context and reused for later dialogs.
        if (dialogLinkManager == null) {
            dialogLinkManager = DialogLinkManager(context)
        }
        return dialogLinkManager!!
    }

    private fun onKeyboardHidden() {}

    private fun resumeThirdLogin() {}

    // 视图缓存查找，视图未创建时返回 null
    protected fun findViewById(viewId: Int): View? {
        // A cached null counts as a miss and is looked up again. When the fragment has no view,
        // null is returned and nothing is cached.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[viewId]
        if (cached == null) {
            val fragmentView = view ?: return null
            cached = fragmentView.findViewById(viewId)
            cache[viewId] = cached
        }
        return cached
    }

    // 点击埋点 + 250ms 内重复点击忽略
    private fun clickDebouncing(target: View?, action: (View) -> Unit) {
        target?.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own time, and it is updated on ignored taps as well. Taps at
            // 0, 200 and 400 ms run only the first, because 400 - 200 is less than 250.
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    action(view)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * Always returns null here.
     */
    override fun getAccount(): String? {
        return null
    }

    protected open fun onStatusChanged(status: Int) {}

    protected open fun onAccountChanged(account: String?) {}

    protected open fun initLoginData() {}

    override fun refreshView() {

    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    class NoUnderlineSpan : UnderlineSpan() {
        /**
         * Uses the same gray as the ForegroundColorSpan and turns underlining off for the
         * clickable ranges.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(Color.parseColor("#FF666666"))
            // this prevented the clickable span to be underlined
            ds.setUnderlineText(false)
        }
    }
}
