/*
 * Manages the status bar area of a web page host: it creates a background view under the status
 * bar, sets the status text colour and bar colour, and shows or hides the title bar. JSON params
 * from the page arrive through the callback methods, are parsed on the UI thread into an
 * upper-mode and a lower-mode set of settings, and are then applied through updateChange. When
 * automatic switching is on, a scroll listener compares the web view's scrollY with a pixel
 * threshold and swaps between the two sets. createStatusBgView must run before colour changes can
 * be seen, since they are applied only to the view it creates.
 */
package com.yy.webservice.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.statusbar.SystemUI
import com.yy.webservice.R
import com.yy.webservice.window.common.LiteWebComponent
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * @ClassName:      WebStatusBarManager
 * @Description:    状态栏使用
 */
class WebStatusBarManager(private val webComponent: LiteWebComponent) : ITransStatusUICallBack {
    val TAG = "WebStatusBarManager"
    private val mContext: Context? = webComponent.context

    /**
     * The status bar background view, created at most once by createStatusBgView; while it is
     * null, colour changes are silently skipped.
     */
    private var mStatusBg: View? = null

    // 状态栏文本是否为白色(系统状态栏会重新定义)
    private var isStatusTextWhite: Boolean = false
    // 状态栏背景颜色
    private var statusBgColor = "#FFFFFFFF"
    // wa层是否显示titleBar
    private var isTitleBarVisibility = false


    /**********************        自动滑动颜色切换相关         ***************************/
    // 是否开启自动滑动颜色切换
    private var isAutoScrollChange: Boolean = false
    // 触发自动切换的滑动距离
    private var autoScrollDistance = ResolutionUtils.dip2Px(90f)
    /**
     * Background colour for the lower mode; it keeps its old value when the params give an empty
     * or missing one.
     */
    private var scrollStatusBellowColor = "#FFFFFFFF"
    // 下部模式状态栏文本是否为白色
    private var isBellowStatusTextWhite: Boolean = false
    /**
     * Title bar visibility used in the lower mode.
     */
    private var isBellowTitleBarVisibility: Boolean = false

    /**
     * Built lazily, so registering it again always reuses the same listener instance.
     */
    private val autoScrollChange: LiteOnScrollChangeListener by lazy {
        object : LiteOnScrollChangeListener {
            /**
             * Reaching the top forces the upper settings directly, without going through the
             * changeToBellow setter.
             */
            override fun onPageTop() {
                KLog.d(TAG) { "onPageTop" }
                updateChange(false)
            }

            /**
             * The l, t, oldl and oldt arguments are not used; the position is read again from the
             * web view.
             */
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                KLog.d(TAG) { "onScrollChanged: scrollY=${getScrollY}" }
                // The default threshold is 90dp converted to pixels; a value read from the
                // params (and its fallback of 90) is also taken as dp and converted to pixels
                // before it is compared against scrollY.
                changeToBellow = Math.abs(getScrollY) > autoScrollDistance
            }
        }
    }
    /**
     * 是否切换到下面模式(值变化时会触发更新)
     */
    private var changeToBellow: Boolean? = null
        set(value) {
            // A null value is stored without any update, and a value equal to the current one does
            // nothing. Because the field starts as null, the first non-null value always applies
            // its mode.
            value?.let {
                if (field != value) {
                    updateChange(value)
                }
            }
            field = value
        }

    /**
     * Falls back to 0 when there is no web view, which keeps the page in the upper mode.
     */
    private val getScrollY: Int
        get() = webComponent.mWebView?.scrollY ?: 0

    /**
     * 更新策略
     * 模式切换时需要切换的元素
     */
    fun updateChange(changeToBellow: Boolean) {
        // false applies the upper settings and true the lower ones; each call sets all three
        // elements, text colour, bar colour and title bar.
        if (!changeToBellow) {
            //上部模式
            KLog.d(TAG) { "---- changeToBellow to UPPER MODE autoScrollDistance=${autoScrollDistance} , scrollY=${getScrollY}" }
            toChangeStatusTextColor(isStatusTextWhite)
            toChangeStatusBarColor(statusBgColor)
            toChangeTitleBarVisibility(isTitleBarVisibility)
        } else {
            //下部模式
            KLog.d(TAG) { "---- changeToBellow to BELLOW MODE autoScrollDistance=${autoScrollDistance}, scrollY=${getScrollY}" }
            toChangeStatusTextColor(isBellowStatusTextWhite)
            toChangeStatusBarColor(scrollStatusBellowColor)
            toChangeTitleBarVisibility(isBellowTitleBarVisibility)
        }
    }

    fun createStatusBgView(): View? {
        webComponent.mContainer?.let {
            KLog.i(TAG) { "---- createStatusBg --- mStatusBg=$mStatusBg , getScrollY=${getScrollY}, autoScrollDistance=${autoScrollDistance}" }
            // The view is created once and added to the container; if mContainer is null and no
            // view exists yet, null is returned.
            if (mStatusBg == null) {
                mStatusBg = View(mContext).also { bgView ->
                    bgView.id = R.id.wa_status_bar_id
                    // Full width, with the height of the system status bar, pinned to the top of
                    // the RelativeLayout container.
                    val contentLp = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            SystemUI.getStatusBarHeight())
                    contentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    bgView.layoutParams = contentLp

                    it.addView(bgView)
                }
            }
        }

        return mStatusBg
    }

    /**
     * Only a JSONException is caught and logged, so malformed JSON changes no state.
     */
    private fun String.safeParse(parse: JSONObject.() -> Unit) {
        try {
            parse(JSONObject(this))
        } catch (e: JSONException) {
            KLog.e(TAG, e) { "parse the params error -- params:${this}" }
        }
    }

    /**
     * 更改状态栏文本颜色
     *
     * @param isWhite 是否为白色
     */
    fun toChangeStatusTextColor(isWhite: Boolean) {
        // The context must be an Activity, because the cast throws otherwise.
        if (isWhite) {
            StatusBarManager.toWhiteStatusText(mContext as Activity)
        } else {
            StatusBarManager.toBlackStatusText(mContext as Activity)
        }
    }

    /**
     * 更改状态栏背景颜色
     *
     * @param color 状态栏背景颜色
     */
    fun toChangeStatusBarColor(color: String) {
        // An empty string is ignored, and a string Color.parseColor rejects is only logged, so the
        // old colour stays.
        if (color.isNotEmpty()) {
            try {
                mStatusBg?.setBackgroundColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                KLog.e(TAG, e) { "toChangeStatusBarColor error ,Unknown color:$color" }
            }
        }
    }

    private fun toChangeTitleBarVisibility(isTitleBarVisibility: Boolean) {
        // GONE rather than INVISIBLE, so the hidden title bar frees its space in the layout.
        webComponent.mTitleBar?.visibility = if (isTitleBarVisibility) View.VISIBLE else View.GONE
    }

    /**
     * 改变根布局位置
     *
     * @param isNotFullScreen 布局是否位于状态栏/标题栏下方
     */
    fun toUpdateLayout(isNotFullScreen: Boolean) {
        val rlLp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        // In full screen mode there are no rules, so the container fills the parent behind the
        // bars. Otherwise it sits below the title bar if the upper mode shows it, else below the
        // status bar view; the lower mode's visibility is not taken into account.
        if (isNotFullScreen) {
            if (isTitleBarVisibility) {
                rlLp.addRule(RelativeLayout.BELOW, R.id.wa_title_bar_id)
            } else {
                // statusBar补充上面的间距,需要布局到statusBar下面
                rlLp.addRule(RelativeLayout.BELOW, R.id.wa_status_bar_id)
            }
        }

        webComponent.mWebViewContainer?.layoutParams = rlLp
    }

    /**
     * 设置滑动监听
     */
    fun setAutoScrollChangeStatus(isAuto: Boolean) {
        if (isAuto) {
            webComponent.setOnStatusAutoScrollListener(autoScrollChange)
        } else {
            webComponent.setOnStatusAutoScrollListener(null)
        }
    }


    /**
     * 设置states bar额外属性
     *
     * @param params 设置状态栏文本颜色、背景色等的 JSON
     */
    override fun setTransparentStatusUI(params: String?) {

        KLog.i(TAG) { "setTransStatusUI -- params:$params , getScrollY=${getScrollY}" }
        // All parsing and view changes run on the UI thread, because the callbacks can arrive from
        // any thread.
        runOnUiThread {
            params?.let {
                it.safeParse {
                    // optInt returns 0 for a missing key, so each flag is true only when it is
                    // exactly 1.
                    isStatusTextWhite = optInt("isStatusTextWhite") == 1
                    toChangeStatusTextColor(isStatusTextWhite)
                    // A missing or empty colour becomes fully transparent, with alpha 00.
                    statusBgColor = optString("statusBgColor").let { if (it.length == 0) "#00000000" else it }
                    isTitleBarVisibility = optInt("isTitleBarVisibility") == 1
                    isAutoScrollChange = optInt("isAutoScrollChange") == 1
                    if (isAutoScrollChange) {
                        isBellowStatusTextWhite = optInt("isBellowStatusTextWhite") == 1
                        // Lower-mode values are read only when automatic switching is on;
                        // otherwise the values from earlier calls stay.
                        autoScrollDistance = optInt("autoScrollDistance")
                        // A missing key or 0 falls back to 90, before the conversion to pixels.
                        if(autoScrollDistance == 0)autoScrollDistance = 90
                        autoScrollDistance = ResolutionUtils.dip2Px(autoScrollDistance.toFloat())
                        scrollStatusBellowColor = optString("scrollStatusBellowColor")?.let { if (it.isEmpty()) null else it }
                                ?.run {
                                    this
                                }
                                ?: scrollStatusBellowColor
                        isBellowTitleBarVisibility = optInt("isBellowTitleBarVisibility") == 1
                    }

                    // Passing false unregisters the listener, so a page that turns switching off
                    // stops the mode changes.
                    setAutoScrollChangeStatus(isAutoScrollChange)
                    val isNotFullScreen = optInt("isNotFullScreen") == 1
                    toUpdateLayout(isNotFullScreen)
                    // The mode is chosen from the current scroll position. For example, with a
                    // threshold of 270px and scrollY 300, the lower settings apply at once; this
                    // call does not update changeToBellow.
                    if (isAutoScrollChange) {
                        // 注册成功 更新一下状态
                        updateChange(Math.abs(getScrollY) > autoScrollDistance)
                    } else {
                        updateChange(false)
                    }
                }
            }
        }
    }

    /**
     * 设置states bar背景颜色
     * @param params 含 statusColor 色值的 JSON
     */
    override fun setStatusBarBgColor(params: String?) {
        // Changes only the upper-mode colour and applies it at once, even if the page is currently
        // in the lower mode.
        KLog.i(TAG) { "setStatusBarBgColor -- params:$params" }
        runOnUiThread {
            params?.let {
                // An empty or missing statusColor leaves both the stored colour and the view
                // unchanged.
                it.safeParse {
                    // 状态栏背景颜色
                    optString("statusColor")?.let { if (it.isEmpty()) null else it }
                            ?.run {
                                statusBgColor = this
                                toChangeStatusBarColor(statusBgColor)
                            }
                }
            }
        }
    }

    /**
     * 设置states bar文本颜色
     * @param params 含 isStatusTextWhite 的 JSON
     */
    override fun setStatusBarTextColor(params: String?) {
        KLog.i(TAG) { "setStatusBarTextColor -- params:$params" }
        runOnUiThread {
            params?.let {
                it.safeParse {
                    // A missing key counts as black text, and the change applies at once whatever
                    // the current mode.
                    isStatusTextWhite = optInt("isStatusTextWhite") == 1
                    toChangeStatusTextColor(isStatusTextWhite)
                }
            }
        }
    }

    /**
     * Scroll events for the status bar: onPageTop signals the top of the page, and onScrollChanged
     * reports scroll offsets.
     */
    interface LiteOnScrollChangeListener {
        fun onPageTop()
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
