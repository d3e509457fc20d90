/*
 * Confirmation dialog that asks the user to accept the recharge service agreement before paying.
 * show attaches a new instance to the current page's child fragment manager and stores the
 * caller's callback. Both buttons dismiss the dialog and report CANCEL or CONFIRM through that
 * callback. Once the view exists, the hint text gets a coloured, clickable, non-underlined span
 * over the agreement name, and tapping it opens the agreement page through the web service.
 */
package com.yy.yylite.pay

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.web.WebEnvSettings
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.router.RouterServiceManager
import com.yy.yylite.pay.R
import com.yy.yylite.pay.widget.RechargeProtocolView

import kotlinx.android.synthetic.main.dialog_recharge_protocol_confirm.*

class RechargeProtocolConfirmDialog : AbstractDialogFragment() {

    // Set only by show. When null, the buttons just dismiss the dialog without reporting anything.
    private var mOnClick : ((Int) -> Unit)? = null

    companion object {

        private const val TAG = "RechargeProtocolConfirmDialog"

        const val CANCEL = 0
        const val CONFIRM = 1

        fun show(onClick: ((Int) -> Unit)?) {
            // Nothing is shown when there is no current fragment.
            NavManager.getCurrentFragment()?.let {
                val childFragmentManager = it.childFragmentManager
                childFragmentManager?.let { manager ->

                    val fragment = manager.findFragmentByTag(TAG)
                    // At most one dialog exists per child fragment manager. If one with this tag
                    // is already added, the call returns and the new callback is discarded.
                    if (fragment != null && fragment.isAdded) {
                        return
                    }

                    val confirmDialog = RechargeProtocolConfirmDialog()
                    confirmDialog.mOnClick = onClick

                    // commitAllowingStateLoss lets the dialog be added even after the host has
                    // saved its state, at the cost that this transaction may not survive a state
                    // restore.
                    childFragmentManager.beginTransaction()
                        .add(confirmDialog, TAG)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_recharge_protocol_confirm, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        initProtocolContent()
    }

    private fun initView(){

        btn_cancel?.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the callback runs, so the caller reacts after
            // dismissal has been requested.
            mOnClick?.invoke(CANCEL)
        }

        btn_ok?.setOnClickListener {
            dismiss()
            mOnClick?.invoke(CONFIRM)
        }
    }

    // ClickableSpan's default draw state underlines link text. This span is added after it on the
    // same range, so it reapplies the colour and switches the underline off.
    class NoUnderlineSpan(private val color: Int) : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    private fun initProtocolContent(){

        //充值协议
        val title = context?.getString(R.string.str_recharge_protocol_dialog_hint)?:"需要同意《用户充值服务协议》 才可支付"

        val protocolTitle = SpannableString(title)
        // The offsets are end-exclusive. In the fallback text, 4 to 14 covers the bracketed
        // agreement name from the opening bracket (index 4) through the closing one (index 13).
        // Any resource string must keep the name at these offsets.
        val userProtocol = getClickableSpan(protocolTitle, Color.parseColor("#FF5300"), 4, 14, {
            context?.let { gotoProtocolWindow() }
        })

        tv_recharge_protocol?.text = userProtocol
        tv_recharge_protocol?.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background that LinkMovementMethod draws while the
        // link is pressed.
        tv_recharge_protocol?.highlightColor = resources.getColor(android.R.color.transparent)
    }

    // Mutates and returns the same SpannableString, applying click handling, colour and the
    // no-underline style over one range.
    private fun getClickableSpan(spanStr: SpannableString, color: Int, start: Int, end: Int, onClick: () -> Unit) =
        spanStr.apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick()
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(NoUnderlineSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    private fun gotoProtocolWindow() {

        context?.let {

            // Loads the agreement URL for this context with return refresh and partial return
            // refresh off and pull-to-refresh left enabled. Nothing happens if no web service is
            // registered.
            val param = WebEnvSettings()
            param.url =  RechargeProtocolView.getProtocolUrl(it)
            param.retruenRefresh = false
            param.retruenRefreshPart = false
            param.disablePullRefresh = false

            RouterServiceManager.liteWebService?.loadUrl(param)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
