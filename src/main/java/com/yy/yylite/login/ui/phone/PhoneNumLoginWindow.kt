/*
 * Builds the phone-number and SMS-code login screen: the user picks a country zone, enters a
 * number, requests a code and then confirms, with separate entries to third-party login and
 * password login. initView wires every control, and the two TextWatchers keep the "request code"
 * and "confirm" buttons in step with the typed input through updateLoginButtonState and
 * updateConfirmButton. Requesting a code fixes phoneNumber and starts a one-second Timer countdown
 * on a background thread; each tick posts its UI change to the main thread, and resetInputState
 * stops it. The presenter does the network work and calls back through the overridden view
 * methods, while a country picked elsewhere arrives through shared LiveData registered in onStart.
 */
package com.yy.yylite.login.ui.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYEditText
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.FragmentDataShareViewModel
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.login.R
import com.yy.yylite.login.dialog.PrivacyConfirmLoginDialog
import com.yy.yylite.login.event.CountrySelectedEventArgs
import com.yy.yylite.login.ui.LoginPrivacyStatistic
import com.yy.yylite.login.ui.LoginWindow
import com.yy.yylite.login.ui.country.CountryHelper
import com.yy.yylite.login.ui.sim.reportThirdLoginAlt
import com.yy.yylite.login.ui.sim.reportThirdLoginError
import com.yy.yylite.login.ui.sim.reportThirdLoginEvent
import com.yy.yylite.login.ui.sim.reportThirdLoginOpen
import com.yy.yylite.login.ui.sim.reportThirdLoginToggle
import java.util.Timer
import java.util.TimerTask
import satellite.yy.com.Satellite

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = PhoneNumLoginPresenter::class)
class PhoneNumLoginWindow : LoginWindow<IPhoneNumLoginPresenter, IPhoneNumLoginView>(), IPhoneNumLoginView {

    /**
     * True while the resend countdown runs; updateLoginButtonState keeps the request button
     * disabled while it is set, even for a valid number.
     */
    private var timerActive = false
    /**
     * Task that drives the countdown; it is created anew on each code request.
     */
    private var countdownTask: TimerTask? = null
    /**
     * Timer that runs countdownTask; onDestroyView and resetInputState cancel it.
     */
    private var countdownTimer: Timer? = null
    /**
     * Becomes true on the first successful code request; setupLayoutListeners refuses to submit
     * until then.
     */
    private var tokenRequested = false
    /**
     * Optional message read from the fragment arguments and shown as a delayed toast on each
     * resume when non-empty.
     */
    private var simTipsMsg: String? = null
    /**
     * Seconds left before the code can be requested again; it is reset to 60 on request, reset and
     * view destruction.
     */
    private var countdown = 60
    /**
     * Zone code in "00" form, converted from "+" form by setCountryInfo; empty until a country is
     * set, and empty is treated like "0086" by the validity checks.
     */
    private var countryCode = ""
    /**
     * Number captured when the code was requested and reused for verification, so later edits to
     * the field do not change what gets submitted.
     */
    private var phoneNumber = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the tips message before the base setup runs.
        simTipsMsg = arguments?.getString("KEY_SIM_TIPS_MSG")
        super.onCreate(savedInstanceState)
    }


    override fun reportOpen() {
        // Reports the screen opening together with the remember-checkbox state.
        reportThirdLoginOpen(isRememberChecked())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_mobile_phone_num_login_activity, container, false)
    }


    /**
     * Shows the progress overlay before the base class clears input; showThirdLogin hides it
     * again.
     */
    override fun clearInput() {
        // Guard against touching the view once the fragment is no longer added, since requireView
        // would throw.
        if (!isAdded) return

        requireView().findViewById<YYRelativeLayout>(R.id.mProgressbarLayout).visibility = View.VISIBLE
        super.clearInput()
    }

    override fun showThirdLogin() {
        if (!isAdded) return

        requireView().findViewById<YYRelativeLayout>(R.id.mProgressbarLayout).visibility = View.GONE
        super.showThirdLogin()
    }

    /**
     * Wires all listeners. Each click handler ignores a tap that arrives within 250 ms of the
     * previous tap, and it updates lastClickTime even on ignored taps, so rapid repeated tapping
     * keeps being dropped until a 250 ms gap occurs.
     */
    override fun initView() {

        // A touch on the background hides the keyboard; returning false lets the touch continue to
        // the normal handling.
        requireView().findViewById<YYRelativeLayout>(R.id.mContainerLayout)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ImeUtil.hideIME(context, requireView().findViewById<YYRelativeLayout>(R.id.mContainerLayout))
            }
            return@setOnTouchListener false
        }

        // The back button reports with a false remember flag and closes the window.
        requireView().findViewById<SimpleTitleBar>(R.id.mTitleBar).setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    reportThirdLoginEvent(false, "0006")
                    finish()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // The support link and the find-password link both open third-party login, but they report
        // different statistics.
        requireView().findViewById<YYTextView>(R.id.mSupport)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                            .eventId("55503")
                            .label("0002")
                    )
                    presenter.onThirdLoginClick();
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        requireView().findViewById<YYTextView>(R.id.mFindPwd)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    val view = requireView().findViewById<YYTextView>(R.id.mFindPwd)
                    reportClick(view.id)
                    presenter.onThirdLoginClick();
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        requireView().findViewById<YYRelativeLayout>(R.id.mCountrySelect)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i("PhoneNumLoginWindow") { "mCountrySelect clicked" }
                    val view = requireView().findViewById<YYRelativeLayout>(R.id.mCountrySelect)
                    reportClick(view.id)
                    presenter.showCountrySelect(activity);
                }
                lastClickTime = System.currentTimeMillis()
            }
        })


        requireView().findViewById<LinearLayout>(R.id.mCountryZoneSelector)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    HiidoStatis.reportEvent(
                        HiidoEvent.obtain()
                            .eventId("55503")
                            .label("0014")
                    )
                    presenter.showCountrySelect(activity);
                }
                lastClickTime = System.currentTimeMillis()
            }
        })


        // Typing in the code field only affects the confirm button, which enables when the field
        // holds exactly 6 characters.
        requireView().findViewById<YYEditText>(R.id.mInputToken).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    updateConfirmButton()
                }
            })
        }

        requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // The clear icon shows only when the field is both non-empty and focused; after
                // that both button states are recomputed from the new text.
                override fun afterTextChanged(s: Editable) {
                    requireView().findViewById<ImageView>(R.id.mDeletePhoneNum)?.apply {
                        visibility = if (s.length > 0 &&
                                requireView().findViewById<YYEditText>(R.id.mPhoneNum).isFocused)
                            View.VISIBLE else View.GONE
                    }
                    updateLoginButtonState()
                    updateConfirmButton()
                }
            })
        }

        requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i("PhoneNumLoginWindow") { "mReqSMSTokenBtn clicked." }
                    // checkNetToast gates the request, so nothing changes state when it returns
                    // false.
                    if (NetworkUtils.checkNetToast(context)) {
                        tokenRequested = true
                        countdown = 60
                        // With the "0086" zone or no zone, the raw input is used; otherwise the
                        // zone is prefixed, e.g. zone "0044" with input "7700900" gives
                        // "00447700900".
                        phoneNumber = if (countryCode == "0086") {
                            requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.text.toString()
                        } else {
                            countryCode + requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.text.toString()
                        }
                        // Moves focus to the code field so the user can type the code straight
                        // away.
                        requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.clearFocus()
                        requireView().findViewById<YYEditText>(R.id.mInputToken).requestFocus()
                        val view = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
                        // Disables the button at once; the countdown started below then keeps it
                        // disabled and shows the remaining seconds.
                        view.isClickable = false
                        requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn).setTextColor(resources.getColor(R.color.btn_disable_text))
                        presenter.sendSmsCode(phoneNumber)
                        setupLoginByPhone()
                        val cview = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
                        reportClick(cview.id)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // The request button starts disabled; updateLoginButtonState enables it once the number is
        // valid.
        requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)?.isClickable = false


        requireView().findViewById<YYTextView>(R.id.mConfirmBtn)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i("PhoneNumLoginWindow") { "mConfirmBtn clicked." }
                    // Without a checked agreement box, a privacy dialog is shown first and
                    // submission happens only from its confirm callback; with the box checked, the
                    // code submits directly and reports the policy shown.
                    val agreementBox = getAgreementBox()
                    if (agreementBox == null || !agreementBox.isChecked) {
                        val dialog = PrivacyConfirmLoginDialog.newInstance("1", "2")
                        dialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
                            override fun onConfirm() {
                                setupLayoutListeners();
                            }

                            override fun onCancel() {
                            }
                        })
                        // Requires the fragment to have a FragmentManager, otherwise the !!
                        // throws.
                        dialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
                    } else{
                        setupLayoutListeners();
                        LoginPrivacyStatistic.instance.reportPolicyShow("1", "2")
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })


        requireView().findViewById<ImageView>(R.id.mDeletePhoneNum)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.apply { setText("") }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // Password login starts the login flow with a false flag, while the message-login icon in
        // markKeyboardHidden passes true.
        requireView().findViewById<YYTextView>(R.id.mLoginByPasswd)?.apply {
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        presenter.startLoginWithFlag(activity, false);
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }

        // Sets up the bottom third-party area, the privacy text and the protocol row once the
        // listeners exist.
        markKeyboardHidden()
        setupPrivacyText()
        setupProtocol()
    }

    /**
     * Submits the entered code. It stops early with no network, with no code requested yet, or
     * with an empty code field; otherwise it verifies the code for an existing user or logs in by
     * number and code, then marks the login as submitted.
     */
    private fun setupLayoutListeners() {
        if (!NetworkUtils.checkNetToast(context)) return
        if (!tokenRequested) {
            showToast("请先获取验证码")
            return
        }
        val token = requireView().findViewById<YYEditText>(R.id.mInputToken)?.text?.toString() ?: ""
        if (token.isNotEmpty()) {
            if (presenter.isUserExist()) {
                presenter.verifySmsCode(phoneNumber, token)
            } else {
                presenter.loginByMobileAndSms(phoneNumber, token)
            }
            loginSubmitted = true
            val vview = requireView().findViewById<YYTextView>(R.id.mConfirmBtn)
            reportClick(vview.id)
        } else {
            showToast("请重新获取验证码")
        }
    }

    /**
     * Called on every resume, so a non-empty tips message is toasted again each time the screen
     * returns; the 200 ms delay posts it after the resume work finishes.
     */
    private fun markKeyboardShown() {
        if (simTipsMsg.isNullOrEmpty()) return
        YYTaskExecutor.postToMainThread(Runnable {
            ToastUtils.showToast(context, simTipsMsg!!, Toast.LENGTH_SHORT).show()
        }, 200)
    }

    /**
     * The bottom container is visible only while the remember checkbox is checked; this also
     * attaches the message-login icon, which clears thirdType before reporting and starting the
     * login.
     */
    private fun markKeyboardHidden() {
        if (isRememberChecked()) {
            requireView().findViewById<YYRelativeLayout>(R.id.mBottomContainer).visibility = View.VISIBLE
        } else {
            requireView().findViewById<YYRelativeLayout>(R.id.mBottomContainer).visibility = View.GONE
        }

        setupThirdLoginButtons()
        requireView().findViewById<YYImageView>(R.id.mMsgLogin).setBackgroundResource(R.drawable.icon_yy_selector)
        requireView().findViewById<YYImageView>(R.id.mMsgLogin).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    thirdType = ThirdType.None
                    reportThirdLoginStatus()
                    presenter.startLoginWithFlag(activity, true);
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * Tapping anywhere on the protocol row flips the agreement box, and any change to the box
     * re-evaluates the confirm button.
     */
    override fun setupProtocol() {
        requireView().findViewById<LinearLayout>(R.id.mllProtocol)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    getAgreementBox()?.apply { isChecked = !(getAgreementBox()?.isChecked ?: false) }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        getAgreementBox()?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateConfirmButton()
            }

        })
    }


    /**
     * Refreshes both buttons on every resume, so state changed while paused, such as a new zone,
     * is reflected.
     */
    override fun onResume() {
        super.onResume()
        KLog.i("PhoneNumLoginWindow") { "onResume()" }
        updateConfirmButton()
        updateLoginButtonState()
        markKeyboardShown()
    }

    /**
     * Stops the countdown when the view goes away, so the timer stops posting updates for a view
     * that no longer exists, and clears timerActive for a rebuilt view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer?.apply { cancel() }
        countdown = 60
        timerActive = false
    }

    /**
     * Schedules the task with no delay and a 1000 ms period. Starting from 60, ticks show 60, 59 …
     * 1, one per second; the tick that finds countdown at 0 posts resetInputState, which cancels
     * the timer and re-enables the button. run executes on the timer thread, so views are only
     * touched inside posted runnables.
     */
    private fun setupLoginByPhone() {
        countdownTimer = Timer()
        timerActive = true
        countdownTask = object : TimerTask() {
            override fun run() {
                if (countdown > 0) {
                    // The text is formatted on the timer thread and only applied on the main
                    // thread, and only while the fragment is still added.
                    val str = resources.getString(R.string.resend_format)
                    val resentString = String.format(str, countdown)
                    YYTaskExecutor.postToMainThread(Runnable {
                        if (isAdded) {
                            val cview = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
                            cview.setText(resentString)
                        }
                    })
                } else {
                    YYTaskExecutor.postToMainThread(Runnable {
                        resetInputState()
                    })
                }
                countdown -= 1;
            }

        }
        countdownTimer?.schedule(countdownTask, 0, 1000)
    }

    /**
     * With no zone or the "0086" zone, a number is valid only if it has 11 characters and starts
     * with "1"; any other zone accepts any non-empty input. The button is enabled only for a valid
     * number with no countdown running.
     */
    private fun updateLoginButtonState() {
        val phone = requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.text?.toString() ?: ""
        val isArea = countryCode != "" && countryCode != "0086"
        val isCheckRule = (countryCode == "" || countryCode == "0086")
                && phone.startsWith("1") && phone.length == 11
        val isValid = (isArea || isCheckRule) && phone.length > 0
        if (isValid && !timerActive) {
            val view = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
            view?.setTextColor(resources.getColor(R.color.color_phone_number_hight_light))
            val cview = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
            cview?.isClickable = true
        } else {
            val view = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
            view?.setTextColor(resources.getColor(R.color.btn_disable_text))
            val cview = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
            cview?.isClickable = false
        }
    }

    /**
     * Enables confirm when the code has exactly 6 characters and the number passes the same rule
     * as above. Because && binds tighter than ||, a non-"0086" zone passes even with an empty
     * number field.
     */
    private fun updateConfirmButton() {
        val phone = requireView().findViewById<YYEditText>(R.id.mPhoneNum)?.text?.toString() ?: ""
        val isArea = countryCode != "" && countryCode != "0086"
        val validPhoneNum = isArea || phone.startsWith("1") && phone.length == 11
        val smsCode = requireView().findViewById<YYEditText>(R.id.mInputToken).text.toString()
        if (smsCode.length == 6 && validPhoneNum) {
            requireView().findViewById<YYTextView>(R.id.mConfirmBtn).apply {
                setBackgroundResource(R.drawable.bg_preview_btn_selector)
                setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            }
            val view = requireView().findViewById<YYTextView>(R.id.mConfirmBtn)
            view?.isEnabled = true
        } else {
            requireView().findViewById<YYTextView>(R.id.mConfirmBtn).apply {
                setBackgroundResource(R.drawable.bg_input_unclickable)
                setTextColor(resources.getColor(R.color.btn_disable_text))
            }
            val view = requireView().findViewById<YYTextView>(R.id.mConfirmBtn)
            view?.isEnabled = false
        }
    }

    /**
     * Ends the countdown and restores the request button to its clickable, highlighted,
     * initial-text state; it is called by the final timer tick and by the presenter.
     */
    override fun resetInputState() {
        if (!isAdded) return
        countdown = 60
        timerActive = false
        val view = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
        view.isClickable = true
        requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn).setTextColor(resources.getColor(R.color.color_phone_number_hight_light))
        val cview = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
        cview.setText("获取验证码")
        countdownTimer?.apply { cancel() }
    }

    /**
     * Shows the country name and number through a two-string format, then stores the number with
     * "+" turned into "00", e.g. "+44" becomes "0044".
     */
    override fun setCountryInfo(country: CountryHelper.CountryInfo) {
        if (!isAdded) return
        requireView().findViewById<YYTextView>(R.id.mCountryZoneNum).apply {
            val str = resources.getString(R.string.two_string_format)
            val formatStr = String.format(str, country.name, country.number)
            setText(formatStr)
            countryCode = country.number.replace("+", "00")
            KLog.i("PhoneNumLoginWindow") { "mZoneNum : $countryCode" }
        }

    }

    override fun getPhoneNum(): String {
        return phoneNumber
    }

    /**
     * Explicitly picks the interface's implementation of showToast over the base class's.
     */
    override fun showToast(value: String?) {
        super<IPhoneNumLoginView>.showToast(value)
    }

    override fun getSmsCode(): String {
        // Returns an empty string when the fragment is not added, instead of reading from a
        // missing view.
        if (!isAdded) return ""
        return requireView().findViewById<YYEditText>(R.id.mInputToken).text.toString()
    }

    override fun reportStatus(status: String?) {
        reportThirdLoginError(status)
    }

    /**
     * Matches the given id against four controls and sends the matching report; any other id
     * reports nothing.
     */
    override fun reportClick(httpCode: Int) {
        if (!isAdded) return
        val view = requireView().findViewById<YYRelativeLayout>(R.id.mCountrySelect)
        if (httpCode == view.id) {
            reportThirdLoginAlt(isRememberChecked())
            return
        }
        val cview = requireView().findViewById<YYTextView>(R.id.mFindPwd)
        if (httpCode == cview.id) {
            reportThirdLoginEvent(isRememberChecked(), "0002")
            return
        }
        val ccview = requireView().findViewById<YYTextView>(R.id.mConfirmBtn)
        if (httpCode == ccview.id) {
            reportThirdLoginEvent(isRememberChecked(), "0004")
            return
        }
        val cccview = requireView().findViewById<YYTextView>(R.id.mReqSMSTokenBtn)
        if (httpCode == cccview.id) {
            reportThirdLoginToggle(isRememberChecked())
            return
        }
    }

    /**
     * Observes the shared country-selection LiveData for this fragment's lifecycle. After handling
     * one value, the observer removes itself before setting the value to null, so that null never
     * reaches it, and a later observer does not replay the old selection. Each onStart registers a
     * fresh observer.
     */
    override fun onStart() {
        super.onStart()
        val liveData = YYViewModelProviders.of()[FragmentDataShareViewModel::class.java].getBusinessLiveData(
            CountrySelectedEventArgs::class.java
        )
        val observer = object : Observer<Any> {
            override fun onChanged(data: Any?) {
                onCountrySelected(data as CountrySelectedEventArgs?)
            }


            fun onCountrySelected(data: CountrySelectedEventArgs?) {
                data?.apply {
                    country?.apply {
                        setCountryInfo(this)
                    }
                }
                liveData?.removeObserver(this)
                liveData?.setValue(null)
            }
        }
        liveData?.observe(this, observer)
    }
}
