/*
 * Base dialog fragment for reward dialogs that react to LiveGuideGift.ReportResp broadcasts. A
 * protocol callback is registered in onCreate and unregistered in onDestroy, so responses arrive
 * only while the fragment exists. A response goes to onResponse, which either hands its data to
 * the overridable onGetRewardSucceed or shows a failure toast and dismisses. The dialog is
 * non-cancelable, full width and dimmed. It sends 1 to an optional statistic callback once its
 * view exists, and gives subclasses a login check and highlight parsing.
 */
package com.yy.yylite.module.oncecommand

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.task.api.domain.pb.nano.LiveGuideGift
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

abstract class AbsCommandDialogFragment : AbstractDialogFragment() {

    companion object {
        const val TAG = "AbsCommandDialogFragment"
    }

    /**
     * Defaults to a no-op; setStatisticCallBack must replace it before onViewCreated for the
     * caller to receive the value 1.
     */
    private var mStatisticCallback: ((Int) -> Unit)? = {}

    private val mYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            KLog.d(TAG) { "onError: $entProtocol, $error" }
        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            KLog.d(TAG) { "onReceive: $entProtocol" }
            // Only ReportResp is handled; any other protocol object delivered here is ignored
            // after logging.
            if (entProtocol is LiveGuideGift.ReportResp) {
                onResponse(entProtocol)
            }
        }

        override fun onReceiveWithContext(entProtocol: IEntProtocol?, ctx: EntContextV2?) {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        KLog.d(TAG) { "onCreate: registerBroadcast" }
        RouterServiceManager.getYYProtocolService()
                ?.registerBroadcast(LiveGuideGift.ReportResp::class.java, mYYProtocolCallBack)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps do not close the dialog, so closing is left to code
            // such as dismissAllowingStateLoss.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                setDimAmount(0.5f)
                setBackgroundDrawable(ColorDrawable(0))
                setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStatisticCallback?.invoke(1)
    }

    fun setStatisticCallBack(statisticCallback: (Int) -> Unit) {
        mStatisticCallback = statisticCallback
    }

    open fun doAction(style: String): Boolean {
        // When logged out, opens the login dialog and returns false so an overriding subclass can
        // stop its action; style is only logged.
        if (!LoginUtil.isLogined()) {
            KLog.d(TAG) { "doAction: not login, style -> $style" }
            RouterServiceManager.navigationServiceInBase?.showLoginDialog()
            return false
        }
        return true
    }

    open fun onGetRewardSucceed(data: LiveGuideGift.Data?) {

    }

    private fun onResponse(resp: LiveGuideGift.ReportResp) {
        KLog.d(TAG) { "ReportResp.onResponse: code=${resp.code}, msg=${resp.message}, data=${resp.data?.toString2()}" }
        // Code 0 means success; any other code shows the server message in a toast and closes the
        // dialog.
        if (resp.code == 0) {
            onGetRewardSucceed(resp.data)
        } else {
            ToastUtils.showDefaultToast(context, "领取失败：${resp.message}")
            dismissAllowingStateLoss()
        }
    }

    private fun LiveGuideGift.Data.toString2(): String {
        return "Data(styleType=$styleType, giftType=$giftType, giftName=$giftName, giftNum=$giftNum, gold=$gold)"
    }

    protected fun parseHighLightContent(origText: String): CharSequence {
        if (TextUtils.isEmpty(origText)) {
            return origText
        }
        return try {
            // Example: "ab<gl>cd</gl>e" gives begin 2 and end 8; with both tags removed the text
            // is "abcde", and end minus 4 is 4, so characters 2 to 4 ("cd") are colored.
            val begin = origText.indexOf("<gl>")
            var end = origText.indexOf("</gl>")
            var text = origText
            text = text.replace("<gl>", "")
            text = text.replace("</gl>", "")
            val style = SpannableStringBuilder(text)
            if (begin >= 0) {
                // Subtracts the length of the opening tag, which sits before the closing tag and
                // is removed from the text; only the first tag pair is colored.
                end -= 4
                if (end > 0) {
                    style.setSpan(ForegroundColorSpan(Color.parseColor("#FF7000")), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            style
        } catch (e: Throwable) {
            tv.athena.klog.api.KLog.e(TAG, "parseHighLightContent:", e)
            origText
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        KLog.d(TAG) { "onDestroy: unRegisterBroadcast" }
        // Unregisters the same callback instance registered in onCreate, so no responses reach a
        // destroyed fragment.
        RouterServiceManager.getYYProtocolService()
                ?.unRegisterBroadcast(mYYProtocolCallBack)
    }
}
