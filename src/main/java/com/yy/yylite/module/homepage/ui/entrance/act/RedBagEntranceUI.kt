/*
 * Holds one FrameLayout container showing the red-bag view a subclass builds in getRedBagView.
 * getView returns the container, filling it first when asked. show caches the view and attaches it
 * unless it is already a child. hide empties the container but keeps the cached view for the next
 * show.
 */
package com.yy.yylite.module.homepage.ui.entrance.act

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.appbase.service.ILiveExtensionService
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager

/**
 * 红包UI
 */
abstract class RedBagEntranceUI(mContext: Context) {

    companion object {
        private const val TAG = "RedBagEntranceUI"
    }

    private val mRootView: FrameLayout = FrameLayout(mContext).apply {
        contentDescription = TAG
    }

    private var mWatchVideoActRedBagView: View? = null

    open fun getLiveExtService(): ILiveExtensionService? {
        return RouterServiceManager.getService<ILiveExtensionService>(ILiveExtensionService::class.java)
    }

    fun getView(showRedBag: Boolean): View {
        if (showRedBag) {
            show()
        }
        return mRootView
    }

    abstract fun getRedBagView(): View?

    fun show() {
        // A null result is not cached, so each later show asks the subclass again.
        if (mWatchVideoActRedBagView == null) {
            mWatchVideoActRedBagView = getRedBagView()
        }
        val hasShow = mWatchVideoActRedBagView != null && mRootView.indexOfChild(mWatchVideoActRedBagView) != -1
        if (!hasShow) {
            mWatchVideoActRedBagView?.apply {
                KLog.i(TAG) { "show but not addView yet" }
                (parent as? ViewGroup)?.removeView(this)
                mRootView.removeAllViews()
                mRootView.addView(this)
            }
        }
    }

    fun hide() {
        mRootView.removeAllViews()
    }

}
