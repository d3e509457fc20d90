/*
 * Shows a window with a back button and a video container, and the presenter attached through the
 * annotation places the ad view into that container. getVideoContainer is how that presenter
 * reaches the container.
 */
package com.yy.yylite.module.ttad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.window.SimpleWindow
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.ttad.VideoAdPlayContract.VideoAdPresenterContract
import com.yy.yylite.module.ttad.VideoAdPlayContract.VideoAdViewContract
import kotlinx.android.synthetic.main.window_tt_ad_video_play.view.*

@PresenterAttach(VideoAdPlayPresenter::class)
class VideoAdPlayWindow(context: Context) : SimpleWindow<VideoAdPresenterContract, VideoAdViewContract>(context),
    VideoAdViewContract {

    override fun createContentView() = View.inflate(context, R.layout.window_tt_ad_video_play, null)

    override fun initViews() {
        mBackBtn.setOnClickListener {
            exitWindow()
        }
        val layoutParams = mVideoContainer.layoutParams
        // The factor 0.5625 matches the size the presenter requests for the ad, so a
        // 720-pixel-wide screen gives a 405-pixel container.
        layoutParams.height = (ResolutionUtils.getScreenWidth(context) * 0.5625f).toInt()
        mVideoContainer.layoutParams = layoutParams
    }

    override fun getVideoContainer(): ViewGroup {
        return mVideoContainer
    }
}
