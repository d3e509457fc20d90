package com.yy.yylite.player

import android.content.Context
import android.graphics.Bitmap
import android.view.TextureView
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.appbase.video.DisplayMode
import com.yy.appbase.video.PlayInfo
import com.yy.appbase.video.VideoPlayState
import com.yy.appbase.video.api.IVideoPlayer
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.module.liteplayer.LitePlayerTimeViewModel
import com.yy.yylite.module.liteplayer.LitePlayerViewModel
import com.yy.router.RouterServiceManager

/**
 * The one short-video player of the process. The home list items and the video page share it: a
 * page attaches the player's view where its own video view is, plays a url under a pid, and reads
 * the state and the times from the shared player and time view models. States are the
 * VideoPlayState ordinals (4 is PAUSED), and stateNames() names them.
 */
object PlayerHolder {
    private const val TAG = PlayerLog.TAG

    private var player: IVideoPlayer? = null

    private var currentPid: String? = null
    private var currentUrl: String? = null
    private var pageId: String? = null
    private var lastPlayId: String? = null
    private var pageResumed = false
    private var autoPlayType = 0

    private val stateObserver = Observer<VideoPlayState> {
        getPlayerViewModel().setPlayState(it.ordinal)
        getPlayerViewModel().repository().isBuffer().value = it == VideoPlayState.PREPARING || it == VideoPlayState.BUFFERING
    }
    private val playTimeObserver = Observer<Long> { getTimeViewModel().mPlayTime.value = it.toInt() }
    private val totalTimeObserver = Observer<Long> { getTimeViewModel().mTotalTime.value = it.toInt() }

    /** Which item and video hold the player, its state, and list or detail page. */
    fun getPlayerViewModel(): LitePlayerViewModel = YYViewModelProviders.of().get(LitePlayerViewModel::class.java)

    /** The play position and the video's length, in ms. */
    fun getTimeViewModel(): LitePlayerTimeViewModel = YYViewModelProviders.of().get(LitePlayerTimeViewModel::class.java)

    private fun player(): IVideoPlayer = player ?: RouterServiceManager.videoService.createVideoPlayer().also {
        it.mPlayStateLiveData.observeForever(stateObserver)
        it.mPlayTimeLiveData.observeForever(playTimeObserver)
        it.mTotalTimeLiveData.observeForever(totalTimeObserver)
        player = it
    }

    fun stateNames(): Array<String> = VideoPlayState.values().map { it.name }.toTypedArray()

    /** The state names, as the video page's log reads them. */
    fun getPlayStateNames(): Array<String> = stateNames()

    /** The player's view model, under the name the video page reads it. */
    fun getLitePlayerModel(): LitePlayerViewModel = getPlayerViewModel()

    fun playStateLiveData(): LiveData<Int> = getPlayerViewModel().repository().playState()

    fun getState(): Int = getPlayerViewModel().getPlayState()

    /**
     * Puts the player's view into [target]'s parent, over [target] and with its layout, so the
     * video shows where the page placed its own view.
     */
    fun attachTextureView(context: Context, target: TextureView?) {
        target ?: return
        val view = player().mTextureView
        if (view === target) return
        val parent = target.parent as? ViewGroup ?: return
        if (view.parent === parent) return
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view, parent.indexOfChild(target) + 1, target.layoutParams)
        KLog.i(TAG) { "attachTextureView into $parent" }
    }

    fun play(url: String?, pid: String?, pageId: String? = null): IVideoPlayer.PlayResult {
        KLog.i(TAG) { "play pid=$pid url=$url page=$pageId" }
        currentUrl = url
        currentPid = pid
        this.pageId = pageId
        if (url.isNullOrEmpty()) {
            getPlayerViewModel().setPlayState(VideoPlayState.ERROR.ordinal)
            return IVideoPlayer.PlayResult.NO_NETWORK
        }
        return player().startPlay(PlayInfo(videoUrl = url, pid = pid ?: ""))
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.resume()
    }

    fun stop() {
        player?.stop()
    }

    fun pauseVideo() = pause()

    fun stopVideo() = stop()

    /** Stops playing and takes the player's view off the page. */
    fun releasePlayer() {
        val current = player ?: return
        current.stop()
        (current.mTextureView.parent as? ViewGroup)?.removeView(current.mTextureView)
    }

    fun seekTo(time: Int) {
        player?.seekTo(time.toLong())
    }

    fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    fun isPlaying(): Boolean = player?.isPlaying() ?: false

    fun isPreparing(): Boolean = getState() == VideoPlayState.PREPARING.ordinal

    fun isReadyOrPlaying(): Boolean = when (getState()) {
        VideoPlayState.READY.ordinal, VideoPlayState.BUFFERING.ordinal,
        VideoPlayState.PLAYING.ordinal, VideoPlayState.RESUME.ordinal -> true
        else -> false
    }

    /** 1 plays the video once and stops at its end; any other mode loops. */
    fun setPlayMode(mode: Int) {
        player().mIsPlayOneTimes = mode == 1
    }

    /** 1 crops the video to fill its view; any other mode scales it to fit. */
    fun setDisplayMode(mode: Int) {
        player().mDisplayMode = if (mode == 1) DisplayMode.CROP else DisplayMode.SCALE
    }

    /** The video page holds the player: the list leaves it playing while the page is open. */
    fun setDetail(isDetail: Boolean) {
        getPlayerViewModel().setDetail(isDetail)
    }

    fun isDetail(): Boolean = getPlayerViewModel().isDetail()

    fun isLockPlay(): Boolean = isDetail()

    fun setPageResumed(resumed: Boolean) {
        pageResumed = resumed
    }

    fun setAutoPlayType(type: Int) {
        autoPlayType = type
    }

    fun saveLastPlayId(pid: String?) {
        lastPlayId = pid
    }

    fun getCurrentPid(): String? = currentPid

    fun getCurrentVideoUrl(): String? = currentUrl

    fun getLastFrame(): Bitmap? = player?.mTextureView?.bitmap

    /** The play position and length, as the list items read them. */
    fun getProgressModel(): LitePlayerTimeViewModel = getTimeViewModel()

    /** The list items' view of the player's state: which item holds it, its state, the page. */
    fun getPlayer(): LitePlayerViewModel = getPlayerViewModel()

    /** The play position and length, as the video panel reads them. */
    fun progressInfo(): LitePlayerTimeViewModel = getTimeViewModel()

    /** The player's state, as the video panel reads it. */
    fun playInfo(): LitePlayerViewModel = getPlayerViewModel()

    /** The player's view is on a page. */
    fun isTextureAttached(): Boolean = player?.mTextureView?.parent != null
}
