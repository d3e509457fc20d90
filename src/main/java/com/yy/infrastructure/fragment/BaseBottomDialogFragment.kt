/*
 * Bottom-anchored dialog that builds its own styled Dialog and opts into setupDialog. That step
 * then sizes it to the display width, keeps the window's current height, pins it to the bottom and
 * applies the bottom animation style.
 */
package com.yy.infrastructure.fragment

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.lite.baseapi.R

abstract class BaseBottomDialogFragment<P:IMvpWindowPresenter<in V>,V:IMvpView>:BaseDialogFragment<P,V>(){
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context, R.style.DialogGeneralStyle)
    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogBottomToMiddle
    }

    /**
     * The width is the display size's x; if the dialog or window is missing the Point stays at 0,
     * giving width 0.
     */
    override fun getDefaultWidth(): Int? {
        return  Point().apply {
            dialog?.window?.windowManager?.defaultDisplay?.getSize(this)
        }.x
    }
    override fun getDefaultHeight(): Int? {
        return dialog?.window?.attributes?.height
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.BOTTOM
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }
}
