/*
 * Wraps each subclass's content view in a FrameLayout that puts a transparent placeholder at the
 * top, as tall as the status bar, and pushes the content down by the same height. It also tags the
 * content so other code can find the host fragment and its coroutine scope. Generated views can be
 * cached in a static map keyed by defaultKey, so a later fragment with the same key reuses the
 * cached View. onDestroy drops that entry unless another single-instance fragment with the key is
 * still in NavManager's map. onCreate can snapshot the global status bar state, and onResume then
 * either restores it through handleStatusBar or falls back to a shown, light-style status bar.
 */
package com.yy.infrastructure.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FixedFragment
import androidx.fragment.app.Fragment
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.statusbar.StatusBarManager.StatusBarState
import com.yy.framework.core.ui.statusbar.StatusBarManager.StatusBarTextColor
import com.yy.framework.core.ui.statusbar.SystemUI
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.annotation.LaunchMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * 处理沉浸式状态栏等功能
 */
abstract class StatusBarFragment : FixedFragment() {
    /**
     * Each read looks the placeholder up by tag in the current view, so it is null before the view
     * exists or when status bar support was off during generateView; an assigned value is never
     * returned.
     */
    protected var mStatusBarBg: View? = null
        get() = view?.findViewWithTag(STATUS_VIEW_TAG)

    /**
     * Filled by saveStatusBarState only when keepPreviousWindowStatusBarStyle is true at onCreate;
     * while null, restoreStatusBarState leaves that aspect unchanged.
     */
    private var statusBarState: StatusBarState? = null
    private var statusBarTextColorStyle: StatusBarTextColor? = null

    @Suppress("LeakingThis")
    val lifecycleScope by lazy {
        // Created on first access, which happens at the latest in generateView when the content is
        // tagged; the SupervisorJob keeps one failing child from cancelling the others.
        CoroutineScope(CoroutinesTask.UI + SupervisorJob())
    }

    //当前屏幕显示方向//默认为竖向
    var mCurrentScreenOrientation = Configuration.ORIENTATION_PORTRAIT
        /**
         * Logs the old and new value; adjustOrientation compares this value with the real screen
         * orientation on every resume.
         */
        protected set(value) {
            KLog.i(TAG) { "current Orientation:$field, change to:$value" }

            field = value
        }

    /**
     * Before the fragment is attached, this falls back to the static sSingleActivity, and in debug
     * packages it logs a stack trace that says whether that fallback was also null; callers can
     * still get null.
     */
    override fun getContext(): Context? {
        var context: Context? = super.getContext()

        if (context == null) {
            context = sSingleActivity

            if (RuntimeContext.sIsDebugPackage) {
                if (context == null) {
                    KLog.e(TAG) {
                        Log.getStackTraceString(RuntimeException("Fragment get Context too early, and sSingleActivity is not assigned yet, fix this!!!"))
                    }
                } else {
                    KLog.e(TAG) {
                        Log.getStackTraceString(RuntimeException("Fragment get Context too early, fix this some time"))
                    }
                }
            }
        }

        return context
    }

    /**
     * 当需要保持当前的状态栏颜色和隐藏状态时，需要将这个开关打开
     * 例如，当启动一个A页面为全屏页面时，打开这个开关，可以记住启动A页面之前窗口的状态栏
     * 如果启动前是正常显示状态栏，A页面就会显示正常状态栏。如果启动前是全屏页面，A页面就会隐藏状态栏
     *
     * 值得注意的是，只有当你完全覆盖前一个窗口时，这个开关才有效
     * 保存上一个窗口的状态，在A窗口退出后，恢复上一个窗口的状态栏
     *
     * @return true,保持之前窗口的状态栏信息
     * false，不做任何操作
     */
    open fun keepPreviousWindowStatusBarStyle(): Boolean {
        return false
    }

    /**
     * Kept final so subclasses supply content through the two-argument overload. A cached view is
     * detached from its previous parent before it is returned, because a View can have only one
     * parent.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        if (viewMap[defaultKey] == null) {
            val newView = generateView(inflater, container, savedInstance)

            if (shouldKeepView()) {
                KLog.i(TAG) { "store view!KEY:$defaultKey\n VALUE:$newView" }
                viewMap.put(defaultKey, newView)
            }

            return newView
        } else {
            KLog.i(TAG) { "view in static map!  KEY=>$defaultKey\n VALUE=>${viewMap[defaultKey]}" }
            return viewMap[defaultKey]?.apply { removeSelf() }
        }
    }

    private fun generateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        KLog.i(TAG) { "generateView! KEY:$defaultKey" }

        // Without a container there is no context for the wrapper, so the fragment gets no view
        // and mStatusBarBg stays null.
        val ct = container?.context
        if (ct == null) {
            return null
        }

        val currentLayout = FrameLayout(ct!!)

        val contentView: View? = onCreateView(inflater, container)

        contentView?.apply {
            setTag(LIFECYCLE_OWNER_TAG, this@StatusBarFragment)
            setTag(HOST_FRAGMENT_TAG, this@StatusBarFragment)
            setTag(HOST_LIFECYCLE_SCOPE_TAG, lifecycleScope)
        }

        val contentLayout = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)

        // The placeholder and the top margin use the same height, so they sit one above the other
        // without overlapping; showStatusBar later toggles only the margin.
        if (StatusBarManager.isSupportStatusBar()) {
            addStatusBgView(currentLayout)
            contentLayout.topMargin = SystemUI.getStatusBarHeight()
        }

        // The subclass may return a view that is already attached elsewhere; it must be removed
        // from that parent before addView, or addView throws.
        val parent = contentView?.parent
        val oldParent = if (parent is ViewGroup) {
            parent
        } else {
            null
        }
        oldParent?.removeView(contentView)
        // Replaces any plain tag the subclass set; showStatusBar relies on this tag to find the
        // content's layout params.
        contentView?.tag = CONTENT_VIEW_TAG
        currentLayout.addView(contentView, contentLayout)

        return currentLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The snapshot is taken at creation, before this fragment's onResume changes the global
        // state, so it holds the previous window's style.
        setupStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupStatusBar() {
        if (keepPreviousWindowStatusBarStyle()) {
            saveStatusBarState()
        }
    }

    override fun onResume() {
        super.onResume()
        adjustOrientation()
        if (StatusBarManager.isSupportStatusBar()) {
            // When the subclass does not handle the style, the content margin is restored and the
            // light style applied; the cast to Activity throws if the context is null or not an
            // Activity.
            if (!handleStatusBar(mStatusBarBg)) {
                showStatusBar(true)
                StatusBarManager.toLightStyle(mStatusBarBg, context as Activity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached view is taken off its parent first so the wrapper does not stay in a layout
        // after its entry is gone.
        if (clearIfNeeded()) {
            viewMap[defaultKey]?.apply { removeSelf() }
            viewMap.put(defaultKey, null)
            viewMap.remove(defaultKey)
            KLog.i(TAG) { "clear view! KEY:$defaultKey" }
        }
    }

    /**
     * For a single-instance fragment, NavManager's map is scanned for a different
     * StatusBarFragment with the same key, and a null map counts as empty. For example, if two
     * "home" fragments exist and one is destroyed, the view stays cached. Other fragments always
     * clear.
     */
    private fun clearIfNeeded() = if (isSingleInstance) {
        var exist = false
        for (value in NavManager.mFragmentMap?.values ?: emptyList<Fragment>()) {
            if ((value as? StatusBarFragment)?.defaultKey == defaultKey && value != this) {
                exist = true
                KLog.i(TAG) { "don't clear in viewmap. it:$value" }
                break
            }
        }
        !exist
    } else {
        true
    }

    /**
     * 状态栏样式处理
     *
     * [keepPreviousWindowStatusBarStyle]
     *
     * @param statusBarBg 状态栏View
     * @return true，已经处理了，不需要管
     * false，还需要进一步的处理
     */

    @SuppressLint("NewApi")
    open fun handleStatusBar(statusBarBg: View?): Boolean {
        // Setting the margin to 0 lets the content extend under the status bar before the saved
        // state is reapplied; returning true makes onResume skip its default styling.
        if (keepPreviousWindowStatusBarStyle()) {
            showStatusBar(false)
            restoreStatusBarState()
            return true
        }
        return false
    }

    /**
     * 保存状态栏信息
     */
    private fun saveStatusBarState() {
        // Copies the global values from StatusBarManager at this moment, not this fragment's own
        // settings.
        statusBarTextColorStyle = StatusBarManager.statusBarTextColorStyle
        statusBarState = StatusBarManager.statusBarState
    }

    /**
     * 恢复Fragment启动前的状态
     */

    @RequiresApi(23)
    private fun restoreStatusBarState() {
        // Only FULL_SCREEN and TRANSPARENT are reapplied; any other state leaves the window as it
        // is.
        if (null != statusBarState) {
            when {
                statusBarState === StatusBarState.FULL_SCREEN -> StatusBarManager.setFullScreenState(context as Activity)
                statusBarState === StatusBarState.TRANSPARENT -> StatusBarManager.setTransparentState(context as Activity)
            }
        }

        if (null != statusBarTextColorStyle) {
            // Likewise only BLACK and WHITE text colors are reapplied.
            when {
                statusBarTextColorStyle === StatusBarTextColor.BLACK -> StatusBarManager.toBlackStatusText(context as Activity)
                statusBarTextColorStyle === StatusBarTextColor.WHITE -> StatusBarManager.toWhiteStatusText(context as Activity)
            }
        }
    }

    /**
     * 更新当前屏幕的显示模式，横屏或竖屏
     *
     * @param orientation 当前屏幕方向
     */
    fun updateCurrentScreenOrientation(orientation: Int) {
        mCurrentScreenOrientation = orientation
    }

    //此处的parent没有其实是因为会在调用前判断一次，这里就没再搞一次了
    protected fun addStatusBgView(parent: ViewGroup) {
        // Colour 0x0 is fully transparent, so the view only reserves space; its tag is what
        // mStatusBarBg looks up.
        val paddingView = View(context)
        paddingView.setBackgroundColor(0x0)
        paddingView.tag = STATUS_VIEW_TAG
        val statusBarLayout = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SystemUI.getStatusBarHeight())
        statusBarLayout.gravity = Gravity.TOP
        parent.addView(paddingView, statusBarLayout)
    }

    open fun showStatusBar(show: Boolean) {
        if (StatusBarManager.isSupportStatusBar()) {
            ((view?.findViewWithTag<View>(CONTENT_VIEW_TAG)?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = if (show) SystemUI.getStatusBarHeight() else 0
            })
        }
    }

    private fun adjustOrientation() {
        // Configuration.ORIENTATION_LANDSCAPE is 2, so a stored 2 with the screen reporting
        // portrait locks the activity to landscape; any other nonzero stored value that differs
        // locks with the value 3, and 0 is ignored.
        if (mCurrentScreenOrientation != ScreenUtils.getScreenOrientation()) {
            if (mCurrentScreenOrientation != 0) {
                if (mCurrentScreenOrientation == 2) {
                    ScreenUtils.lockScreen(context as Activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
                } else {
                    ScreenUtils.lockScreen(context as Activity, 3, true)
                }
            }
        }
    }

    /**
     * The canonical class name is prefixed to Fragment's own string, which also identifies the
     * instance.
     */
    override fun toString(): String {
        //这里打印hashCode,以区分不同的实例
        return "#" + javaClass.canonicalName + "#" + super.toString()
    }

    /**
     * 是否是单例的fragment
     * 如果是的话缓存View
     *
     * @return true：是，false：不是
     */
    val isSingleInstance: Boolean
        get() {
            // The annotation is read from the runtime subclass; only a mode of 3 counts as single
            // instance.
            val singleInstance = javaClass.getAnnotation(LaunchMode::class.java)
            return singleInstance != null && singleInstance.mode == 3
        }

    /**
     * Fragments that return the same key share one cached View, so the key must differ for
     * fragments that need separate views.
     */
    protected abstract val defaultKey: String

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning false means the generated view is never stored, so every creation builds a fresh
     * one.
     */
    open protected fun shouldKeepView(): Boolean {
        return true
    }

    companion object {
        const val STATUS_VIEW_TAG = "StatusViewTag"
        const val CONTENT_VIEW_TAG = "ContentViewTag"

        const val LIFECYCLE_OWNER_TAG = 2020031016
        const val HOST_FRAGMENT_TAG = 2020051416
        const val HOST_LIFECYCLE_SCOPE_TAG = 2020060113

        @SuppressLint("StaticFieldLeak")
        var sSingleActivity: Activity? = null


        //维护的View画面，避免重复创建没必要的View
        @SuppressLint("StaticFieldLeak")
        private var viewMap: MutableMap<String, View?> = mutableMapOf()

        /**
         * If the view is still animating, endViewTransition runs first so the parent stops holding
         * it as a disappearing child; a view without a ViewGroup parent is left untouched.
         */
        fun View.removeSelf() {
            val parent = this.parent
            var pa = parent as? ViewGroup
            if (null != pa) {
                if (null != animation) {
                    if (RuntimeContext.sIsDebuggable) {
                        KLog.w(TAG) { "removing self while animation not null: " + this }
                    }
                    pa.endViewTransition(this)
                }
                pa?.removeView(this)
            }
        }
    }
}

const val INNER_LIFECYCLE_SCOPE_TAG = 2020060112
const val INNER_FRAGMENT_TAG = 2020061110
internal const val INNER_LIFECYCLE_OWNER_TAG = 2020060111
/**
 * Log tag used by every KLog call in this file.
 */
private const val TAG = "StatusBarFragment"
