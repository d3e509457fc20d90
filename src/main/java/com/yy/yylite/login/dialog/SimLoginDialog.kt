/*
 * Drives a SIM-based login screen: it shows the number from SimLoginController, gates the main
 * login button on an agreement checkbox, and offers SMS, account and phone-number login as other
 * routes. initView wires every view once, in a fixed order. clearInput and showThirdLogin switch
 * between a loading state and the form, and clearInput arms a timeout that ends in onLoginTimeout.
 * Work goes through the presenter. SimLoginDialogPresenter calls switchToPhoneNumLogin when a
 * login fails.
 */
package com.yy.yylite.login.dialog

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.yy.appbase.CoreError
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.PrimaryColorUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.ui.LoginPrivacyStatistic
import com.yy.yylite.login.ui.sim.ISimLoginPresenter
import com.yy.yylite.login.ui.sim.ISimLoginView
import com.yy.yylite.login.ui.sim.SimLoginController
import com.yy.yylite.login.ui.sim.reportSimLoginOpen
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = SimLoginDialogPresenter::class)
class SimLoginDialog : LoginDialog<ISimLoginDialogPresenter, ISimLoginView>(), ISimLoginView {
    /**
     * Timestamp of the last accepted tap on the third hint span, used to allow at most one
     * fetchPhoneInfo per 500 ms.
     */
    private var lastClickTime = 0L
    private var tipsMessage: String? = null

    /**
     * Reports that the screen opened, along with the current state of the remember checkbox.
     */
    override fun initLoginData() {
        reportSimLoginOpen(isRememberChecked())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sim_login_dialog, container, false)
    }

    /**
     * Hides the protocol row, then wires each part. updateLoginButton runs last and needs both the
     * presenter and a non-null context.
     */
    override fun initView() {
        view?.findViewById<LinearLayout>(R.id.llProtocol)?.setVisibility(View.GONE)
        initBackAndSupport()
        getPhoneNum()
        initProtocolCheck()
        initPhoneLoginSwitch()
        resumeThirdLogin()
        initThirdLoginButtons()
        resetInputState()
        updateLoginButton()
        initTitle(view?.findViewById<TextView>(R.id.mTitleBar), view?.findViewById<YYImageView>(R.id.mLoginBack))
    }

    /**
     * Enters the loading state. INVISIBLE keeps the layout space, so restoring the form does not
     * shift the layout. The container's alpha fades from 1 to 0 over 250 ms, and then the
     * base-class timeout is armed.
     */
    override fun clearInput() {
        view?.findViewById<ProgressBar>(R.id.mLoadingBar)?.setVisibility(View.VISIBLE)
        view?.findViewById<YYLinearLayout>(R.id.mLoginContainer)?.setVisibility(View.INVISIBLE)
        view?.findViewById<View>(R.id.mBottomContainer)?.setVisibility(View.INVISIBLE)
        ObjectAnimator.ofFloat(view?.findViewById<YYLinearLayout>(R.id.mLoginContainer), "alpha", 1f, 0f).apply {
            duration = 250L
            start()
        }
        armLoginTimeout()
    }

    /**
     * Reverses clearInput: the progress bar is hidden and the container fades back in over 250 ms.
     * initPhoneLoginSwitch then makes the bottom container visible again.
     */
    override fun showThirdLogin() {
        showPhoneLogin()
        view?.findViewById<ProgressBar>(R.id.mLoadingBar)?.setVisibility(View.INVISIBLE)
        view?.findViewById<YYLinearLayout>(R.id.mLoginContainer)?.setVisibility(View.VISIBLE)
        ObjectAnimator.ofFloat(view?.findViewById<YYLinearLayout>(R.id.mLoginContainer), "alpha", 0f, 1f).apply {
            duration = 250L
            start()
        }
        initPhoneLoginSwitch()
    }

    /**
     * Sends a verify code and restores the form. If a SIM is available, the user stays on this
     * screen. Otherwise SIM login is enabled and the phone login page opens with a tip message and
     * a false flag.
     */
    override fun onLoginTimeout() {
        presenter.sendVerifyCode()
        showThirdLogin()
        if (presenter.isSimAvailable()) {
            return
        }
        presenter.setSimLoginEnabled(true)
        presenter.gotoPhoneLoginPage("检测到您网络较差，建议用验证码登录", false)
    }

    /**
     * Each listener keeps its own lastClickMillis and updates it even on dropped clicks. A steady
     * burst of taps spaced under 250 ms apart therefore stays dropped: taps at 1000, 1200 and 1400
     * ms run only the first.
     */
    private fun resetInputState() {
        view?.findViewById<YYTextView>(R.id.mSmsLogin)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickMillis = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickMillis < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // onStatusChanged is empty in this class, so only the presenter call has an
                    // effect here.
                    onStatusChanged(view?.findViewById<YYTextView>(R.id.mSmsLogin)!!.id)
                    presenter.startLoginWithFlag(activity, true)
                }
                lastClickMillis = System.currentTimeMillis()
            }
        })
        view?.findViewById<YYImageView>(R.id.mMsgLogin)?.setBackgroundResource(R.drawable.icon_yy_selector)
        view?.findViewById<YYImageView>(R.id.mMsgLogin)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickMillis = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickMillis < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    setThirdType(ThirdType.None)
                    openYYAccountDialog()
                }
                lastClickMillis = System.currentTimeMillis()
            }
        })
        view?.findViewById<YYTextView>(R.id.mSwitchAccount)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickMillis = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickMillis < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // The phone-number dialog receives this dialog's own arguments unchanged.
                    this@SimLoginDialog.showSubDialog(PhoneNumLoginDialog().apply {
                        this.arguments = this@SimLoginDialog.arguments
                    }, "PhoneNumLoginDialog")
                }
                lastClickMillis = System.currentTimeMillis()
            }
        })

    }

    /**
     * Intentionally empty here. The base class may call it, but it does nothing in this dialog.
     */
    override fun onStatusChanged(status: Int) {}

    /**
     * Re-applies the enabled styling of the login button whenever the protocol state changes.
     */
    override fun onProtocolChanged() {
        getSmsCode()
    }

    /**
     * Returns the checkbox that the login button listener reads before it logs in. It is null if
     * the view is gone.
     */
    override fun getAgreementBox(): CheckBox? {
        return view?.findViewById<CheckBox>(R.id.mCmccTextCB)
    }

    /**
     * When the phone info or its securityphone is null, a fixed literal is shown. getPhoneInfo3 is
     * read twice.
     */
    private fun getPhoneNum() {
        if (SimLoginController.getPhoneInfo3()?.securityphone == null) {
            view?.findViewById<TextView>(R.id.mPhoneNumTextView)?.text = "11111100000"
        } else {
            view?.findViewById<TextView>(R.id.mPhoneNumTextView)?.text = SimLoginController.getPhoneInfo3()?.securityphone
        }
    }

    /**
     * Restarts the base-class countdown each time the dialog resumes.
     */
    override fun onResume() {
        super.onResume()
        startCountdown()
    }

    /**
     * Only styles and enables mLoginButton, using the primary text color and a selector
     * background.
     */
    private fun getSmsCode() {
        view?.findViewById<YYTextView>(R.id.mLoginButton)?.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
        view?.findViewById<YYTextView>(R.id.mLoginButton)?.setBackgroundResource(R.drawable.bg_preview_btn_selector)
        view?.findViewById<YYTextView>(R.id.mLoginButton)?.setEnabled(true)
    }

    override fun onAccountChanged(account: String?) {}

    /**
     * Enables the login button before attaching its listener.
     */
    private fun resumeThirdLogin() {
        getSmsCode()
        view?.findViewById<YYTextView>(R.id.mLoginButton)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickMillis = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickMillis < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    val agreeCb = getAgreementBox()
                    // A missing checkbox counts as unchecked, so the confirmation dialog is shown.
                    // The policy report is sent only on the already-checked path.
                    if (agreeCb != null && agreeCb.isChecked) {
                        performLogin()
                        LoginPrivacyStatistic.reportPolicyShow("2", "1")
                    } else {
                        val dialog = PrivacyConfirmLoginDialog.newInstance("2", "1")
                        dialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
                            // Confirming logs in. Cancelling leaves the screen unchanged.
                            override fun onConfirm() {
                                performLogin()
                            }

                            override fun onCancel() {}
                        })
                        // Requires the fragment to be attached, because fragmentManager is
                        // asserted non-null.
                        dialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
                    }
                }
                lastClickMillis = System.currentTimeMillis()
            }
        })

        view?.findViewById<YYTextView>(R.id.mFindPwd)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickMillis = 0L

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickMillis < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    view?.findViewById<YYTextView>(R.id.mFindPwd)?.id?.let { onStatusChanged(it) }
                    // The find-password entry hands off to the presenter's third-party login click
                    // handler.
                    presenter.onThirdLoginClick()
                }
                lastClickMillis = System.currentTimeMillis()
            }
        })
    }


    /**
     * Notifies the status change with the button id, lets the presenter handle the back action,
     * and then marks login as started in the base class.
     */
    private fun performLogin() {
        view?.findViewById<YYTextView>(R.id.mLoginButton)?.let {
            onStatusChanged(it.id)
        }
        presenter.onBackPressed()
        setLoginStarted(true)
    }

    private fun initPhoneLoginSwitch() {
        view?.findViewById<View>(R.id.mBottomContainer)?.setVisibility(View.VISIBLE)
    }

    /**
     * LinkMovementMethod is what routes taps to the ClickableSpans. Without it the hint text would
     * not respond to clicks.
     */
    private fun updateLoginButton() {
        initPrivacyText()
        val hint = view?.findViewById<YYTextView>(R.id.mCmccTextHintView)!!
        hint.text = initRootClickListener()
        hint.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Picks one of two hint strings, depending on whether the presenter supports auth. It then
     * marks fixed character ranges [8,18), [19,29) and [31,43) as links. Both strings must be at
     * least 43 characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private fun initRootClickListener(): SpannableString {
        val string = if (presenter.isAuthSupported()) {
            SpannableString(context!!.getString(R.string.china_telecom_logint_text_hint))
        } else {
            SpannableString(context!!.getString(R.string.cmcc_logint_text_hint))
        }
        setClickableSpan(string, 8, 18) {
            presenter.checkPhone("USER_REGISTRATION")
        }
        setClickableSpan(string, 19, 29) {
            presenter.checkPhone("PRIVACY_POLICY")
        }
        setClickableSpan(string, 31, 43) {
            // Unlike the view listeners, lastClickTime is updated only on accepted taps. With
            // lastClickTime 1000, a tap at 1300 gives 300, which is not over 500, so it is
            // ignored; a tap at 1600 gives 600 and is accepted. The fetch runs only if the
            // presenter implements ISimLoginPresenter.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                (presenter as? ISimLoginPresenter)?.fetchPhoneInfo();
            }
        };
        return string

    }

    private
    /**
     * Puts three spans on the same range: the click action, a gray color and no underline. It
     * returns the same mutated string. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * outside the span.
     */
    fun setClickableSpan(string: SpannableString, start: Int, end: Int, action: () -> (Unit)): SpannableString {
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(ForegroundColorSpan(Color.parseColor("#FF666666")), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(LoginDialog.NoUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }


    /**
     * The error is not read. The new dialog gets a fresh bundle that holds only the tip, unlike
     * the switch-account path, which passes this dialog's arguments.
     */
    fun switchToPhoneNumLogin(err: CoreError) {
        val bundle = Bundle().apply {
            // The tip is stored in the phone-number dialog's arguments under KEY_SIM_TIPS_MSG before
            // that dialog is shown.
            putString("KEY_SIM_TIPS_MSG", "服务器开小差了，建议用验证码方式登录")
        }
        val dialog = PhoneNumLoginDialog()
        dialog.arguments = bundle
        showSubDialog(dialog, "PhoneNumLoginDialog")
    }


}
