package com.yy.framework.core.ui

import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation

/**
 * A dialog shown inside a window (see DialogWindow): its root view is laid over the window's
 * content, with optional enter and exit animations.
 */
abstract class DialogPage {

    abstract val rootView: View

    /** Played when the dialog is shown; null shows it at once. */
    open val showInAnimation: Animation? = null

    /** Played when the dialog is hidden; null hides it at once. */
    open val hideOutAnimation: Animation? = null

    open fun isAnimationEnabled(): Boolean = true

    fun startAnimation(animation: Animation) {
        rootView.startAnimation(animation)
    }

    /** Stops a running enter or exit animation. */
    fun cancelAnimation() {
        rootView.animation?.cancel()
        rootView.clearAnimation()
    }

    /** Returns true when the dialog consumed the key. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onResume() {}

    open fun onPause() {}
}
