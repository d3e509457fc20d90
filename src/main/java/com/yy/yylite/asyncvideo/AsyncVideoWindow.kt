/*
 * Runs a video screen as a layered window whose single video panel switches between three layouts:
 * a small player with the info panel visible below it, a landscape full player, and a portrait
 * full player. Each layout switch sets the panel height, control sizes, which controls are
 * visible, danmu text size and margin, and the screen orientation and status bar. Create and
 * restore both rebind the views to the presenter. Pause and show hand the panel matching onHide
 * and onShow calls through a shared flag and report the window state to the presenter.
 */
package com.yy.yylite.asyncvideo

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.utils.OrientationUtil
import com.yy.framework.core.ui.DeviceManager
import com.yy.framework.core.ui.WindowInfo
import com.yy.framework.core.ui.dialog.button.ButtonItem
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.window.LayerWindow
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.asyncvideo.infopanel.InfoPanelView
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView
import com.yy.yylite.asyncvideo.videopanel.PanelHost
import com.yy.yylite.asyncvideo.videopanel.VideoPanel
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuHost
import com.yy.yylite.asyncvideo.videopanel.player.PlayerHost

@LaunchMode(mode = 3)
@PresenterAttach(presenter = AsyncVideoWindowPresenter::class)
class AsyncVideoWindow constructor(context: Context) : LayerWindow<AsyncVideoWindowPresenter, AsyncVideoView>(context, WindowInfo().setOrientation(0)), AsyncVideoView {
    /**
     * True between an onHide sent to the video panel and the next onShow, so repeated pause or
     * show callbacks reach the panel only once; restore and destroy reset it.
     */
    private var isPanelHidden: Boolean = false

    override fun getVideoPanelHeight(): Int {
        val videoPanel = findViewById<VideoPanel>(R.id.mVideoPanel)
        return videoPanel.layoutParams.height
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews(savedInstanceState)
    }

    override fun onWindowRestored(savedInstanceState: Bundle?) {
        super.onWindowRestored(savedInstanceState)
        // Cleared before rebinding so the next pause sends onHide to the panel again.
        isPanelHidden = false
        bindViews(savedInstanceState)
    }

    private fun bindViews(savedInstanceState: Bundle?) {
        // The info list is emptied first so a rebind on restore does not keep entries from the
        // earlier binding.
        findViewById<InfoPanelView>(R.id.mInfoPanel)?.clearList()
        // The same VideoPanel is passed three times, once cast to each host interface; a panel
        // that lacks one of them throws ClassCastException here.
        presenter.bindViews(savedInstanceState,
                findViewById<VideoPanel>(R.id.mVideoPanel) as DanmuHost,
                findViewById<VideoPanel>(R.id.mVideoPanel) as PlayerHost,
                findViewById<VideoPanel>(R.id.mVideoPanel) as PanelHost,
                findViewById<InfoPanelView>(R.id.mInfoPanel)
        )
        // The share view gets the presenter's shareHelper after bindViews has run.
        findViewById<VideoShareView>(R.id.mShareLayout).setVideoShare(presenter.shareHelper)
    }

    override fun createContentView(): View? {
        return View.inflate(context, R.layout.activity_async_video, null)
    }

    override fun initContentView() {
        findViewById<VideoPanel>(R.id.mVideoPanel).let {
            it.buttonLayer = mBtnLayer
            it.mShareOnClickListener = ShareClickListener(it, this)
            val layoutParams = it.layoutParams
            // The starting height is three quarters of the screen width, a 4:3 box; for example,
            // 1080 px width gives 810 px.
            layoutParams.height = context.resources.displayMetrics.widthPixels * 3 / 4
            it.layoutParams = layoutParams
        }
        // Forced orientation is switched on only if the info panel starts out GONE.
        OrientationHelper.manualForceOrientation = isInfoPanelHidden()
    }

    /**
     * Embedded layout: uses the caller's height, turns off auto-rotate, shows the fullscreen
     * button, hides the gift button, lock, gift view and anchor view, shows the info panel and
     * leaves device fullscreen.
     */
    override fun switchToSmallPlayer(height: Int) {
        enterFullscreenUi()
        findViewById<VideoPanel>(R.id.mVideoPanel).let { panel ->
            val layoutParams = panel.layoutParams
            layoutParams.height = height
            panel.layoutParams = layoutParams
            panel.autoRotateHelper.disableAutoRotate()

            // Posted so the aspect-fit scaling runs after the new height has been laid out.
            panel.post(VideoPanel.AspectFitScaleRunnable(panel))
            VideoPanel.setSquareSize(panel.findViewById<YYImageView>(R.id.mBtnDanmuSwitch), panel.itemSize)
            VideoPanel.setSquareSize(panel.findViewById<YYImageView>(R.id.mBtnPlayPause), panel.itemSize)
            panel.findViewById<YYImageView>(R.id.mBtnFullscreen).visibility = View.VISIBLE
            panel.findViewById<YYImageView>(R.id.mBtnGiftEffect).visibility = View.GONE
            panel.mLockButton?.let {
                it.apply {
                    isEnabled = false
                    visibility = View.GONE
                }
            }
            panel.giftView?.let {
                it.visibility = View.GONE
            }
            panel.findViewById<ConstraintLayout>(R.id.mAnchorView).apply {
                visibility = View.GONE
            }
            panel.mDanmuTextSize = panel.margin16Dp
            (panel.danmuView?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // The bottom margin lifts the danmu view by margin27Dp in this layout; the full
                // player uses margin32Dp.
                it.setMargins(0, 0, 0, panel.margin27Dp)
            }
        }

        findViewById<InfoPanelView>(R.id.mInfoPanel).visibility = View.VISIBLE

        if (context is Activity) {
            DeviceManager.exitFullScreen(context as Activity)
        }
        // Only landscape is changed; a portrait screen keeps its orientation, and landscape is set
        // to orientation value 3.
        if (OrientationUtil.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            OrientationUtil.setScreenOrientation(context as Activity, 3, true)
        }
        // Cleared here so forced orientation stays off while the small player is shown.
        OrientationHelper.manualForceOrientation = false
    }

    /**
     * Landscape layout: the panel fills the parent, uses the larger landscape control size, shows
     * the lock and gift button, hides the info panel and enters device fullscreen.
     */
    override fun switchToFullPlayer() {
        exitFullscreenUi()
        findViewById<VideoPanel>(R.id.mVideoPanel).apply {
            val layoutParams = this.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
            // Posted so clip-to-bounds scaling runs once the MATCH_PARENT height has been applied.
            this.post(VideoPanel.ClipToBoundsScaleRunnable(this))
            VideoPanel.setSquareSize(findViewById<YYImageView>(R.id.mBtnDanmuSwitch), this.landscapeItemSize)
            VideoPanel.setSquareSize(findViewById<YYImageView>(R.id.mBtnPlayPause), this.landscapeItemSize)
            findViewById<YYImageView>(R.id.mBtnFullscreen).visibility = View.GONE
            findViewById<YYImageView>(R.id.mBtnGiftEffect).let {
                it.visibility = View.VISIBLE
                VideoPanel.setSquareSize(it, this.landscapeItemSize)
            }
            this.lockButton.apply {
                isEnabled = true
                // The lock starts unselected on every switch here, so the auto-rotate check below
                // reads isLockSelected.
                isSelected = false
                visibility = View.VISIBLE
            }
            this.findViewById<ConstraintLayout>(R.id.mAnchorView).apply {
                visibility = View.VISIBLE
            }
            this.mDanmuTextSize = this.margin18Dp
            this.giftView?.let {
                if (!it.isSelected) {
                    it.visibility = View.VISIBLE
                }
            }
            // Auto-rotate is turned on only while the lock is not selected, so a locked screen
            // keeps its orientation.
            if (!this.isLockSelected) {
                //enable auto rotate screen
                this.autoRotateHelper.enableAutoRotate()
            }
            (this.danmuView?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.setMargins(0, 0, 0, this.margin32Dp)
            }
        }

        findViewById<InfoPanelView>(R.id.mInfoPanel).visibility = View.GONE
        // Data loads even though the panel is now GONE, so it is ready when the small player shows
        // it again.
        findViewById<InfoPanelView>(R.id.mInfoPanel).loadData()

        if (context is Activity) {
            DeviceManager.enterFullScreen(context as Activity)
        }
        // A portrait screen is forced to landscape; a screen that is already landscape is left
        // alone.
        if (OrientationUtil.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            OrientationUtil.setScreenOrientation(context as Activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
        }
    }

    /**
     * Full-height portrait layout: uses the small control size, turns off auto-rotate, hides the
     * lock, and shows the gift button and anchor view.
     */
    override fun switchToPortraitPlayer() {
        enterFullscreenUi()
        findViewById<VideoPanel>(R.id.mVideoPanel).let {
            val layoutParams = it.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            it.autoRotateHelper.disableAutoRotate()
            // Uses the B variant of clip-to-bounds scaling, posted so it runs after layout.
            it.post(VideoPanel.ClipToBoundsScaleRunnableB(it))
            VideoPanel.setSquareSize(it.findViewById<YYImageView>(R.id.mBtnDanmuSwitch), it.itemSize)
            VideoPanel.setSquareSize(it.findViewById<YYImageView>(R.id.mBtnPlayPause), it.itemSize)
            it.findViewById<YYImageView>(R.id.mBtnFullscreen).visibility = View.GONE
            it.findViewById<YYImageView>(R.id.mBtnGiftEffect).apply {
                visibility = View.VISIBLE
                VideoPanel.setSquareSize(this, it.itemSize)
            }
            it.mLockButton?.let {
                it.apply {
                    isEnabled = false
                    visibility = View.GONE
                }
            }
            it.giftView?.let {
                if (!it.isSelected) {
                    it.visibility = View.VISIBLE
                }
            }
            it.mDanmuTextSize = it.margin16Dp
            it.findViewById<ConstraintLayout>(R.id.mAnchorView).apply {
                visibility = View.VISIBLE
            }
        }

        findViewById<InfoPanelView>(R.id.mInfoPanel).visibility = View.GONE
        findViewById<InfoPanelView>(R.id.mInfoPanel).loadData()

        // A landscape screen is turned back with orientation value 3, as in the small player.
        if (OrientationUtil.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            OrientationUtil.setScreenOrientation(context as Activity, 3, true)
        }
    }

    /**
     * Both full layouts set the info panel to GONE and the small player sets it VISIBLE, so this
     * visibility tells which layout is active.
     */
    override fun isInfoPanelHidden(): Boolean {
        return findViewById<InfoPanelView>(R.id.mInfoPanel).visibility == View.GONE
    }

    override fun setPanelHeight(height: Int) {
        findViewById<VideoPanel>(R.id.mVideoPanel).let {
            val layoutParams = it.layoutParams
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
    }

    override fun onDestroy() {
        // An open share panel is dismissed before the window is torn down.
        presenter.shareHelper?.apply {
            sharePanel?.dismiss(true)
        }
        findViewById<VideoShareView>(R.id.mShareLayout).apply {
            visibility = View.GONE
        }
        findViewById<InfoPanelView>(R.id.mInfoPanel)?.clearList()
        isPanelHidden = false
        super.onDestroy()
    }

    override fun onWindowPaused() {
        super.onWindowPaused()
        // onHide reaches the panel only on the first pause; the flag is set first, so the
        // presenter is told true.
        if (!isPanelHidden) {
            isPanelHidden = true
            findViewById<VideoPanel>(R.id.mVideoPanel).onHide()
        }
        presenter.onWindowStateChanged(false, isInfoPanelHidden(), isPanelHidden)
    }

    override fun onWindowShown() {
        Logger.info("VideoPanel") { "window onShown" }
        super.onWindowShown()
        // The presenter is called before the flag is cleared, so after a pause it still receives
        // isPanelHidden as true.
        presenter.onWindowStateChanged(true, isInfoPanelHidden(), isPanelHidden)
        if (isPanelHidden) {
            isPanelHidden = false
            findViewById<VideoPanel>(R.id.mVideoPanel).onShow()
        }
    }

    override fun hideStatusBar(contentView: View?): Boolean {
            // Landscape screens and displayMode 2 hide the status bar; every other case shows it.
            // The method always returns true.
            if (OrientationUtil.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
                    || presenter.displayMode == 2) {
                exitFullscreenUi()
            } else {
                enterFullscreenUi()
            }
        return true
    }

    /**
     * Shows the status bar and its background, and calls updateTopMargin with true.
     */
    private fun enterFullscreenUi() {
            updateTopMargin(true)
            StatusBarManager.showStatusBar(context as Activity)
            StatusBarManager.adjustStatusBarBg(mStatusBarBg, context as Activity)
    }

    /**
     * Hides the status bar and its background, and calls updateTopMargin with false.
     */
    private fun exitFullscreenUi() {
            updateTopMargin(false)
            mStatusBarBg?.visibility = View.GONE
            StatusBarManager.hideStatusBar(context as Activity)

    }

    override fun showActionDialog(title: String, btnItems: List<ButtonItem>, cancel: String) {
        dialogLinkManager.showOptionsDialog(title, btnItems, cancel, true, true)
    }


}
