/*
 * Runs the sign-in screen for the device's own phone number. It shows the number from
 * SimLoginController, a hint text with three tappable ranges, an agreement checkbox and buttons,
 * and hands each action to the presenter. initView wires all of this once, in a fixed order.
 * clearInput swaps the form for a loading bar, and showThirdLogin or showLoginTimeout bring the
 * form back. Each button listener keeps its own last-click time and drops taps that come within
 * 250 ms. The third hint range is throttled instead by the shared lastClickTime field against
 * CLICK_INTERVAL_MS.
 */
package com.yy.yylite.login.ui.sim

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.PrimaryColorUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.login.R
import com.yy.yylite.login.dialog.PrivacyConfirmLoginDialog
import com.yy.yylite.login.ui.LoginPrivacyStatistic
import com.yy.yylite.login.ui.LoginWindow
import kotlinx.android.synthetic.main.sim_login_pager.*
import satellite.yy.com.Satellite

private const val TAG = "SimLoginWindow"

/**
 * 本机号登陆窗口
 *
 */
@PresenterAttach(presenterClass = SimLoginPresenter::class)
class SimLoginWindow : LoginWindow<ISimLoginPresenter, ISimLoginView>(), ISimLoginView {
    /**
     * Sends the open event with the current remember-checkbox state, so it reflects the state at
     * the moment of the call.
     */
    override fun reportOpen() {
        reportSimLoginOpen(isRememberChecked())
    }

    /**
     * attachToRoot is false because the hosting framework adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = inflater.inflate(R.layout.sim_login_pager, container, false)

    /**
     * 初始化控件
     */
    override fun initView() {
        // markKeyboardShown fills in the phone number text, and getSmsCode sets whether the bottom
        // container shows. resetInputState styles and enables the login button and sets its
        // listener, and setupLoginByPhone builds the hint spans, which needs
        // presenter.isAuthSupported().
        setupBackButton()
        setupProtocol()
        markKeyboardShown()
        getSmsCode()
        resetInputState()
        setupThirdLoginButtons()
        setupLayoutListeners()
        setupLoginByPhone()
    }

    private var securityPhone: String? = null

    override fun clearInput() {
        // Hides the form and bottom row at once, shows the loading bar and runs a 250 ms alpha
        // fade from 1 to 0, then calls postTimeoutTask.
        mLoadingBar?.visibility = View.VISIBLE
        mLoginContainer?.visibility = View.INVISIBLE
        mBottomContainer?.visibility = View.INVISIBLE
        val animator = ObjectAnimator.ofFloat(mLoginContainer, "alpha", 1.0f, 0.0f)
        animator.duration = 250L
        animator.start()
        postTimeoutTask()
    }

    override fun showThirdLogin() {
        showPhoneLogin()
        mLoadingBar?.visibility = View.INVISIBLE
        mLoginContainer?.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(mLoginContainer, "alpha", 0.0f, 1.0f)
        animator.duration = 250L
        animator.start()
        // Puts the bottom container back, since clearInput left it INVISIBLE. It becomes VISIBLE
        // only if isRememberChecked(), otherwise GONE.
        getSmsCode()
    }

    override fun showLoginTimeout() {
        // Sends the verify code and restores the form first. Only when presenter.isSimAvailable()
        // is false does it go on to enable SIM login and open the phone login page. That page gets
        // a message saying the network looks poor and advising code login, with the flag false.
        presenter.sendVerifyCode()
        showThirdLogin()
        if (presenter.isSimAvailable()) return
        presenter.setSimLoginEnabled(true)
        presenter.gotoPhoneLoginPage("检测到您网络较差，建议用验证码登录", false)
    }

    private fun setupLayoutListeners() {
        mSmsLogin?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // The time is stored even for dropped taps, so a burst keeps being dropped. With
                // the last tap at 900, a tap at 1000 is dropped (100 < 250), and a tap at 1200 is
                // dropped too (200 < 250).
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    reportClick(mSmsLogin.id)
                    presenter.gotoPhoneLoginPage()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mMsgLogin?.setBackgroundResource(R.drawable.icon_yy_selector)
        mMsgLogin?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // thirdType is reset to None before reportThirdLoginStatus reads it. If the
                    // presenter is not an ISimLoginPresenter, the as? cast gives null and no SIM
                    // login starts.
                    thirdType = ThirdType.None
                    reportThirdLoginStatus()
                    (presenter as? ISimLoginPresenter)?.startSimLogin(activity)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mSwitchAccount?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Sends label 0003 under event 55501, then lets the presenter treat the tap as
                    // a network change.
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0003"))
                    presenter.onNetworkChanged()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * This checkbox is the single agreement state read by the protocol row, its change listener
     * and the login button.
     */
    override fun getAgreementBox(): CheckBox? = mCmccTextCB

    override fun setupProtocol() {
        mllProtocol?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // A tap anywhere on the protocol row flips the checkbox.
                    getAgreementBox()?.isChecked = getAgreementBox()?.isChecked?.not() ?: true
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // Any change, checked or unchecked, re-runs markKeyboardHidden, so the login button stays
        // enabled either way.
        getAgreementBox()?.setOnCheckedChangeListener { _, _ ->
            markKeyboardHidden()
        }
    }

    private fun markKeyboardShown() {
        // When getPhoneInfo3() or its securityphone is null, a fixed notice says the local number
        // cannot be read yet.
        if (SimLoginController.getPhoneInfo3()?.securityphone == null) {
            mPhoneNumTextView?.text = "暂时无法获取本机号码"
        } else {
            mPhoneNumTextView?.text = SimLoginController.getPhoneInfo3()?.securityphone
        }
    }

    override fun onResume() {
        super.onResume()
        // startCountdown runs on every resume, not only the first one.
        startCountdown()
    }

    private fun markKeyboardHidden() {
        // Gives the login button the primary text color and selector background and enables it,
        // whatever the agreement state.
        mLoginButton?.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
        mLoginButton?.setBackgroundResource(R.drawable.bg_preview_btn_selector)
        mLoginButton?.isEnabled = true
    }

    private fun resetInputState() {
        markKeyboardHidden()
        mLoginButton?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // A checked box goes straight on and reports the policy display. Otherwise a
                    // confirm dialog is shown, and only onConfirm continues, while cancel does
                    // nothing. fragmentManager!! throws if the window has no fragment manager at
                    // that point.
                    if (getAgreementBox()?.isChecked == true) {
                        getPhoneNum()
                        LoginPrivacyStatistic.reportPolicyShow("1", "1")
                    } else {
                        val mDialog = PrivacyConfirmLoginDialog.newInstance("1", "1")
                        mDialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
                            override fun onCancel() {}

                            override fun onConfirm() {
                                getPhoneNum()
                            }
                        })
                        mDialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        mFindPwd?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    reportClick(mFindPwd.id)
                    // The mFindPwd button opens the third-party login path through the presenter.
                    presenter.onThirdLoginClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    private fun getPhoneNum() {
        // Reports the login-button click, calls presenter.onBackPressed, then marks loginSubmitted
        // as true.
        reportClick(mLoginButton.id)
        presenter.onBackPressed()
        loginSubmitted = true
    }

    private fun getSmsCode() {
        // The bottom container is shown only when isRememberChecked(), and is GONE otherwise so it
        // takes no space.
        mBottomContainer?.visibility = if (isRememberChecked()) View.VISIBLE else View.GONE
    }

    /**
     * 协议提示文案超链接
     */
    private fun setupLoginByPhone() {
        // LinkMovementMethod is required for the ClickableSpans to receive taps; without it the
        // text is coloured but inert.
        mCmccTextHintView.text = updateLoginButtonState()
        mCmccTextHintView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateLoginButtonState(): SpannableString {
        // The span offsets below are fixed (8–18, 19–29, 31–43) and apply to whichever string is
        // chosen, so both resources must place their links there. A string shorter than 43
        // characters makes setSpan throw.
        val mCmccString = if (presenter.isAuthSupported()) SpannableString(RuntimeContext.sApplicationContext.getString(R.string.china_telecom_logint_text_hint))
        else SpannableString(RuntimeContext.sApplicationContext.getString(R.string.cmcc_logint_text_hint))
        // The first two ranges pass USER_REGISTRATION and PRIVACY_POLICY to checkPhone and have no
        // throttle.
        setClickableSpan(mCmccString, 8, 18) {
            presenter.checkPhone("USER_REGISTRATION")
        }
        setClickableSpan(mCmccString, 19, 29) {
            presenter.checkPhone("PRIVACY_POLICY")
        }
        setClickableSpan(mCmccString, 31, 43) {
            // The check is strictly greater, and the time is stored only when a tap passes. With a
            // pass at 1000, a tap at 1400 is ignored and 1501 passes.
            if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = System.currentTimeMillis()
                (presenter as? ISimLoginPresenter)?.fetchPhoneInfo()
            }
        }
        return mCmccString
    }

    /**
     * Used only by the third hint span; the button listeners each keep their own copy.
     */
    private var lastClickTime: Long = 0

    /**
     * Puts a click span, a #FF666666 colour and a no-underline span over the same range. It
     * changes the passed string in place and returns that same instance.
     */
    private fun setClickableSpan(mCmccString: SpannableString, start: Int, end: Int, clickAction: () -> Unit): SpannableString {
        mCmccString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mCmccString.setSpan(ForegroundColorSpan(Color.parseColor("#FF666666")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mCmccString.setSpan(LoginWindow.NoUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return mCmccString
    }

    /**
     * hdios上报
     */
    override fun reportStatus(status: String?) {
        // Sends label 0008 before passing the status on to reportSimLoginStatus.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0008"))
        reportSimLoginStatus(status)
    }

    override fun reportCantLogin() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0004"))
    }

    override fun reportClick(viewId: Int) {
        // Ids are compared at call time, so each synthetic view must exist when this runs.
        when (viewId) {
            // Ids not listed here are ignored. The back button reports only when isRememberChecked()
            // is false.
            mSmsLogin.id -> reportSimLoginEvent(isRememberChecked(), "0003")
            mFindPwd.id -> reportSimLoginEvent(isRememberChecked(), "0004")
            mLoginBack.id -> if (!isRememberChecked()) reportSimLoginEvent(false, "0008")
            mLoginButton.id -> HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0006"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * Milliseconds, used only by the third hint span's throttle.
 */
const val CLICK_INTERVAL_MS = 500

const val SECURITY_PHONE_KEY = "securityphone"
