/*
 * Runs the upstream-SMS login check: the next SMS-up strategy from the presenter supplies a target
 * number and message body, the user sends them through the system SMS app, then taps a confirm
 * button that asks the presenter to check the SMS. While that check runs, a timer cycles the
 * button text. The presenter reports back through the view methods: showSmsNotReceived stops the
 * timer and re-enables the button, isSmsUpShowing tells whether the user confirmed, and exit
 * closes the screen. Other strategies the presenter reports add a hint text or entry points to
 * phone-token and hardware-token verification.
 */
package com.yy.yylite.login.ui.sms.smsup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.logger.MLog
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.ShowLoadingProgressbarEventArgs
import com.yy.yylite.login.ui.DynamicTokenLoginDialog
import java.util.Timer
import java.util.TimerTask
import satellite.yy.com.Satellite

private const val LOG_TAG = "SMSUpVerifyPager"

@LaunchMode(1)
@PresenterAttach(SMSUpVerifyPresenter::class)
class SMSUpVerifyWindow : BaseFragment<ISMSUpVerifyPresenter, ISMSUpVerifyMvpView>(),
    ISMSUpVerifyMvpView {
    /**
     * Fetched in onCreate before super.onCreate runs; setupViews and every click handler read it.
     */
    private lateinit var uiPresenter: ISMSUpVerifyPresenter

    private lateinit var titleBar: SimpleTitleBar
    private lateinit var sendToText: TextView
    private lateinit var sendContentText: TextView
    private lateinit var tokenHintText: TextView
    private lateinit var sendSmsBtn: TextView
    private lateinit var confirmSendBtn: TextView
    /**
     * These three are looked up without a cast and used through safe calls, so a missing view just
     * skips its setup.
     */
    private var securityCenterView: View? = null
    private var hwTokenView: View? = null
    private var otherVerificationArea: View? = null
    /**
     * Set only when the hardware-token strategy exists, and read only from that strategy's click
     * handler.
     */
    private lateinit var dialogManager: DialogLinkManager

    /**
     * Both stay null unless an SMS-up strategy with prompt content is found in setupViews.
     */
    private var sendTo: String? = null
    private var sendContent: String? = null
    /**
     * Becomes true on the first confirm tap while the network check passes. The shown code never
     * resets it, and it drives isSmsUpShowing and the logout on back.
     */
    private var smsConfirmed = false

    private var countTask: TimerTask? = null
    private var countTimer: Timer? = null

    /**
     * Pre-incremented before taking modulo 3. Ticks give 1, 2, 3, which pick the texts at indexes
     * 1, 2 and 0, so the first text shown has two dots.
     */
    private var sendCount = 0

    // Texts cycled on the confirm button while the upstream SMS is being checked
    private val queryingTexts = arrayOf("查询中.  ", "查询中.. ", "查询中...")

    /**
     * Kept so that setupViews can find child views after onCreateView has inflated the layout.
     */
    private var rootView: View? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sms_send_activity, null, false)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        uiPresenter = getPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupWindow writes to confirmSendBtn, so setupViews (through initView) must already have
        // run here. Otherwise the lateinit access throws.
        setupWindow()
    }

    override fun initView() {
        setupViews()
    }

    private fun setupViews() {
        // The cast to a non-null type throws if the id is missing from the layout, because a null
        // result cannot be cast.
        titleBar = rootView?.findViewById(R.id.sms_send_token_title_bar) as SimpleTitleBar
        sendContentText = rootView?.findViewById(R.id.sms_send_content_text) as TextView
        sendToText = rootView?.findViewById(R.id.sms_send_to_text) as TextView
        tokenHintText = rootView?.findViewById(R.id.sms_send_token_hint_text) as TextView
        sendSmsBtn = rootView?.findViewById(R.id.sms_send_token_btn) as TextView
        confirmSendBtn = rootView?.findViewById(R.id.sms_send_token_confirm) as TextView
        securityCenterView = rootView?.findViewById(R.id.sms_send_token_go_to_security_center)
        hwTokenView = rootView?.findViewById(R.id.sms_send_token_go_to_hw_token)
        otherVerificationArea = rootView?.findViewById(R.id.sms_send_token_other_verification_area)

        titleBar.setTitlte("短信验证")
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Back logs out only after the user has confirmed sending and SMS-up is the
                    // primary strategy; the screen closes in both cases.
                    if (smsConfirmed && uiPresenter.isPrimaryVerifyStrategy(DynamicAuth.STRATEGY_SMS_UP)) {
                        uiPresenter.logout()
                    }
                    this@SMSUpVerifyWindow.finish()
                }
                // Updated even when a click is ignored, so each tap is compared with the tap
                // before it. Taps at 0, 200 and 400 ms all fall under 250 ms after the previous
                // tap, so only the first one acts.
                lastClickTime = System.currentTimeMillis()
            }
        })
        if (uiPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_SMS_UP)) {
            // The strategy's promptContent holds both the message body and the destination number,
            // parsed apart here.
            val strategy = uiPresenter.getNextVerify(DynamicAuth.STRATEGY_SMS_UP)
            if (strategy != null) {
                sendContent = DynamicAuth.parseSMSUpSendContent(strategy.promptContent)
                sendContentText.text = sendContent
                sendTo = DynamicAuth.parseSMSUpSendToNum(strategy.promptContent)
                sendToText.text = sendTo
            }
        }
        if (uiPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_SMS_DOWN)) {
            // The presenter's prompt content is placed into the instruction text for the
            // phone-to-SMS case.
            tokenHintText.text = "为保证正常登录，请使用密保手机" + uiPresenter.getPromptContent() + "发短信，然后点“我已发送”按钮"
        }
        if (uiPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_MOBTOKEN)) {
            // The shared "other verification" area is shown by either token strategy; each one
            // then reveals its own entry.
            otherVerificationArea?.visibility = android.view.View.VISIBLE
            securityCenterView?.visibility = android.view.View.VISIBLE
            securityCenterView?.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(view: View?) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        MLog.info(LOG_TAG, "mGoToSecurityCenter clicked")
                        uiPresenter.navigateToPhoneTokenAuth(activity)
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
        if (uiPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_HWTOKEN)) {
            otherVerificationArea?.visibility = android.view.View.VISIBLE
            hwTokenView?.visibility = android.view.View.VISIBLE
            dialogManager = DialogLinkManager(context)
            hwTokenView?.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(view: View?) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        MLog.info(LOG_TAG, "mGoToHWTokenVerification clicked")
                        // On confirm, the entered token is verified as a hardware token when the
                        // network check passes, and a loading notification is posted. Cancelling
                        // the dialog logs out.
                        dialogManager.showDialog(DynamicTokenLoginDialog("", "", "", false, false, true, object : DynamicTokenLoginDialog.DynamicTokenLoginDialogListener {
                            override fun onConfirm(vtoken: String) {
                                if (!NetworkUtils.checkNetToast(context)) {
                                    return
                                }
                                uiPresenter.verifyDynamicToken(DynamicAuth.STRATEGY_HWTOKEN, vtoken)
                                NotificationCenter.instance().sendNotification(Notification2.obtain(LoginNotifyId.AUTH, ShowLoadingProgressbarEventArgs()))
                            }

                            override fun onCancel() {
                                MLog.info(LOG_TAG, "cancel onDynamicToken")
                                uiPresenter.logout()
                            }
                        }))
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
        sendSmsBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    MLog.info(LOG_TAG, "mGoToSendSMSBtn clicked")
                    // The smsto scheme with ACTION_SENDTO opens an SMS composer addressed to
                    // sendTo. The sms_body extra pre-fills the text.
                    val uri = Uri.parse("smsto:" + sendTo)
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    intent.putExtra("sms_body", sendContent)
                    this@SMSUpVerifyWindow.startActivity(intent)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        confirmSendBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    MLog.info(LOG_TAG, "mConfirmSendBtn clicked")
                    // Nothing happens unless checkNetToast returns true. When it does, the flag is
                    // set first, then the check is requested and the querying animation starts.
                    if (NetworkUtils.checkNetToast(context)) {
                        smsConfirmed = true
                        uiPresenter.checkUpSms()
                        startCountDown()
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    fun setupWindow() {
        showSmsNotReceived()
        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks, which would otherwise keep posting text changes to the button after
        // the screen is gone.
        countTimer?.cancel()
    }

    /**
     * Disables and greys the button so it cannot be re-tapped while querying. Only
     * showSmsNotReceived makes it clickable again.
     */
    private fun startCountDown() {
        confirmSendBtn.setTextColor(resources.getColor(R.color.btn_grey_text_color))
        confirmSendBtn.setBackgroundResource(R.drawable.btn_white_press)
        confirmSendBtn.isClickable = false
        sendCount = 0
        // A new Timer is created on each start because showSmsNotReceived cancels the previous
        // one, and a cancelled Timer cannot schedule again.
        countTimer = Timer()
        countTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the text change is posted to the UI
                // thread.
                runOnUiThread {
                    confirmSendBtn.text = queryingTexts[++sendCount % 3]
                }
            }
        }
        // The first tick fires immediately, then once every 1000 ms.
        countTimer?.schedule(countTask, 0, 1000)
    }

    /**
     * Lets the presenter know whether the user has already claimed to have sent the SMS.
     */
    override fun isSmsUpShowing(): Boolean {
        return smsConfirmed
    }

    /**
     * Used at setup to put the button in its idle state, and by the presenter when the SMS is not
     * found. It cancels the timer and restores a clickable "sent" button.
     */
    override fun showSmsNotReceived() {
        countTimer?.cancel()
        confirmSendBtn.setTextColor(Color.BLACK)
        confirmSendBtn.setBackgroundResource(R.drawable.btn_white_stroke)
        confirmSendBtn.text = "我已发送"
        confirmSendBtn.isClickable = true
    }

    override fun showToast(msg: String) {
        // Passes 0 as the duration argument to ToastUtils.
        ToastUtils.showToast(context, msg, 0)
    }

    override fun exit() {
        // Called by the presenter to close this screen.
        finish()
    }
}
