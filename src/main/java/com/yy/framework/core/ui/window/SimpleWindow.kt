/*
 * Base window that puts the subclass's content view and a dialog overlay into a frame layout. When
 * immersive mode is supported, it adds a transparent status bar view and pushes the content below
 * it. If isStatusBarEnabled, onCreate snapshots StatusBarManager's state; on each resume,
 * hideStatusBar then removes the margin and replays that snapshot instead of reapplying the margin
 * and light style. The MVP delegate is created lazily, and the window is handed to LeakCanary on
 * destroy.
 */
package com.yy.framework.core.ui.window

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.yy.framework.core.ui.WindowInfo
import com.yy.framework.core.ui.dialog.DialogWindow
import com.yy.framework.core.ui.mvp.LiteMvpDelegate
import com.yy.framework.core.ui.mvp.LiteMvpInnerDelegate
import com.yy.framework.core.ui.mvp.LiteMvpPresenter2
import com.yy.framework.core.ui.mvp.LiteMvpView
import com.yy.framework.core.ui.mvp.MvpViewHost
import com.yy.framework.core.ui.statusbar.StatusBarDimens
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.statusbar.StatusBarManager.StatusBarState
import com.yy.framework.core.ui.statusbar.StatusBarManager.StatusBarTextColor
import com.yy.leakcanary.LeakCanaryHolder

abstract class SimpleWindow<P : LiteMvpPresenter2<in V>, V : LiteMvpView> constructor(
        context: Context,
        autoBind: Boolean = true,
        windowInfo: WindowInfo = WindowInfo()
) : DialogWindow<P, V>(context, autoBind, windowInfo) {
    /**
     * Created on the first getMvpDelegate call and reused afterwards.
     */
    private var mMvpInnerDelegate: LiteMvpDelegate<P, V>? = null
    /**
     * Snapshot taken in onCreate only when isStatusBarEnabled. While null, restoreStatusBarState
     * skips it.
     */
    private var statusBarState: StatusBarState? = null
    private var statusBarTextColorStyle: StatusBarTextColor? = null

    protected var mContent: View? = null
    protected var mStatusBarBg: View? = null

    private val mDialogLayout: FrameLayout = FrameLayout(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        mContent = createContentView()
        val lp = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The bar view sits at index 0, and the content starts below it. For example, a bar height
        // of 60 gives the content topMargin 60.
        if (StatusBarManager.isImmersiveSupported()) {
            addStatusBarView()
            lp.topMargin = StatusBarDimens.getStatusBarHeight()
        }
        addViewInLayout(mContent, -1, lp)
        // Added after the content, so dialogs drawn in it cover the content.
        addViewInLayout(mDialogLayout, -1, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Runs only after mContent is attached.
        initContentView()
        if (isStatusBarEnabled) {
            // 保存初始状态
            saveStatusBarState()
        }
    }

    override fun onResume() {
        super.onResume()
        // A true result means hideStatusBar already cleared the margin and restored the saved
        // state. Otherwise the margin is reapplied and the bar view gets the light style. The
        // context must be an Activity for the cast.
        if (StatusBarManager.isImmersiveSupported() && !hideStatusBar(mStatusBarBg)) {
            updateTopMargin(true)
            StatusBarManager.toLightStyle(mStatusBarBg, context as Activity)
        }
    }

    /**
     * The default of false makes hideStatusBar return false, so onResume keeps the margin.
     */
    open val isStatusBarEnabled: Boolean
        get() = false

    @SuppressLint("NewApi")
    open fun hideStatusBar(@Suppress("UNUSED_PARAMETER") statusBar: View?): Boolean {
        // Removes the content margin and replays the state saved in onCreate, returning true so
        // that onResume does nothing more.
        return if (isStatusBarEnabled) {
            updateTopMargin(false)
            restoreStatusBarState()
            true
        } else {
            false
        }
    }

    private fun saveStatusBarState() {
        statusBarTextColorStyle = StatusBarManager.statusBarTextColorStyle
        statusBarState = StatusBarManager.statusBarState
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun restoreStatusBarState() {
        // Only FULL_SCREEN, TRANSPARENT, BLACK and WHITE are replayed. Any other value leaves
        // StatusBarManager as it is.
        if (statusBarState != null) {
            if (statusBarState == StatusBarState.FULL_SCREEN) {
                StatusBarManager.setFullScreenState(context as Activity)
            } else if (statusBarState == StatusBarState.TRANSPARENT) {
                StatusBarManager.setTransparentState(context as Activity)
            }
        }
        if (statusBarTextColorStyle != null) {
            if (statusBarTextColorStyle == StatusBarTextColor.BLACK) {
                StatusBarManager.toBlackStatusText(context as Activity)
            } else if (statusBarTextColorStyle == StatusBarTextColor.WHITE) {
                StatusBarManager.toWhiteStatusText(context as Activity)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMvpDelegate(): LiteMvpDelegate<P, V> {
        // Passes this window as the host, so the class must implement MvpViewHost for the cast to
        // hold.
        if (mMvpInnerDelegate == null) {
            mMvpInnerDelegate = LiteMvpInnerDelegate(this as MvpViewHost<P, V>)
        }
        return mMvpInnerDelegate!!
    }

    /**
     * 创建弹窗的内容界面
     */
    abstract fun createContentView(): View?

    /**
     * 初始化内容界面
     */
    abstract fun initContentView()

    override fun onDestroy() {
        super.onDestroy()
        // When a ref watcher is available, LeakCanary reports this window if it is not garbage
        // collected after destroy. When none is available, nothing is watched.
        val refWatcher = LeakCanaryHolder.getRefWatcher()
        refWatcher?.watch(this)
    }

    protected fun addStatusBarView() {
        mStatusBarBg = View(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        val layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, StatusBarDimens.getStatusBarHeight()).apply {
            gravity = Gravity.TOP
        }
        // Index 0 keeps the bar view beneath every child added later.
        addViewInLayout(mStatusBarBg, 0, layoutParams)
    }

    /**
     * This base version moves only mContent. LayerWindow overrides it to move its layers instead.
     */
    protected open fun updateTopMargin(isAdd: Boolean) {
        if (StatusBarManager.isImmersiveSupported()) {
            (mContent?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = if (isAdd) StatusBarDimens.getStatusBarHeight() else 0
            }
        }
    }

    override fun getDialogLayout(): ViewGroup {
        return mDialogLayout
    }

}
