/*
 * Runs an SMS-code login dialog. The user picks a country, types a phone number and requests a
 * code, then types the code and confirms. A country choice arrives through shared LiveData
 * observed in onStart and sets zoneCode. Text watchers then enable the request and confirm buttons
 * from zoneCode and the typed text. A request freezes the number into fullPhoneNum, sends it
 * through the presenter and starts a 60-second countdown on a Timer thread, which posts its UI
 * updates to the main thread. Confirming checks the agreement box and then calls the presenter's
 * verify or login path, using fullPhoneNum. The countdown stops in onPause and restarts from the
 * remaining count in onResume.
 */
package com.yy.yylite.login.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.FragmentDataShareViewModel
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.event.CountrySelectedEventArgs
import com.yy.yylite.login.ui.LoginPrivacyStatistic
import com.yy.yylite.login.ui.country.CountryHelper
import com.yy.yylite.login.ui.phone.IPhoneNumLoginPresenter
import com.yy.yylite.login.ui.phone.IPhoneNumLoginView
import com.yy.yylite.login.ui.sim.reportThirdLoginOpen
import kotlinx.android.synthetic.main.layout_mobile_phone_num_login_dialog.*
import satellite.yy.com.Satellite
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as both the dialog and the IPhoneNumLoginView whose methods (resetInputState,
 * setCountryInfo, getPhoneNum, getSmsCode, showToast) the attached presenter can call.
 */
@PresenterAttach(presenterClass = PhoneNumLoginDialogPresenter::class)
class PhoneNumLoginDialog : LoginDialog<IPhoneNumLoginPresenter, IPhoneNumLoginView>(),
    IPhoneNumLoginView {

    companion object {
        const val TAG = "PhoneNumLoginDialog"
    }

    private lateinit var mRoot: View
    /**
     * Seconds left before the request button re-enables; the timer task decrements it once per
     * tick and resetInputState sets it back to 60.
     */
    private var countdown = 60
    /**
     * True from the first countdown tick scheduling until resetInputState, including while paused,
     * so onResume knows to restart the timer and updateRequestButton keeps the button disabled.
     */
    private var isCounting = false
    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null
    /**
     * Empty until setCountryInfo runs; an empty value counts as neither overseas nor "0086" in the
     * button checks.
     */
    private var zoneCode: String = ""
    /**
     * Number frozen at the moment a code is requested; confirmLogin and getPhoneNum use it, so
     * edits to the field after the request do not change what is submitted.
     */
    private var fullPhoneNum: String = ""
    private var tokenRequested = false   // 用户本次会话是否已请求过验证码
    private var simTipsMsg: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRoot = inflater.inflate(R.layout.layout_mobile_phone_num_login_dialog, container, false)
        return mRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tip text comes from the arguments bundle and is shown on every resume by
        // showSimTips.
        simTipsMsg = arguments?.getString("KEY_SIM_TIPS_MSG")
    }

    override fun initLoginData() {
        reportThirdLoginOpen(isRememberChecked())
    }

    /**
     * Hides the input area behind the progress bar; showThirdLogin reverses both visibilities.
     */
    override fun clearInput() {
        mLoginContainer?.visibility = View.INVISIBLE
        mProgressbarLayout?.visibility = View.VISIBLE
    }

    override fun showThirdLogin() {
        mLoginContainer?.visibility = View.VISIBLE
        mProgressbarLayout?.visibility = View.GONE
    }

    override fun initView() {
        // Returning false leaves the touch unconsumed, so the layout still handles it after the
        // keyboard is hidden.
        mContainerLayout?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                ImeUtil.hideIME(context, mContainerLayout)
            }
            false
        }
        initPrivacyText()

        //返回键
        mLoginBack?.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp. It is updated even on aborted clicks, so taps
            // at 0, 200 and 400 ms run only the first: 200 is under 250, and 400 is only 200 after
            // the previous tap.
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //客服
        mSupport?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    presenter.onThirdLoginClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //登录方式切换
        mLoginByPasswd?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Reuses this dialog's arguments bundle when it exists, so the sub-dialog also
                    // receives KEY_SIM_TIPS_MSG along with the isYYAccount flag.
                    val bundle = (this@PhoneNumLoginDialog.arguments ?: Bundle()).apply {
                        putBoolean("isYYAccount", true)
                    }
                    val fragment = LoginDialog<IPhoneNumLoginPresenter, IPhoneNumLoginView>()
                    fragment.arguments = bundle
                    showSubDialog(fragment, "YYAccount")
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //选择国家地区
        mCountrySelect?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i(TAG) { "mCountrySelect clicked" }
                    onStatusChanged(mCountrySelect.id)
                    presenter.showCountrySelect(context as FragmentActivity)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //选择国家地区
        mCountryZoneSelector?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    presenter.showCountrySelect(context as FragmentActivity)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //验证码状态监听
        mInputToken.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateConfirmButton()
            }
        })
        //手机号状态监听
        mPhoneNum?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The clear icon shows only when there is text and the field has focus; focus
                // moves away on a code request, which hides it at the next edit.
                mDeletePhoneNum.visibility = if (s.isNotEmpty() && mPhoneNum.isFocused) View.VISIBLE else View.GONE
                updateRequestButton()
                updateConfirmButton()
            }
        })
        //获取验证码
        mReqSMSTokenBtn?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i(TAG) { "mReqSMSTokenBtn clicked." }
                    if (NetworkUtils.checkNetToast(context)) {
                        // Marks that a code was requested so confirmLogin stops blocking; it is
                        // never reset back to false in this class.
                        tokenRequested = true
                        countdown = 60

                        // For zone "0086" the bare number is sent. Any other code, including an
                        // empty one, is prepended: zone "001" with "5551234" gives "0015551234".
                        fullPhoneNum = if (zoneCode == "0086") {
                            mPhoneNum.text.toString()
                        } else {
                            zoneCode + mPhoneNum.text.toString()
                        }

                        mPhoneNum.clearFocus()
                        mInputToken.requestFocus()
                        // Disables the button at once; it stays disabled until resetInputState
                        // runs when the countdown reaches zero.
                        view.isClickable = false
                        mReqSMSTokenBtn?.setTextColor(resources.getColor(R.color.btn_disable_text))
                        presenter.sendSmsCode(fullPhoneNum)
                        startResendCountdown()
                        onStatusChanged(view.id)
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //获取验证码
        mReqSMSTokenBtn?.isClickable = false

        //登录或注册
        mConfirmBtn?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i(TAG) { "mConfirmBtn clicked." }
                    //判断是否同意协议
                    val checkBox = getAgreementBox()
                    // A missing checkbox is treated like an unchecked one and goes to the
                    // confirmation dialog.
                    if (checkBox != null && checkBox.isChecked) {
                        confirmLogin()
                        LoginPrivacyStatistic.reportPolicyShow("2", "2")
                    } else {
                        val confirmDialog = PrivacyConfirmLoginDialog.newInstance("2", "2")
                        // Only onConfirm proceeds to login; cancelling leaves the form unchanged
                        // and sends no request.
                        confirmDialog.listener = (object : PrivacyConfirmLoginDialog.ClickListener {
                            override fun onConfirm() {
                                confirmLogin()
                            }

                            override fun onCancel() {

                            }
                        })
                        confirmDialog.show(fragmentManager!!, "PrivacyConfirmLoginDialog")
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        //清除电话号码
        mDeletePhoneNum?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mPhoneNum.setText("")
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // Runs after all listeners are attached, then sets up third-party buttons, the protocol
        // checkbox and the title.
        initSwitchButton()
        initProtocolCheck()
        initTitle(
            mLoginTitle,
            mLoginBack
        )

    }

    /**
     * Needs a network connection and an earlier code request. Otherwise it shows a toast or does
     * nothing and sends nothing.
     */
    private fun confirmLogin() {
        if (!NetworkUtils.checkNetToast(context)) {
            return
        }
        if (!tokenRequested) {
            showToast("请先获取验证码")
            return
        }
        // The presenter's isUserExist answer chooses between verifying the code and the combined
        // mobile-plus-SMS login; both use the number frozen at request time.
        if (presenter.isUserExist()) {
            presenter.verifySmsCode(fullPhoneNum, mInputToken.text.toString())
        } else {
            presenter.loginByMobileAndSms(fullPhoneNum, mInputToken.text.toString())
        }
        // Sets the login state only after one of the two presenter calls has been issued.
        setLoginStarted(true)
        onStatusChanged(mConfirmBtn.id)
    }

    private fun showSimTips() {
        if (simTipsMsg.isNullOrEmpty()) return
        // Shown 200 ms later on the main thread; it repeats on each resume while the argument is
        // present.
        YYTaskExecutor.postToMainThread(Runnable { ToastUtils.showToast(context, simTipsMsg!!, 0).show() }, 200)
    }


    private fun initSwitchButton() {
        initThirdLoginButtons()
        // This button does not open a third-party login. It clears the third-party type and opens
        // the account dialog.
        mMsgLogin.setBackgroundResource(R.drawable.icon_yy_selector)
        mMsgLogin.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    setThirdType(ThirdType.None)
                    openYYAccountDialog()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        KLog.i(TAG) { "onResume()" }
        // onPause cancelled the timer but left countdown and isCounting as they were. Pausing at
        // 42 therefore resumes with "42" on the next immediate tick rather than restarting at 60.
        if (isCounting) {
            startResendCountdown()
        }
        // Refreshes both buttons, since country or text may have changed while the dialog was in
        // the background.
        updateConfirmButton()
        updateRequestButton()
        showSimTips()
    }

    override fun onPause() {
        super.onPause()
        // Only the timer is cancelled here, so the countdown field keeps its value for onResume.
        countdownTimer?.cancel()
    }

    private fun startResendCountdown() {
        // Each call creates a new Timer and task and overwrites the previous references.
        countdownTimer = Timer()
        isCounting = true
        countdownTask = object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's thread, so the text is formatted there and only the
                // view update is posted. Starting at 60, it shows 60 down to 1, and on the tick
                // where countdown is 0 it posts resetInputState.
                if (countdown > 0) {
                    val text = String.format(resources.getString(R.string.resend_format), countdown)
                    YYTaskExecutor.postToMainThread(Runnable {
                        mReqSMSTokenBtn?.text = text
                    })
                } else {
                    YYTaskExecutor.postToMainThread(Runnable { resetInputState() })
                }
                countdown--
            }
        }
        // The first run happens with no delay, then once every 1000 ms.
        countdownTimer?.schedule(countdownTask, 0, 1000)
    }

    override fun onProtocolChanged() {
        updateConfirmButton()
    }

    private fun updateRequestButton() {
        val phone = mPhoneNum.text.toString()
        // Any non-empty zone other than "0086" is overseas and accepts any non-empty number.
        // Otherwise the number must start with "1" and be exactly 11 characters; "12345678901"
        // passes and "1234" does not.
        val overseas = zoneCode != "" && zoneCode != "0086"
        val domestic = phone.startsWith("1") && phone.length == 11 && !overseas
        // Stays disabled while counting, even for a valid number.
        if (phone.isNotEmpty() && !isCounting && (overseas || domestic)) {
            mReqSMSTokenBtn.setTextColor(resources.getColor(R.color.color_phone_number_hight_light))
            mReqSMSTokenBtn.isClickable = true
        } else {
            mReqSMSTokenBtn.setTextColor(resources.getColor(R.color.btn_disable_text))
            mReqSMSTokenBtn.isClickable = false
        }
    }

    /**
     * Uses the same number rule as updateRequestButton but ignores the countdown. The code must be
     * exactly 6 characters: "123456" enables the button, while "12345" or "1234567" disables it.
     */
    private fun updateConfirmButton() {
        val phone = mPhoneNum.text.toString()
        val overseas = zoneCode != "" && zoneCode != "0086"
        val domestic = phone.startsWith("1") && phone.length == 11 && !overseas
        if (mInputToken.text.toString().length == 6 && (overseas || domestic)) {
            mConfirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            mConfirmBtn.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            mConfirmBtn?.isEnabled = true
        } else {
            mConfirmBtn.setBackgroundResource(R.drawable.bg_input_unclickable)
            mConfirmBtn.setTextColor(resources.getColor(R.color.btn_disable_text))
            mConfirmBtn?.isEnabled = false
        }
    }

    /**
     * Called on the main thread when the countdown ends, and can also be called through the view
     * interface. It re-enables the request button and stops the timer.
     */
    override fun resetInputState() {
        countdown = 60
        isCounting = false
        mReqSMSTokenBtn?.isClickable = true
        mReqSMSTokenBtn?.setTextColor(resources.getColor(R.color.color_phone_number_hight_light))
        mReqSMSTokenBtn?.text = "获取验证码"
        countdownTimer?.cancel()
    }

    override fun setCountryInfo(country: CountryHelper.CountryInfo) {
        mCountryZoneNum.text = String.format(resources.getString(R.string.two_string_format), country.name, country.number)
        // Turns a leading "+" into "00", so "+1" becomes "001". This is the form compared with
        // "0086" in the button checks and prefixed in the request handler.
        zoneCode = country.number.replace("+", "00")
        KLog.i(TAG) { "mZoneNum : $zoneCode" }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KLog.i(TAG) { "onDestroyView" }
        // The task and timer are both cancelled here, unlike onPause, which cancels only the
        // timer.
        countdownTask?.cancel()
        countdownTimer?.cancel()
    }

    override fun getPhoneNum(): String {
        // Empty until the first code request.
        return fullPhoneNum
    }

    override fun showToast(value: String?) {
        // Uses the qualified super call to pick the IPhoneNumLoginView implementation explicitly.
        super<IPhoneNumLoginView>.showToast(value)
    }

    override fun getSmsCode(): String {
        // Reads the field live, unlike getPhoneNum, which returns the frozen number.
        return mInputToken.text.toString()
    }

    override fun onStart() {
        super.onStart()
        // Reads the shared business LiveData for country selections that the country picker path
        // publishes.
        val countrySelectedEventsLiveData = YYViewModelProviders.of()[FragmentDataShareViewModel::class.java]
            .getBusinessLiveData(CountrySelectedEventArgs::class.java)
        val countrySelectedObserver = object : Observer<CountrySelectedEventArgs> {
            override fun onChanged(t: CountrySelectedEventArgs?) {
                t?.country?.let {
                    setCountryInfo(it)
                }
                // The observer handles one event and then removes itself. Clearing the value stops
                // the next onStart registration from being handed the same stored selection again
                // when it becomes active.
                countrySelectedEventsLiveData?.removeObserver(this)
                countrySelectedEventsLiveData?.value = null
            }
        }
        // A new observer is registered on each onStart, bound to this dialog's lifecycle.
        countrySelectedEventsLiveData?.observe(this, countrySelectedObserver)
    }
}
