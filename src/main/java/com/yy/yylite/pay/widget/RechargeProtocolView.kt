/*
 * Builds an agreement row of a checkbox and a hint text, where the text holds two tappable
 * regions. Tapping the first five characters toggles the checkbox, and tapping from index 9 to the
 * end opens the agreement page in the web service. The checked state is stored per logged-in uid
 * in a string set in default shared preferences. That set is read once when the view is built and
 * rewritten on every checkbox change. isProtocolChecked and setProtocolCheck read and set the
 * checkbox from outside.
 */
package com.yy.yylite.pay.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.pay.R
import kotlinx.android.synthetic.main.layout_recharge_protocol.view.*

/**
 * 本类封装了协议标题的交互，并且封装了协议界面的跳转
 *
 */
class RechargeProtocolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        //协议内容网页线上url
        private const val URL_PRODUCT = "https://www.recharge.example/rechargeProtocol.html"

        private const val URL_TEST = "https://www.recharge.example/rechargeProtocol.html"
        /**
         * Bundled asset page, used when there is no network.
         */
        private const val URL_LOCAL_PRODUCT = "file:///android_asset/rechargeProtocolMNO.html"

        private const val TAG = "RechargeProtocolView"

        /**
         * Offline is checked first, so an offline device in the test environment still gets the
         * local asset.
         */
        fun getProtocolUrl(context: Context): String {
            var protocolUrl = URL_PRODUCT
            protocolUrl = if (!NetworkUtils.isNetworkAvailable(context)) {
                URL_LOCAL_PRODUCT
            } else if (EnvSettings.instance().isUriTest) {
                URL_TEST
            } else {
                URL_PRODUCT
            }
            return protocolUrl
        }

        private const val RECHARGE_PROTOCOL_POLICY = "recharge_protocol_policy"
        /**
         * True only for a positive uid whose decimal string is in the stored set. A uid of 0 or
         * below, a missing key, or any exception while reading gives false.
         */
        private fun checkUidInSP(uid: Long): Boolean {
            if (uid > 0) {
                try {
                    val checkedUidSet = SharedPreferencesUtils.getDefaultPrf().getStringSet(RECHARGE_PROTOCOL_POLICY, setOf<String>())
                    KLog.i(TAG) { "checkUidInSP uid=$uid,checkedUidSet=$checkedUidSet" }
                    if (checkedUidSet != null) {
                        return checkedUidSet.contains(uid.toString())
                    }
                } catch (e: Exception) {
                    KLog.e(TAG) { "checkUidInSP e=$e" }
                }
            }
            return false
        }


        /**
         * A uid of 0 or below is ignored. Calling with only a uid removes it, because checked
         * defaults to false. apply() writes asynchronously, so the call returns before the write
         * reaches disk.
         */
        internal fun addOrRemoveUidFromSp(uid: Long, checked: Boolean = false) {
            KLog.i(TAG) { "addOrRemoveUidFromSp uid=$uid,checked=$checked" }
            if (uid > 0) {
                try {
                    var checkedUidSet = SharedPreferencesUtils.getDefaultPrf().getStringSet(RECHARGE_PROTOCOL_POLICY, mutableSetOf<String>())
                    if (checkedUidSet == null) {
                        checkedUidSet = mutableSetOf()
                    } else {
                        // the set returned by getStringSet must not be modified in place, or the change is not persisted
                        checkedUidSet = checkedUidSet.toMutableSet()
                    }
                    if (checked) {
                        checkedUidSet.add(uid.toString())
                    } else {
                        checkedUidSet.remove(uid.toString())
                    }
                    SharedPreferencesUtils.getDefaultPrf().edit().putStringSet(RECHARGE_PROTOCOL_POLICY, checkedUidSet).apply()
                } catch (e: Exception) {
                    KLog.e(TAG) { "addOrRemoveUidFromSp e=$e" }
                }
            }
        }
    }


    // Inflation must come before initView, because the synthetic accessors tv_recharge_protocol
    // and cb_recharge_protocol find their views among the children inflated into this layout.
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_protocol, this, true)
        initView()
    }

    private fun initView() {
        initProtocolContent()
    }

    private fun initProtocolContent() {
        val contentStr = context?.getString(R.string.str_recharge_protocol_hint) ?: "我已认真阅读并同意《用户服务协议》"
        val contentSpanStr = SpannableString(contentStr)
        // Offsets are fixed character indices into the hint. With the fallback text, 0..5 covers
        // "我已认真阅" and 9..end covers "《用户服务协议》". A different string resource needs matching
        // offsets, and setSpan throws if the end is past the length.
        getClickableSpan(contentSpanStr, Color.parseColor("#666666"), 0, 5) {
            if (context != null) {
                // A missing checkbox counts as unchecked, so the new state becomes true.
                val isChecked = if (cb_recharge_protocol?.isChecked != true) true else false
                // setChecked also fires the listener registered below, which stores the same value
                // that the next line writes again.
                cb_recharge_protocol?.setChecked(isChecked)
                addOrRemoveUidFromSp(LoginUtil.getUid(), isChecked)
            }
        }
        getClickableSpan(contentSpanStr, Color.parseColor("#FF5300"), 9, contentStr.length) {
            if (context != null) {
                gotoProtocolWindow()
            }
        }
        tv_recharge_protocol?.setText(contentSpanStr)
        tv_recharge_protocol?.movementMethod = LinkMovementMethod.getInstance()
        // Transparent highlight stops LinkMovementMethod from tinting the tapped region.
        tv_recharge_protocol?.highlightColor = resources.getColor(android.R.color.transparent)
        // The saved state is restored before the listener is attached, so restoring does not write
        // back to preferences.
        cb_recharge_protocol?.setChecked(checkUidInSP(LoginUtil.getUid()))
        cb_recharge_protocol?.setOnCheckedChangeListener { _, isChecked ->
            addOrRemoveUidFromSp(LoginUtil.getUid(), isChecked)
        }

    }

    /**
     * 是否点击
     * @return Boolean
     */
    fun isProtocolChecked(): Boolean {
        return cb_recharge_protocol?.isChecked ?: false
    }

    /**
     * 模拟点击已同意协议
     */
    fun setProtocolCheck() {
        cb_recharge_protocol?.setChecked(true)
    }

    // If liteWebService is null, the tap does nothing.
    private fun gotoProtocolWindow() {
        val settings = WebEnvSettings()
        settings.url = getProtocolUrl(context)
        settings.retruenRefresh = false
        settings.retruenRefreshPart = false
        settings.disablePullRefresh = false
        RouterServiceManager.liteWebService?.loadUrl(settings)
    }

    // Mutates spanStr in place and returns the same instance. All three spans share one range and
    // are exclusive at both ends, so text inserted at the edges is not styled.
    private fun getClickableSpan(spanStr: SpannableString, color: Int, start: Int, end: Int, onClick: () -> Unit): SpannableString {
        val contentSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }
        }
        spanStr.setSpan(contentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(NoUnderlineSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanStr
    }

    // Paints the span in the given color with the underline turned off, replacing the link color
    // and underline that ClickableSpan's default drawing applies.
    class NoUnderlineSpan(private val color: Int) : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(color)
            ds.isUnderlineText = false
        }
    }
}
