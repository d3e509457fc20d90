/*
 * Builds a window as a stack of full-size layers on top of SimpleWindow. onCreate fills them
 * bottom to top: an optional status bar view, a black video layer, a base layer that holds the
 * created content, then the ext, button and bar layers, and finally a dialog layout. onCreate does
 * not call SimpleWindow.onCreate, so it attaches its own content and calls initContentView only
 * after every layer exists. updateTopMargin shifts all five layers together below the status bar.
 */
package com.yy.framework.core.ui.window

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.yy.framework.core.ui.BaseWindow
import com.yy.framework.core.ui.WindowInfo
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.mvp.LiteMvpView
import com.yy.framework.core.ui.statusbar.StatusBarDimens
import com.yy.framework.core.ui.statusbar.StatusBarManager

abstract class LayerWindow<P : LiteMvpPresenter<V>, V : LiteMvpView> constructor(
        context: Context,
        windowInfo: WindowInfo = WindowInfo()
) : SimpleWindow<P, V>(context, windowInfo = windowInfo) {
    /**
     * Each layer is assigned only in onCreate, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVideoLayer: RelativeLayout
        private set
    lateinit var mBaseLayer: ViewGroup
        private set
    lateinit var mBtnLayer: RelativeLayout
        private set
    lateinit var mExtLayer: RelativeLayout
        private set
    lateinit var mBarLayer: RelativeLayout
        private set
    /**
     * Added last in onCreate and returned by getDialogLayout, so dialogs cover every layer.
     */
    val mDialogLayout: FrameLayout = FrameLayout(context)

    override fun onCreate(savedInstanceState: Bundle?) {

        if (StatusBarManager.isImmersiveSupported()) {
            addStatusBarView()
        }
        mVideoLayer = RelativeLayout(context)
        mVideoLayer.setBackgroundColor(Color.BLACK)
        // Index -1 appends, so layers stack in creation order with the video layer lowest.
        addViewInLayout(mVideoLayer, -1, BaseWindow.LAYER_PARAMS)

        mBaseLayer = onCreateBaseLayer()
        val content = createContentView()
        if (content != null) {
            mBaseLayer.addView(content)
        }
        addViewInLayout(mBaseLayer, -1, BaseWindow.LAYER_PARAMS)

        mExtLayer = onCreateExtLayer()
        addViewInLayout(mExtLayer, -1, BaseWindow.LAYER_PARAMS)

        mBtnLayer = onCreateButtonLayer()
        addViewInLayout(mBtnLayer, -1, BaseWindow.LAYER_PARAMS)

        mBarLayer = onCreateBarLayer()
        addViewInLayout(mBarLayer, -1, BaseWindow.LAYER_PARAMS)

        addViewInLayout(mDialogLayout, -1, BaseWindow.LAYER_PARAMS)

        // All layers exist by now, so every one of them gets the status bar margin.
        if (StatusBarManager.isImmersiveSupported()) {
            updateTopMargin(true)
        }

        initContentView()
    }

    /**
     * Shifts each of the five layers together. The status bar view and the dialog layout keep
     * their margins.
     */
    override fun updateTopMargin(isAdd: Boolean) {
        if (StatusBarManager.isImmersiveSupported()) {
            setTopMargin(isAdd, mVideoLayer)
            setTopMargin(isAdd, mBaseLayer)
            setTopMargin(isAdd, mExtLayer)
            setTopMargin(isAdd, mBtnLayer)
            setTopMargin(isAdd, mBarLayer)
        }
    }

    companion object {
        /**
         * Only acts on FrameLayout.LayoutParams, and a null view is ignored. Example: a bar height
         * of 60 gives topMargin 60 when isAdd is true, otherwise 0.
         */
        private fun setTopMargin(isAdd: Boolean, view: View?) {
            (view?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = if (isAdd) StatusBarDimens.getStatusBarHeight() else 0
            }
        }
    }

    override fun getDialogLayout(): ViewGroup {
        return mDialogLayout
    }

}
