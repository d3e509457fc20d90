/*
 * Gives a window the ability to host one dialog page at a time inside the layout returned by
 * getDialogLayout. showDialog first dismisses any current dialog and then shows the new one from
 * the dismiss callback, so the two never overlap. Adding and removing the view go through
 * addDialog and removeDialog, which keep _currentDialog in step. The hidingDialog and
 * showingDialog flags mark an enter or exit animation in progress, and isAttatch decides whether
 * animations may run at all. Key events and resume or pause go to the current dialog first.
 */
package com.yy.framework.core.ui.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout

import com.yy.appbase.dialog.DialogHost
import com.yy.base.logger.Logger
import com.yy.framework.core.ui.DialogPage
import com.yy.framework.core.ui.WindowInfo
import com.yy.framework.core.ui.mvp.LiteMvpPresenter2
import com.yy.framework.core.ui.mvp.LiteMvpView
import com.yy.framework.core.ui.mvp.LiteMvpWindow

/**
 * 自带Dialog显示能力的Window
 * 每个窗口只能显示一个弹窗
 */
abstract class DialogWindow<P : LiteMvpPresenter2<in V>, V : LiteMvpView>(
    context: Context,
    canCancel: Boolean = true,
    windowInfo: WindowInfo = WindowInfo()

) : LiteMvpWindow<P, V>(context, canCancel, windowInfo), DialogHost {

    /**
     * Set as soon as a dialog's view is added and cleared whenever any dialog is removed, so it is
     * non-null only while a dialog view sits in the dialog layout.
     */
    private var _currentDialog: DialogPage? = null
    val currentDialog get() = _currentDialog
    private var hidingDialog = false // 是否正在隐藏
    private var showingDialog = false // 是否正在显示
    /**
     * Updated by onAttachedToWindow and onDetachedFromWindow; while false, dialogs are added and
     * removed without animation.
     */
    private var isAttatch = false
    abstract fun getDialogLayout(): ViewGroup

    override fun onWindowKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A dialog that returns true consumes the key, so the window's own handling, such as back,
        // is skipped.
        if (_currentDialog?.onKeyDown(keyCode, event) == true) {
            return true
        }
        return super.onWindowKeyDown(keyCode, event)
    }

    override fun getActivityContext(): Context {
        return context
    }

    override fun showDialog(dialog: DialogPage) {
        Logger.debug("DialogWindow") { "[showDialog] dialog = $dialog currentDialog = $_currentDialog" }
        // Showing the dialog that is already current does nothing and does not replay its
        // animation.
        if (dialog == _currentDialog) {
            // 当前dialog
            return
        }
        // removeDialog clears _currentDialog before the callback runs, so the recursive showDialog
        // skips this branch and shows the new dialog. If the old dialog is still hiding, the
        // callback is posted instead, and the retry comes back here until the removal completes.
        _currentDialog?.let {
            Logger.debug("DialogWindow") { "[showDialog] do dismiss dialog = $_currentDialog" }
            // 如果存在则隐藏，在隐藏后显示
            doDismissAnimationIfNeed(it, callback = {
                Logger.debug("DialogWindow") { "[showDialog] show dialog after dismiss, show dialog = $dialog" }
                // dismiss 后直接添加
                showDialog(dialog)
            })
            return
        }
        doShowAnimationIfNeed(dialog, {
            // addDialog has already set _currentDialog, so this only sets it again once the enter
            // animation ends.
            _currentDialog = dialog
        })
    }

    override fun dismissDialog(dialog: DialogPage) {
        Logger.debug("DialogWindow") { "[dismissDialog] dialog = $dialog" }
        // A dialog that is not current, or one that is already hiding, is not removed here; it
        // only has its animation cancelled.
        doDismissAnimationIfNeed(dialog)
    }

    /**
     * 入场动画 （转场或者正常显示）
     */
    private fun doShowAnimationIfNeed(dialog: DialogPage, callback: ((dialog: DialogPage) -> Unit)? = null) {
        // If the dialog is already current and its enter animation is running, the view is not
        // added twice; the callback is posted to run later.
        if (showingDialog && dialog == currentDialog) {
            Logger.debug("DialogWindow") { "[doShowAnimationIfNeed] dialog is not currentDialog or showingDialog dialog = $dialog" + " " + " showingDialog = $showingDialog" }
            dialog.cancelAnimation()
            post {
                callback?.invoke(dialog)
            }
            return
        }
        // 刚刚添加，并且设置动画；或者正常显示
        addDialog(dialog)

        // Animation runs only when the dialog has one, the dialog enables it, the window is
        // attached, and the window info does not disable it; otherwise the callback runs at once.
        dialog.showInAnimation?.let {
            if (dialog.isAnimationEnabled()
                && isAttatch
                && !mWindowInfo.isAnimationDisabled()
            ) {
                showingDialog = true
                it.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        showingDialog = false
                        callback?.invoke(dialog)
                    }
                })
                dialog.startAnimation(it)
                return
            }
        }
        // 其他的不需要动画
        callback?.invoke(dialog)

    }

    /**
     * 出场动画 （转场或者正常隐藏）
     */
    private fun doDismissAnimationIfNeed(dialog: DialogPage, callback: ((dialog: DialogPage) -> Unit)? = null) {
        // Only the current dialog, and only when no exit animation is running, gets removed.
        if (dialog == currentDialog && !hidingDialog) {
            dialog.hideOutAnimation?.let {
                if (dialog.isAnimationEnabled()
                    && isAttatch
                    && !mWindowInfo.isAnimationDisabled()
                ) {
                    hidingDialog = true
                    it.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            Logger.debug("DialogWindow") { "[doDismissAnimationIfNeed] onAnimationEnd" }
                            hidingDialog = false
                            // The view is removed before the callback so that a chained showDialog
                            // sees no current dialog.
                            removeDialog(dialog)
                            callback?.invoke(dialog)
                        }
                    })
                    dialog.startAnimation(it)
                    return
                }
            }
            // 其他的不需要动画
            removeDialog(dialog)
            callback?.invoke(dialog)
        } else {
            Logger.debug("DialogWindow") { "[doDismissAnimationIfNeed] dialog is not currentDialog or isHiding dialog = $dialog" + " " + " hidingDialog = $hidingDialog" }
            // The callback is still posted, so a chained show is retried on a later message.
            dialog.cancelAnimation()
            post{
                callback?.invoke(dialog)
            }
        }
    }

    private fun removeDialog(dialog: DialogPage) {
        Logger.debug("DialogWindow") { "[removeDialog] dialog = $dialog" }
        _currentDialog = null
        getDialogLayout().removeView(dialog.rootView)
        dialog.onDetach()
    }

    private fun addDialog(dialog: DialogPage) {
        Logger.debug("DialogWindow") { "[addDialog] dialog = $dialog" }
        _currentDialog = dialog
        val dialogRootView = dialog.rootView
        val parentView = dialogRootView.parent
        // 可能有些dialog是挂载到其他地方的
        if (parentView != null && parentView is ViewGroup) {
            parentView.removeView(dialogRootView)
        }
        getDialogLayout().addView(dialogRootView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        dialog.onAttach()
    }

    override fun getWindowDialogLinkManager(): DialogLinkManager {
        return getDialogLinkManager()
    }

    override fun onResume() {
        super.onResume()
        _currentDialog?.onResume()
    }

    override fun onPause() {
        super.onPause()
        _currentDialog?.onPause()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttatch = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttatch = false
        // Stops any running enter or exit animation when the window leaves the screen.
        _currentDialog?.cancelAnimation()
    }

}
