/*
 * Runs a login security-check screen where the user types a mobile-phone token, and offers SMS or
 * hardware-token verification when the presenter reports those strategies. onCreate fetches the
 * presenter, onCreateView inflates the root layout, and initView wires every view and listener
 * through bindViews. Confirming sends the typed token to the presenter and shows a full-screen
 * loading dialog with a timeout. The presenter ends the wait through onAuthResult, which cancels
 * the timeout and hides the dialog. onDestroy cancels any pending timeout and closes the dialogs
 * this screen opened.
 */
package com.yy.yylite.login.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.yy.appbase.CoreError
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ImeUtil
import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.lite.bizapiwrapper.appbase.ui.widget.SCLoadingView
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.ShowLoadingProgressbarEventArgs

import satellite.yy.com.Satellite

/**
 * 移动手机令牌鉴权界面
 */
@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = PhoneTokenAuthPresenter::class)
class PhoneTokenAuthWindow : ExtraFragment<IPhoneTokenAuthPresenter, IPhoneTokenAuthMvpView>(), IPhoneTokenAuthMvpView {

    /**
     * Inflated in onCreateView; bindViews finds every child view from it, so onCreateView must run
     * before initView.
     */
    private lateinit var mRoot: ViewGroup

    private lateinit var mPresenter: IPhoneTokenAuthPresenter
    /**
     * Every click handler reaches the presenter through this getter; since mPresenter is lateinit,
     * reading it before onCreate throws.
     */
    private val requirePresenter get() = mPresenter

    private lateinit var mTitleBar: SimpleTitleBar
    private lateinit var mErrorHintText: TextView
    private lateinit var mTokenEditText: EditText
    private lateinit var mConfirmBtn: TextView
    private lateinit var mDynamicPasswordArea: View
    private lateinit var mToSMSVerificationView: View
    private lateinit var mToHWTokenVerificationView: View
    /**
     * Created only when the hardware-token strategy is available and otherwise stays null, hence
     * the null-safe uses in the click handler and onDestroy.
     */
    private var mDialogLinkManager : DialogLinkManager? = null

    private val TAG = "PhoneTokenAuthPager"

    /**
     * Built on first use as a borderless, full-screen dialog with a transparent background around
     * a loading view; touches outside do not cancel it, so it stays until onAuthResult, the
     * timeout or onDestroy closes it.
     */
    private val loadingDialog: Dialog by lazy { SCLoadingView(context).run {
        Dialog(context).apply {
            setCanceledOnTouchOutside(false);
            // The window feature has to be requested before content is set, which is why
            // setContentView comes last.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window!!.decorView.setPadding(0, 0, 0, 0);
            window!!.setBackgroundDrawable(ColorDrawable(0));
            setContentView(this@run)
        }
    } }

    /**
     * How long, in milliseconds, the loading dialog waits for onAuthResult before timeoutTask
     * closes it.
     */
    private val TIMEOUT_MILLS = 5000L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mRoot = inflater.inflate(R.layout.layout_mobile_phone_auth_activity, container, false) as ViewGroup
        return mRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the presenter is already set when base-class lifecycle
        // code leads into initView, which reads it.
        mPresenter = getPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        bindViews()
    }

    private fun bindViews() {
        mTitleBar = mRoot.findViewById(R.id.mobile_phone_auth_token_title_bar)
        mErrorHintText = mRoot.findViewById(R.id.mobile_phone_auth_token_error_hint_text)
        mConfirmBtn = mRoot.findViewById(R.id.mobile_phone_auth_token_confirm_btn)
        mTokenEditText = mRoot.findViewById(R.id.mobile_phone_auth_token_edit_text)
        mToSMSVerificationView = mRoot.findViewById(R.id.mobile_phone_auth_go_to_sms)
        mToHWTokenVerificationView = mRoot.findViewById(R.id.mobile_phone_auth_go_to_hw_token)
        mDynamicPasswordArea = mRoot.findViewById(R.id.mobile_phone_auth_other_verification_area)


        mTitleBar.setTitlte("安全验证")
        // Back button: if the mobile token is the primary strategy, leaving also logs out;
        // otherwise it only closes the screen.
        mTitleBar.setLeftBtn(
            R.drawable.icon_nav_back,
            object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Clicks within 250 ms of the previous click are dropped, and lastClickTime is
                    // updated even for dropped clicks; taps at 0, 200 and 400 ms therefore handle
                    // only the first, because each gap is measured from the tap before it.
                    val timeD = System.currentTimeMillis() - lastClickTime
                    if (timeD < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else if (requirePresenter.isPrimaryVerifyStrategy(DynamicAuth.STRATEGY_MOBTOKEN)) {
                        requirePresenter.logout()
                        finish()
                    } else {
                        finish()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            });

        //待验证的手机令牌
        mTokenEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateConfirmButton()
            }
        })
        // SMS-down takes priority over SMS-up, so the shared SMS entry gets only one listener; the
        // alternative-verification area is shown whenever any alternative exists.
        if (mPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_SMS_DOWN)) {
            mDynamicPasswordArea.visibility = View.VISIBLE
            mToSMSVerificationView.visibility = View.VISIBLE
            mToSMSVerificationView.setOnClickListener(
                object : View.OnClickListener {
                    private var lastClickTime: Long = 0
                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        val timeD = System.currentTimeMillis() - lastClickTime
                        if (timeD < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            MLog.info(TAG, "mGoToSmsVerification clicked toSMSDownVerificationActivity")
                            requirePresenter.navigateToSmsDown(activity)
                        }
                        lastClickTime = System.currentTimeMillis()
                    }
                })
        } else if (mPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_SMS_UP)) {
            mDynamicPasswordArea.visibility = View.VISIBLE
            mToSMSVerificationView.visibility = View.VISIBLE
            mToSMSVerificationView.setOnClickListener(
                object : View.OnClickListener {
                    private var lastClickTime: Long = 0
                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        val timeD = System.currentTimeMillis() - lastClickTime
                        if (timeD < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            MLog.info(TAG, "mGoToSmsVerification clicked toSMSUpVerificationActivity")
                            requirePresenter.navigateToSmsUp(activity)
                        }
                        lastClickTime = System.currentTimeMillis()
                    }
                })
        }
        // Checked independently of the SMS branch, so the SMS entry and the hardware-token entry
        // can both be visible.
        if (mPresenter.hasVerifyStrategy(DynamicAuth.STRATEGY_HWTOKEN)) {
            mDynamicPasswordArea.visibility = View.VISIBLE
            mToHWTokenVerificationView.visibility = View.VISIBLE
            mDialogLinkManager = DialogLinkManager(context)
            mToHWTokenVerificationView.setOnClickListener(
                object : View.OnClickListener {
                    private var lastClickTime: Long = 0
                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!")
                        val timeD = System.currentTimeMillis() - lastClickTime
                        if (timeD < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            MLog.info(TAG, "mGoToHWTokenVerification clicked")
                            mDialogLinkManager?.let {
                                val dialog = DynamicTokenLoginDialog("", "", "",
                                        false, false, true,
                                        object : DynamicTokenLoginDialog.DynamicTokenLoginDialogListener {
                                            override fun onConfirm(maskPin: String) {
                                                // Without a network the entered PIN is dropped and
                                                // nothing is sent.
                                                if (!NetworkUtils.checkNetToast(context)) {
                                                    return
                                                }
                                                requirePresenter.verifyDynamicToken(DynamicAuth.STRATEGY_HWTOKEN, maskPin)
                                                // Loading is signalled by a notification instead of
                                                // the local loadingDialog, so this path starts no
                                                // local timeout.
                                                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LoginNotifyId.AUTH, ShowLoadingProgressbarEventArgs()))
                                            }

                                            override fun onCancel() {
                                                MLog.info(TAG, "cancel onDynamicToken")
                                                // Dismissing the hardware-token dialog logs the user
                                                // out.
                                                requirePresenter.logout()
                                            }
                                        })
                                it.showDialog(dialog)
                            }
                        }
                        lastClickTime = System.currentTimeMillis()
                    }

                }
            )
        }

        mConfirmBtn.setOnClickListener(
            object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    val timeD = System.currentTimeMillis() - lastClickTime
                    if (timeD < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        MLog.info(TAG, "mConfirmBtn clicked")
                        if (NetworkUtils.checkNetToast(context)) {
                            // The token is sent exactly as typed, without trimming, and the
                            // timeout starts only after the network check passes.
                            requirePresenter.verifyDynamicToken(DynamicAuth.STRATEGY_MOBTOKEN, mTokenEditText.text.toString())
                            triggerLoadingWithTimeout()
                        }
                    }
                    lastClickTime = System.currentTimeMillis()
                }

            })
        // Set after setOnClickListener, because that call makes the view clickable; the button
        // stays disabled until updateConfirmButton sees text.
        mConfirmBtn.isClickable = false
        mRoot.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Any touch-down on the background hides the soft keyboard.
                ImeUtil.hideIME(context, mRoot)
            }
            // Returning false leaves the touch unconsumed so normal handling continues.
            false
        }
    }

    /**
     * Fires only if onAuthResult has not cancelled it in time; it closes the loading dialog and
     * shows a timeout toast.
     */
    private val timeoutTask = Runnable {
        loadingDialog.dismiss()
        ToastUtils.showToast(context, RuntimeContext.sApplicationContext.getString(R.string.phone_token_auth_time_out), Toast.LENGTH_LONG)
    }

    private fun triggerLoadingWithTimeout() {
        loadingDialog.run {
            show()

            // Removing before posting restarts the window instead of stacking tasks: confirms at 0
            // s and 3 s give a single timeout at 8 s.
            YYTaskExecutor.removeTask(timeoutTask)
            YYTaskExecutor.postToMainThread(timeoutTask, TIMEOUT_MILLS)
        }
    }

    override fun onAuthResult() {
        YYTaskExecutor.removeTask(timeoutTask)
        // hide keeps the lazily built dialog for the next confirm, whereas dismiss is used on
        // timeout and destroy.
        loadingDialog.hide()
    }

    fun hasAvailableAuth(): Boolean = requirePresenter.isTokenAuthEnabled()

    public fun onMobTokenError(error: CoreError) {
        MLog.info(TAG, "onMobTokenErr() called")
        // Ignored once the fragment is detached, when the views may no longer be usable.
        if (!isAdded) {
            return
        }
        if (error.code == 2119) {
            //token验证错误
            mErrorHintText.visibility = View.VISIBLE
            // Clearing the field fires the text watcher, which greys out and disables the confirm
            // button; other error codes change nothing here.
            mTokenEditText.setText("")
        }
    }

    private fun updateConfirmButton() {
        // Any non-empty text enables the button with the primary colour; empty text reverts it to
        // the grey, non-clickable style.
        if (mTokenEditText.text.toString().length > 0) {
            mConfirmBtn.setTextColor(PrimaryColorUtil.getPrimaryTxtColorInt())
            mConfirmBtn.setBackgroundResource(R.drawable.bg_preview_btn_selector)
            mConfirmBtn.isClickable = true
        } else {
            mConfirmBtn.setTextColor(resources.getColor(R.color.btn_grey_text_color))
            mConfirmBtn.setBackgroundResource(R.drawable.btn_white_press)
            mConfirmBtn.isClickable = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the pending timeout keeps its toast from appearing after the screen is gone.
        YYTaskExecutor.removeTask(timeoutTask)
        loadingDialog.dismiss()
        mDialogLinkManager?.run {
            if (isDialogShowing) {
                dismissDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
