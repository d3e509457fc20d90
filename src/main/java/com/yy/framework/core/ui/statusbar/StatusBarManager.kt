/*
 * Controls an activity window's status bar. It switches between a transparent bar with content
 * drawn beneath it and a full-screen window, and sets the bar text to white or black. The last
 * state and the last text colour are each recorded with a weak reference to their window, so a
 * repeated request for the same window is skipped. Work is done only on API M or later and not on
 * Meizu Flyme. Text colour first tries MIUI's extra flags through reflection and falls back to the
 * standard light-status-bar flag. The style helpers colour a caller-supplied status bar view and
 * choose a text colour to match.
 */
package com.yy.framework.core.ui.statusbar

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import java.lang.ref.WeakReference

/**
 *    api文档链接地址：https://developer.android.com/reference/android/view/WindowManager.LayoutParams.html#FLAG_LAYOUT_IN_SCREEN
 *    设置透明状态栏关键flag：
 *    Window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 *    (1) 默认值！</br></br>
 *    Window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)；
 *    (2)去除透明状态栏的flag</br></br>
 *
 *    Window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 *    (3)设置透明状态栏！并会根据状态拦颜色和主题色判断是否为浅色，然后影响状态栏字体颜色
 */

object StatusBarManager {

    /**
     * TRANSPARENT is applied by setTransparentState and FULL_SCREEN by setFullScreenState; null
     * means neither has been recorded.
     */
    enum class StatusBarState {
        FULL_SCREEN, TRANSPARENT
    }

    //可以通过设置这个字段判断状态栏状态重置状态栏状态，
    var statusBarState: StatusBarState? = null

    /**
     * Held weakly so a finished activity's window is not kept alive; after collection get() is
     * null, so the next request for any window goes through.
     */
    private var stateWindow: WeakReference<Window>? = null

    enum class StatusBarTextColor {
        WHITE, BLACK
    }

    //记录状态栏字体颜色，
    var statusBarTextColorStyle: StatusBarTextColor? = null

    /**
     * Window that statusBarTextColorStyle was recorded for, held weakly like stateWindow.
     */
    private var textColorWindow: WeakReference<Window>? = null


    /**
     * Gates all window changes and status bar view visibility in this object.
     */
    fun isSupportStatusBar() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SystemUI.isMeizuWithFlymeOS

    fun isImmersiveSupported() = isSupportStatusBar()

    fun toBlackStatusText(activity: Activity) {
        changeStatusBarTextColor(activity, StatusBarTextColor.BLACK) {
            // Setting the light-status-bar bit gives dark icons and text.
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun toWhiteStatusText(activity: Activity) {
        changeStatusBarTextColor(activity, StatusBarTextColor.WHITE) {
            // ANDing with the inverted bit clears only that bit and leaves the other visibility
            // flags as they were.
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun changeStatusBarTextColor(activity: Activity, statusBarTextColor: StatusBarTextColor, changeSystemUiVisibility: View.() -> Int) {
        // A request matching the colour last recorded for the same window is skipped.
        if (statusBarTextColorStyle == statusBarTextColor && textColorWindow?.get() === activity.window) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SystemUI.isMeizuWithFlymeOS) {
            val window = activity.window
            // If MIUI's reflection succeeds, the fallback below is skipped.
            val result = miuiSetStatusBarStyle(statusBarTextColor == StatusBarTextColor.BLACK, window)
            // The colour and window are recorded only on this path; after a MIUI success the
            // record stays as it was, so the same request runs again next time.
            if (!result) {
                val decorView = window.decorView
                decorView?.apply {
                    this.systemUiVisibility = this.changeSystemUiVisibility()
                }
                statusBarTextColorStyle = statusBarTextColor
                textColorWindow = WeakReference(window)
            }
        }
    }

    @SuppressLint("PrivateApi")
    private fun miuiSetStatusBarStyle(dartText: Boolean, window: Window): Boolean {
        try {
            // This class is looked up by name; where it is absent the lookup throws, the catch
            // returns false, and the caller falls back.
            val clazz = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val extraFlagField = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag: Int = extraFlagField.getInt(clazz)
            val extraFlagField2 = window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // The second argument is always the dark-mode flag; the first is the flag for dark
            // text and 0 for light text.
            extraFlagField2.invoke(window, if (dartText) darkModeFlag else 0, darkModeFlag)
            // Also applies the standard light-status-bar bit, so both mechanisms show the same
            // text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (dartText) {
                    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else {
                    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                }
            }
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * When the status bar is unsupported, the view is hidden and the lambda is not run, so the
     * text colour is left unchanged.
     */
    private fun changeStyle(statusBar: View?, changeStyle: (View) -> Unit) {

        if (isSupportStatusBar()) {
            statusBar?.visibility = View.VISIBLE
            statusBar?.let(changeStyle)
        } else {
            statusBar?.visibility = View.GONE
        }
    }

    /**
     * Gives a white bar with black text.
     */
    fun toLightStyle(statusBar: View?, activity: Activity) {
        changeStyle(statusBar) {
            it.setBackgroundColor(Color.WHITE)
            toBlackStatusText(activity)
        }
    }

    fun toDarkStyle(statusBar: View?, activity: Activity) {
        changeStyle(statusBar) {
            it.setBackgroundColor(Color.BLACK)
            toWhiteStatusText(activity)
        }
    }

    /**
     * Uses white text, the same as the dark style.
     */
    fun toTransParentStyle(statusBar: View?, activity: Activity) {
        changeStyle(statusBar) {
            it.setBackgroundColor(Color.TRANSPARENT)
            toWhiteStatusText(activity)
        }
    }

    /** Keeps [view]'s content below the status bar, which shows over it in a full-screen page. */
    fun applyStatusBarPadding(view: View?, activity: Activity) {
        view ?: return
        if (isSupportStatusBar()) {
            // Only the top padding is replaced, not added to: an existing top padding of 8 becomes
            // the status bar height, so repeated calls do not stack.
            view.setPadding(view.paddingLeft, SystemUI.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
        }
    }

    /**
     * Nothing happens on unsupported devices, and statusBarState stays as it was.
     */
    fun init(activity: Activity) {
        if (isSupportStatusBar()) {
            setTransparentState(activity)
        }
    }

    /**
     * 设置状态栏不占位，可以看见底部flag
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setTransparentState(activity: Activity) {
        changeState(
            activity, StatusBarState.TRANSPARENT
        )
        {
            // Clearing FLAG_FULLSCREEN undoes setFullScreenState, and clearing the translucent
            // flag lets the statusBarColor set below take effect.
            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.TRANSPARENT
            // LAYOUT_FULLSCREEN lets content lay out beneath the bar, which is why
            // applyStatusBarPadding exists.
            it.decorView.systemUiVisibility =
                    it.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * 设置全屏
     */
    fun setFullScreenState(activity: Activity) {
        changeState(activity, StatusBarState.FULL_SCREEN) {
            // Unlike setTransparentState this has no RequiresApi, but changeState still checks
            // isSupportStatusBar before changing any flags.
            it.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Shared by both state setters: the state is recorded only after the flags are applied on a
     * supported device.
     */
    private fun changeState(activity: Activity, state: StatusBarState, changeFlags: (window: Window) -> Unit) {
        if (statusBarState == state && stateWindow?.get() === activity.window) {
            return
        }
        if (isSupportStatusBar()) {
            changeFlags.invoke(activity.window)
            statusBarState = state
            stateWindow = WeakReference(activity.window)
        }
    }
}
