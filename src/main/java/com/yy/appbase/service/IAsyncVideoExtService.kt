/*
 * Declares the contract for features layered on an asynchronous video view: like state, inserted
 * items and views, a comment guide, continuous-play interceptors, play time, playback control,
 * sharing and per-pid comment counts. Most shared state is handed out as MutableLiveData, so every
 * caller both observes and posts through the same holders. Playback control is imperative, through
 * pause, resume and mute calls, while the lifecycle owner is read and replaced through a getter
 * and setter pair.
 */
package com.yy.appbase.service

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.appbase.like.VideoLikeEntity
import com.yy.appbase.ui.widget.ICommentGuide
import com.yy.appbase.videoext.IVideoExtControllerFactory
import com.yy.appbase.videoext.IVideoExtMsgApi

/**
 * 异步视频实现的功能
 */
interface IAsyncVideoExtService : IService {
    /**
     * Like entities are keyed by video id string, the same id toggleLikeState takes.
     */
    fun getLikeStatusLiveData(): MutableLiveData<MutableMap<String, VideoLikeEntity>>

    fun toggleLikeState(videoId: String)

    /**
     * Each of these three holders carries one provider: a list controller or a view holder for an
     * inserted bottom view.
     */
    fun getListInsertItemControllerLiveData(): MutableLiveData<IInfoPanelInsertItemController>
    fun getVideoBottomInsertViewLiveData(): MutableLiveData<IInsertViewHolder>
    fun getInfoPanelBottomInsertViewLiveData(): MutableLiveData<IInsertViewHolder>
    var commentGuideLiveData: MutableLiveData<ICommentGuide?>
    /**
     * Pair each add with removeInterceptForContinuesPlay on the same instance.
     */
    fun addInterceptForContinuesPlay(intercept: IInterceptForContinuesPlay)
    fun removeInterceptForContinuesPlay(intercept: IInterceptForContinuesPlay)
    /**
     * Play time held as an Int in LiveData; the unit is not stated here.
     */
    var mPlayTime: MutableLiveData<Int>

    /**
     * 当前激活的视频评论区转来的播放状态，-1 表示换了激活的视频
     */
    fun getVideoPlayStateLiveData(): MutableLiveData<Int>

    /**
     * 暂停视频
     */
    fun pauseVideo()

    /**
     * 恢复视频
     */
    fun resumeVideo()

    /**
     * 设置静音与否
     */
    fun setPlayerMute(isMute: Boolean)

    /**
     * Observable pid of the current video; getSyncCommentCount and setSyncCommentCount also take a
     * pid.
     */
    fun getCurrentPidLiveData(): MutableLiveData<String>
    var mIsDetailPage: MutableLiveData<Boolean>

    /**
     * A plain Int rather than LiveData, so changes to it cannot be observed.
     */
    var mItemMaxHeight: Int
    fun getMShowLandCommentPanel(): MutableLiveData<Boolean>
    fun getMVideoExtControllerFactoryLiveData(): MutableLiveData<IVideoExtControllerFactory>
    fun getMMsgApiLiveData(): MutableLiveData<IVideoExtMsgApi>
    /**
     * Returns a nullable id, so callers must handle the case with no series id; the option id
     * below is nullable too.
     */
    fun getCurrentInteractVideoSeriesId(): String?
    fun getCurrentInteractVideoOptionId(): Int?

    suspend fun scrollToInsertFirstPosition(): Boolean?

    fun getDetailViewLiveData(): MutableLiveData<View>
    /**
     * 获取当前异步生命周期的所有者
     */
    fun getAsyncVideoLifeCycleOwner(): LifecycleOwner?
    /**
     * 设置当前异步生命周期的所有者
     */
    fun setAsyncVideoLifeCycleOwner(owner: LifecycleOwner?)
    fun getMScrollFinishLiveData(): MutableLiveData<Boolean>
    fun showShareDialog()
    fun getSyncCommentCount(pid: String): LiveData<Int?>
    /**
     * The getter gives read-only LiveData with a nullable count, and the setter returns a nullable
     * Int.
     */
    fun setSyncCommentCount(pid: String, count: Int): Int?
}
