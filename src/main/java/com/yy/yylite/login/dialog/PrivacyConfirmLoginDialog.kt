/*
 * Asks the user, before login, to accept the user service agreement and the privacy policy in a
 * dialog that fills its parent. newInstance stores the login page and mode in the arguments, and
 * onCreate reads them back. Every statistics report (show, agree, refuse, close) carries those two
 * values. The OK and cancel buttons call the listener, send a report, set clicked and dismiss.
 * onDismiss then drops the listener and reports a close only if no button set clicked.
 */
package com.yy.yylite.login.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.base.logger.MLog
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.router.RouterServiceManager
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.ui.LoginPrivacyStatistic
import satellite.yy.com.Satellite
import android.content.DialogInterface

/**
 * @description
 * 此项目xml对应为：R.layout.dialog_privacy_confirm_login
 * 登录前弹出，确认是否同意用户服务协议和隐私政策
 */
@PresenterAttach(presenterClass = PrivacyConfirmLoginPresenter::class)
class PrivacyConfirmLoginDialog : BaseDialogFragment<PrivacyConfirmLoginPresenter<PrivacyConfirmLoginDialog>, PrivacyConfirmLoginDialog>(), IPrivacyConfirmLoginView {
    companion object {
        const val TAG = "PrivacyConfirmLoginDialog"
        private const val ARG_LOGIN_PAGE = "LOGIN_PAGE"
        private const val ARG_LOGIN_MODE = "LOGIN_MODE"

        /**
         * The values go into the arguments Bundle rather than into fields, so the framework
         * restores them if the fragment is re-created.
         */
        fun newInstance(
                loginPage: String,
                loginMode: String
        ): PrivacyConfirmLoginDialog {
            val dialog = PrivacyConfirmLoginDialog()
            val b = Bundle()
            b.putString(ARG_LOGIN_PAGE, loginPage)
            b.putString(ARG_LOGIN_MODE, loginMode)
            dialog.arguments = b
            return dialog
        }

    }

    /**
     * Receives onCancel or onConfirm from the buttons. onDismiss clears it, so it never fires
     * after dismissal and must be set on each new instance.
     */
    var listener: ClickListener? = null

    var loginPage = ""
    var loginMode = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, for example after the plain constructor, leave both values as empty
        // strings in every report.
        loginPage = arguments?.getString(ARG_LOGIN_PAGE)?:""
        loginMode = arguments?.getString(ARG_LOGIN_MODE)?:""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privacy_confirm_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoginPrivacyStatistic.instance.reportPolicyShow(loginPage, loginMode)
        setupViews()
    }

    private fun setupViews() {
        setupPrivacyText()
        setupButtonListeners()
    }

    private fun setupButtonListeners() {
        getView()?.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(object: View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")
                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                    // The time is refreshed even on ignored clicks, so rapid tapping keeps being
                    // dropped. With clicks at 0, 100 and 300 ms, only the first is accepted,
                    // because 300 − 100 = 200 < 250.
                    lastClickTime = System.currentTimeMillis()
                    return
                }
                MLog.info(TAG, "onClickCancel:")
                listener?.onCancel()
                LoginPrivacyStatistic.instance.reportPolicyRefuse(loginPage, loginMode)
                // Set before dismissing so that onDismiss treats this as a button dismissal and
                // skips the close report.
                clicked = true
                dismissAllowingStateLoss()
                lastClickTime = System.currentTimeMillis()
            }
        })

        getView()?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener(object: View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")
                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                    lastClickTime = System.currentTimeMillis()
                    return
                }
                MLog.info(TAG, "onClickOk:")
                listener?.onConfirm()
                LoginPrivacyStatistic.instance.reportPolicyAgree(loginPage, loginMode)
                clicked = true
                dismissAllowingStateLoss()
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * Separates a button dismissal from any other way the dialog closes. Only onDismiss reads it.
     */
    var clicked = false

    /**
     * Paints link text in the same colour as the ForegroundColorSpan and turns off the underline
     * that ClickableSpan draws. applyLinkStyle adds it after the ClickableSpan, so its draw state
     * is applied later.
     */
    class NoUnderlineSpan : UnderlineSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#FF6600")
            ds.isUnderlineText = false
        }
    }

    private fun setupPrivacyText() {
        val hintString = context?.getString(R.string.str_confirm_privacy_protocol_login_hint)
                ?: "需要同意用户服务协议和隐私政策\n才可登录"
        val string2 = SpannableString(hintString)

        // The offsets are fixed character indices with exclusive ends. The hint text must
        // therefore hold the agreement name at 4..9 and the policy name at 11..14, as the fallback
        // text does. An end beyond the text length makes setSpan throw.
        string2.applyLinkStyle(4, 10) {
            // Navigation is skipped when the fragment has no context or no navigation service is
            // present.
            context?.let {
                RouterServiceManager.navigationService?.gotoUserProtocolActivity(it)
            }
        }.applyLinkStyle(11, 15) {
            context?.let {
                RouterServiceManager.navigationService?.gotoPolicyPageActivity(it)
            }
        }
        getView()?.findViewById<TextView>(R.id.message_content)?.text = string2
        // LinkMovementMethod is needed for taps to reach ClickableSpan.onClick. The transparent
        // highlight hides the selection colour it puts on a tapped link.
        getView()?.findViewById<TextView>(R.id.message_content)?.movementMethod = LinkMovementMethod.getInstance()
        getView()?.findViewById<TextView>(R.id.message_content)?.setHighlightColor(resources.getColor(android.R.color.transparent))
    }

    override fun getDefaultHeight(): Int? {

        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultWidth(): Int? {

        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MLog.debug(TAG, "onDismiss:")
        this.listener = null
        if (!clicked) {
            LoginPrivacyStatistic.instance.reportPolicyClose(loginPage, loginMode)
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    interface ClickListener {
        fun onCancel()
        fun onConfirm()
    }


    /**
     * Adds a click span, a colour span and a NoUnderlineSpan over start until end, each
     * EXCLUSIVE_EXCLUSIVE, and returns the receiver so that calls chain.
     */
    private fun SpannableString.applyLinkStyle(start: Int, end: Int, function: () -> Unit): SpannableString {

        this.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                function.invoke()
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(ForegroundColorSpan(Color.parseColor("#FF6600")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setSpan(NoUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
