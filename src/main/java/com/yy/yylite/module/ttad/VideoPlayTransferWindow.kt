/*
 * Provides a window with no open animation, bound to VideoAdPlayTransferPresenter by annotation.
 * It shows a clickable inflated layout over a dim background while the ad plays, and it finishes
 * itself when the presenter asks or when the window is paused.
 */
package com.yy.yylite.module.ttad

import android.content.Context
import android.view.View
import com.yy.framework.core.ui.window.SimpleWindow
import com.yy.yylite.ad.R
import com.yy.yylite.annotation.PresenterAttach

@PresenterAttach(presenter = VideoAdPlayTransferPresenter::class)
class VideoPlayTransferWindow(context: Context) : SimpleWindow<VideoPlayTransferContract.Presenter, VideoPlayTransferContract.View>(context, false), VideoPlayTransferContract.View {

    init {
        noAnimation = true
    }

    override fun initContentView() {
        // semi-transparent black background
        setBackgroundColor(0x66000000)
    }

    /**
     * A clickable view consumes taps, so they do not fall through the window.
     */
    override fun createContentView(): View = View.inflate(context, R.layout.layout_transpatent_window, null).apply {
        isClickable = true
    }

    override fun closeWindow() {
        finish()
    }

    /**
     * The window finishes on every pause, not only when closeWindow is called.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }
}
