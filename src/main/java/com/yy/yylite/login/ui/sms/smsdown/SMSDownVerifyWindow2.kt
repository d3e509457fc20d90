/*
 * Runs a login verification screen that asks for a code sent to the user's phone by SMS, and can
 * offer other ways to verify. initView wires every view, and the presenter is asked which verify
 * strategies exist. Tapping request sets smsSent, locks the request button and starts a one-second
 * Timer countdown whose ticks run on a background thread and post label changes to the UI thread.
 * resetCountdown unlocks the button, either when the count runs out or when showSmsCodeResult
 * reports a failure. Confirm is enabled only at six or more characters, and before any request it
 * shows a toast instead of verifying.
 */
package com.yy.yylite.login.ui.sms.smsdown

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.yy.base.logger.KLog
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.ShowLoadingProgressbarEventArgs
import com.yy.yylite.login.ui.DynamicTokenLoginDialog

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.layout_sms_verification_activity2.*

import satellite.yy.com.Satellite

@PresenterAttach(
    presenterClass = SMSDownVerifyPresenter2::class
)
@LaunchMode(mode = 1)
class SMSDownVerifyWindow2 : ExtraFragment<SMSDownVerifyPresenter2, ISMSDownVerifyView>(),
    ISMSDownVerifyView {

    /**
     * A new Timer is created on each startCount; resetCountdown and onDestroy cancel whichever one
     * is held here.
     */
    private var timer: Timer? = null
    private var countTask: TimerTask? = null
    /**
     * Created only when the hardware-token strategy exists; otherwise it stays null and the dialog
     * call in that click does nothing.
     */
    private var linkManager: DialogLinkManager? = null

    /**
     * Becomes true on the first request tap that passes the network check and is never set back in
     * this class; the confirm click checks it.
     */
    private var smsSent = false
    /**
     * Seconds left before a new code may be requested. The Timer thread reads and decrements it,
     * the UI thread resets it, and each request tap sets it back to 60.
     */
    private var countdown = 60
    /**
     * Stays empty unless the SMS-down strategy exists, and is formatted into the hint text either
     * way.
     */
    private var maskedPhone = ""

    /**
     * Passing false for attachToRoot returns the inflated view without adding it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_sms_verification_activity2, container, false)
    }

    override fun initView() {
        this.mContainerLayout?.let {
            // Hides the keyboard on a touch-down anywhere in the container; returning false leaves
            // the event unconsumed, so child views still get it.
            it.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        ImeUtil.hideIME(context, mContainerLayout)
                    }
                    return false
                }
            })
        }

        this.mTitleBar.setTitlte(context?.getString(R.string.verify_by_sms))
        this.mTitleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // Ignore a click that follows the previous one within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // The back button logs out through the presenter when logoutIfPrimary decides
                    // to, then closes the screen.
                    presenter.logoutIfPrimary()
                    finish()
                }
                // The time is recorded even for ignored clicks, so steady rapid tapping stays
                // ignored: taps at 0, 200 and 400 ms act only once, because each gap is under 250
                // ms.
                lastClickTime = System.currentTimeMillis()
            }
        })

        if (presenter.hasVerifyStrategy(DynamicAuth.STRATEGY_SMS_DOWN)) {
            // The prompt from the presenter is used only when SMS-down verification is offered.
            maskedPhone = presenter.getPromptContent()
        }

        mHint.text = String.format(
            resources.getString(R.string.use_safe_phone_hint),
            maskedPhone
        )
        mReqSMSTokenBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i("SMSDownVerifyWindow") { "mReqSMSTokenBtn clicked" }
                    // The code request and countdown start only when checkNetToast returns true.
                    if (NetworkUtils.checkNetToast(context)) {
                        smsSent = true
                        countdown = 60
                        // The button stays unclickable until resetCountdown runs, either when the
                        // countdown ends or when the request fails.
                        mReqSMSTokenBtn.isClickable = false
                        mReqSMSTokenBtn.setBackgroundResource(R.drawable.btn_white_press)
                        presenter.reqSmsDown()
                        startCount()
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        mGoToSendSMS.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i("SMSDownVerifyWindow") { "mGoToSendSMS clicked" }
                    presenter.navigateToSmsUp(activity)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        mInputToken.addTextChangedListener(object : TextWatcher {
            // Each edit re-evaluates both the confirm button's enabled look and the clear button's
            // visibility.
            override fun afterTextChanged(s: Editable) {
                // 刷新确定按钮
                refreshConfirmButton()
                updateClearVisibility()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Starts hidden to match the empty input; updateClearVisibility shows it once text is
        // typed.
        mClearBtn.visibility = View.INVISIBLE
        mClearBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Clearing the text fires afterTextChanged, which disables confirm again and
                    // hides this button.
                    mInputToken.setText("")
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // The link to send an SMS upward is visible only when that strategy exists; INVISIBLE
        // keeps its layout space.
        if (presenter.hasVerifyStrategy(DynamicAuth.STRATEGY_SMS_UP)) {
            mGoToSendSMS.visibility = View.VISIBLE
        } else {
            mGoToSendSMS.visibility = View.INVISIBLE
        }

        // Both the mobile-token and hardware-token branches show the shared alternative area, so
        // it appears if either strategy exists.
        if (presenter.hasVerifyStrategy(DynamicAuth.STRATEGY_MOBTOKEN)) {
            mOtherVerificationArea.visibility = View.VISIBLE
            mGoToSecurityCenter.visibility = View.VISIBLE

            mGoToSecurityCenter.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        KLog.i("SMSDownVerifyWindow") { "mGoToSecurityCenter clicked" }
                        presenter.navigateToPhoneTokenAuth(activity)
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }

        if (presenter.hasVerifyStrategy(DynamicAuth.STRATEGY_HWTOKEN)) {
            mOtherVerificationArea.visibility = View.VISIBLE
            mGoToHWTokenVerification.visibility = View.VISIBLE
            // The dialog manager is built here so it exists only when the hardware-token entry can
            // be clicked.
            linkManager = DialogLinkManager(context)

            mGoToHWTokenVerification.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        KLog.i("SMSDownVerifyWindow") { "mGoToHWTokenVerification clicked" }
                        // The dialog's confirm callback checks the network, sends the entered
                        // token for HWTOKEN verification and then posts an AUTH notification
                        // carrying a loading-progress event; cancelling it logs out.
                        linkManager?.showDialog(
                            DynamicTokenLoginDialog(
                                "", "", "", false, false, true,
                                object : DynamicTokenLoginDialog.DynamicTokenLoginDialogListener {
                                    override fun onConfirm(token: String) {
                                        if (!NetworkUtils.checkNetToast(context)) {
                                            return
                                        }
                                        presenter.verifyDynamicToken(DynamicAuth.STRATEGY_HWTOKEN, token)
                                        NotificationCenter.instance.postNotification(
                                            Notification2.obtain(
                                                LoginNotifyId.AUTH,
                                                ShowLoadingProgressbarEventArgs()
                                            )
                                        )
                                    }

                                    override fun onCancel() {
                                        KLog.i("SMSDownVerifyWindow") { "cancel onDynamicToken" }
                                        presenter.logout()
                                    }
                                }
                            ))
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }

        mConfirmBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i("SMSDownVerifyWindow") { "mConfirmBtn clicked" }
                    if (NetworkUtils.checkNetToast(context)) {
                        // Verifying is refused with a toast until a code has been requested at
                        // least once, even when six characters are typed.
                        if (!smsSent) {
                            ToastUtils.showToast(context, context?.getString(R.string.verify_by_sms_first), 0)
                        } else {
                            // The typed text is sent as the SMS-down token, exactly as entered.
                            presenter.verifyDynamicToken(DynamicAuth.STRATEGY_SMS_DOWN, mInputToken.text.toString())
                        }
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // Confirm starts disabled; refreshConfirmButton enables it once six characters are
        // entered.
        mConfirmBtn.isClickable = false

    }

    /**
     * Called by the presenter with the outcome of a code request. A resultCode of 0 does nothing
     * here, 1 shows an error toast and unlocks the request button, and any other value is ignored.
     */
    override fun showSmsCodeResult(
        resultCode: Int,
        errCode: Int,
        errDescription: String?,
        auth: DynamicAuth?,
        isNewMobile: Boolean
    ) {
        KLog.i("SMSDownVerifyWindow") {
            "onSmsCodeDown : resultCode : " + resultCode + "errCode : " + errCode + "errDescription : " + errDescription + "isNewMobile : " + isNewMobile
        }
        if (resultCode == 0) {
            return
        } else if (resultCode == 1) {
            var tip = ""
            // For this one error code the toast shows only the description through a format
            // string; any other code shows the description followed by the number, for example
            // "busy 5".
            if (errCode == 1000061) {
                tip = String.format(
                    resources.getString(R.string.two_string_format),
                    errDescription
                )
            } else {
                tip = "$errDescription $errCode"
            }
            val toast = ToastUtils.showToast(
                context,
                tip,
                0
            )
            toast.show()
            // Unlocks the request button at once after a failed request, so the user need not wait
            // out the countdown.
            resetCountdown()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen hides the input error hint again.
        mInputErrorHint.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Timer stops further ticks once the fragment is destroyed.
        timer?.cancel()
    }

    /**
     * The threshold is six characters: "12345" leaves confirm grey and unclickable, "123456" makes
     * it clickable with the primary text color. context!! throws if the fragment is detached.
     */
    private fun refreshConfirmButton() {
        val s: String = mInputToken.getText().toString()
        if (s.length >= 6) {
            mConfirmBtn.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            mConfirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            mConfirmBtn.isClickable = true
        } else {
            mConfirmBtn.setTextColor(ContextCompat.getColor(context!!, R.color.btn_grey_text_color))
            mConfirmBtn.setBackgroundResource(R.drawable.btn_white_press)
            mConfirmBtn.isClickable = false
        }
    }

    private fun updateClearVisibility() {
        // A null Editable counts as length 0, so the clear button is hidden.
        val textLength = mInputToken.text?.length ?: 0
        if (textLength > 0) {
            mClearBtn.visibility = View.VISIBLE
        } else {
            mClearBtn.visibility = View.INVISIBLE
        }
    }

    private fun startCount() {
        timer = Timer()
        // The task runs on the Timer's own thread, so each view change is posted to the activity's
        // UI thread.
        countTask = object : TimerTask() {
            override fun run() {
                // After the fragment is detached, resources and requireActivity would throw, so
                // the tick returns early without counting down.
                if (!isAdded) {
                    KLog.i("SMSDownVerifyWindow") { "fragment is NOT added ! skip" }
                    return
                }
                // Tick trace: the first run at delay 0 shows 60, and the next ones show 59, 58 and
                // so on down to 1. The run after that sees 0 and posts resetCountdown.
                if (countdown > 0) {
                    val text = String.format(
                        resources.getString(R.string.resend_format),
                        countdown
                    )
                    // The label is formatted on the Timer thread, but only set inside the posted
                    // runnable.
                    requireActivity().runOnUiThread(object : Runnable {
                        override fun run() {
                            mReqSMSTokenBtn?.let {
                                mReqSMSTokenBtn.text = text
                            }
                        }
                    })
                } else {
                    requireActivity().runOnUiThread(object : Runnable {
                        override fun run() {
                            resetCountdown()
                        }
                    })
                }
                // The decrement runs on the Timer thread right after posting, so it can happen
                // before the posted runnable executes.
                countdown--
            }
        }
        if (null != timer) {
            // Period 1000 ms with no initial delay, so the first label shows as soon as the button
            // is tapped.
            timer?.schedule(countTask, 0, 1000)
        }

    }

    /**
     * Restores the request button's clickable state, colors and default label, and stops the
     * ticking; both the countdown's end and a failed request use it.
     */
    private fun resetCountdown() {
        countdown = 60
        mReqSMSTokenBtn?.let { mReqSMSTokenBtn.isClickable = true }
        mReqSMSTokenBtn?.let { mReqSMSTokenBtn.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt()) }
        mReqSMSTokenBtn?.let { mReqSMSTokenBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector) }
        mReqSMSTokenBtn?.let { mReqSMSTokenBtn.text = context?.getString(R.string.get_verified_code) }
        // The reference is kept after cancel; startCount replaces it with a new Timer on the next
        // request.
        timer?.cancel()
    }

    override fun exit() {
        // Closing the screen is the whole exit action asked for through the view interface.
        finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
