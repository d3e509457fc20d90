package com.yy.yylite.module.liteplayer

import com.yy.appbase.video.VideoPlayState
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

/**
 * 直播详情页播放器ViewModel: the shared player's state (which item and video play, its play state,
 * list or detail page) over [LitePlayerRepository]; the player holder feeds it, the list items and
 * the video page read it.
 */
class LitePlayerViewModel(
    baseEnv: BaseEnv
) : YYViewModel(baseEnv) {

    private val mRepository = LitePlayerRepository().apply { init() }

    fun repository() = mRepository

    /** The player's state as [VideoPlayState] ordinals, as the player holder reports it. */
    fun setPlayState(state: Int) {
        mRepository.setPlayState(state)
    }

    fun playState(): Int = mRepository.playState().value ?: VideoPlayState.STOPPED.ordinal

    fun getPlayState(): Int = playState()

    fun isPlaying() = playState() == VideoPlayState.PLAYING.ordinal || playState() == VideoPlayState.RESUME.ordinal

    fun setDetail(isDetail: Boolean) {
        mRepository.setIsDetail(isDetail)
    }

    fun isDetail() = mRepository.isDetail().value == true

    /** The item at [index] of the list now owns the player with video [pid]; -1 and "" for none. */
    fun setCurrentPlay(index: Int, pid: String?) {
        mRepository.playIndex().value = index
        mRepository.playPid().value = pid
        mRepository.setItemId(index)
        mRepository.setPlayPid(pid)
        mRepository.update()
    }

    fun getCurrentPlayIndex(): Int = mRepository.playIndex().value ?: -1

    fun getPlayingVideoId(): String? = mRepository.playPid().value

    // The names the list items read the same state by.
    val currentData get() = mRepository.currentData()
    val autoPlayInfo get() = mRepository.autoPlayData()
    val playState get() = mRepository.playState()
    val detailState get() = mRepository.isDetail()

    fun ensureInit() = mRepository.init()

    fun getState(): Int = playState()

    fun getStateLiveData() = mRepository.playState()

    fun getLoadingLiveData() = mRepository.isBuffer()

    fun getPlayIndex(): Int = getCurrentPlayIndex()

    fun isInAsyncDetail(): Boolean = isDetail()

    fun setActiveItem(index: Int, pid: String?) = setCurrentPlay(index, pid)

    fun isActiveItem(index: Int, pid: String?): Boolean =
            index >= 0 && index == getCurrentPlayIndex() && pid == getPlayingVideoId()

    /** No item holds the player any more, so the one that showed it goes back to its cover. */
    fun shouldDetach(): Boolean = getCurrentPlayIndex() < 0

    /** Played because the list scrolled to the auto-play target, not by a tap. */
    fun isAutoPlay(): Boolean {
        val target = mRepository.autoPlayData().value ?: return false
        return target.targetPosition >= 0 && target.targetPosition == getCurrentPlayIndex()
    }
}
