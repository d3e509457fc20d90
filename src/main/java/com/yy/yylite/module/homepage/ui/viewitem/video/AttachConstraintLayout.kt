/*
 * A ConstraintLayout that keeps a public flag showing whether it is attached to a window.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class AttachConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only after the superclass attach callback runs and cleared after the detach callback, so
     * it stays false before the first attach.
     */
    var isAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttach = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttach = false
    }
}
