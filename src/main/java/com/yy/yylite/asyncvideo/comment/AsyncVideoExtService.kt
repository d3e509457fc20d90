/*
 * Implements the host's async video extension service, registered by route, and serves as a shared
 * hub where page parts publish and read LiveData. Views, insert holders, the controller factory,
 * the message API, the current pid and play state all pass through it. Sharing goes to
 * VideoShareViewModel, likes go to VideoLikeViewModel, and comment counts go to CommentRepository,
 * the same store that ShortVideoInfoTypeAdapter fills while parsing. Continuous play is gated by
 * an ordered list of interceptors that callers add and remove.
 */
package com.yy.yylite.asyncvideo.comment

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.like.VideoLikeEntity
import com.yy.appbase.like.VideoLikeViewModel
import com.yy.appbase.livedata.OnlyForChangeLiveData
import com.yy.appbase.service.IInfoPanelInsertItemController
import com.yy.appbase.service.IInsertViewHolder
import com.yy.appbase.service.IInterceptForContinuesPlay
import com.yy.appbase.ui.widget.ICommentGuide
import com.yy.appbase.videoext.IVideoExtControllerFactory
import com.yy.appbase.videoext.IVideoExtMsgApi
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.yylite.module.homepage.comment.CommentRepository
import com.yy.yylite.asyncvideo.videoshare.VideoShareViewModel

/**
 * ARouter path under which this implementation is registered and looked up.
 */
@Route(path = "/asyncvideo/AsyncVideoExtService")
class AsyncVideoExtService : IHostAsyncVideoExtService {

    /**
     * Plain nullable field with no observers, so a new owner replaces the old one silently and
     * passing null clears it.
     */
    private var asyncVideoLifeCycleOwner: LifecycleOwner? = null
    private val mVideoExtControllerFactoryLiveData = MutableLiveData<IVideoExtControllerFactory>()

    /**
     * Returned as MutableLiveData<String> by getCurrentPidLiveData, so callers can post values
     * into it directly.
     */
    private val currentPidLiveData: OnlyForChangeLiveData<String> = OnlyForChangeLiveData()
    private val detailViewLiveData = MutableLiveData<View>()
    private val infoPanelBottomInsertViewLiveData = MutableLiveData<IInsertViewHolder>()
    private val videoBottomInsertViewLiveData = MutableLiveData<IInsertViewHolder>()
    private val listInsertItemControllerLiveData = MutableLiveData<IInfoPanelInsertItemController>()
    private val mMsgApiLiveData: MutableLiveData<IVideoExtMsgApi> = MutableLiveData()
    /**
     * A var, so a caller may swap in a new holder; observers of the old instance then stop seeing
     * later values.
     */
    override var commentGuideLiveData = MutableLiveData<ICommentGuide?>()

    // The interface reads these through its getters.
    override fun getAsyncVideoLifeCycleOwner() = asyncVideoLifeCycleOwner
    override fun setAsyncVideoLifeCycleOwner(owner: LifecycleOwner?) {
        asyncVideoLifeCycleOwner = owner
    }
    override fun getMVideoExtControllerFactoryLiveData() = mVideoExtControllerFactoryLiveData
    override fun getCurrentPidLiveData(): MutableLiveData<String> = currentPidLiveData
    override fun getDetailViewLiveData() = detailViewLiveData
    override fun getInfoPanelBottomInsertViewLiveData() = infoPanelBottomInsertViewLiveData
    override fun getVideoBottomInsertViewLiveData() = videoBottomInsertViewLiveData
    override fun getListInsertItemControllerLiveData() = listInsertItemControllerLiveData
    override fun getMMsgApiLiveData() = mMsgApiLiveData
    override fun getMShowLandCommentPanel() = mShowLandCommentPanel
    override fun getMScrollFinishLiveData() = mScrollFinishLiveData

    /**
     * Starts at 0 and is only stored here, never read or checked.
     */
    override var mItemMaxHeight = 0

    override fun init(context: Context?) {
        //DO Nothing
    }

    override fun getCurrentInteractVideoSeriesId(): String? {
        return null
    }

    override fun getCurrentInteractVideoOptionId(): Int? {
        return null
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun setPlayerMute(isMute: Boolean) {
    }

    /**
     * Like mIsDetailPage, this is replaceable, so observers must watch the current instance.
     */
    override var mPlayTime: MutableLiveData<Int> = MutableLiveData()

    private val mVideoPlayStateLiveData = MutableLiveData<Int>()

    override fun getVideoPlayStateLiveData() = mVideoPlayStateLiveData
    override var mIsDetailPage: MutableLiveData<Boolean> = MutableLiveData()

    private val mShowLandCommentPanel: MutableLiveData<Boolean> = MutableLiveData()

    override fun showShareDialog() {
        // The share panel reads its video from this view model's state, not from this service.
        val viewModel = VideoShareViewModel.getInstance()
        val shortVideoInfo = viewModel.videoInfoLiveData.value
        // Without video info in the share view model (the page hands it its video), nothing is shown.
        if (shortVideoInfo != null) {
            // The view model's own click handler is passed back in, so share clicks go to it.
            viewModel.showVideoSharePanel(currentPlayVideoInfo = shortVideoInfo, onShareClick = viewModel.onShareClick)
        }
    }

    override fun toggleLikeState(videoId: String) {
        // Both like methods get VideoLikeViewModel the same way, so a toggle here shows up in
        // getLikeStatusLiveData.
        YYViewModelProviders.of().get(VideoLikeViewModel::class.java).changeLikeStatus(videoId, null)
    }

    override fun getLikeStatusLiveData(): MutableLiveData<MutableMap<String, VideoLikeEntity>> {
        @Suppress("UNCHECKED_CAST") // the repository publishes its own mutable map
        return YYViewModelProviders.of().get(VideoLikeViewModel::class.java).likeStatusLiveData as MutableLiveData<MutableMap<String, VideoLikeEntity>>
    }

    /**
     * Returns true at once without suspending.
     */
    override suspend fun scrollToInsertFirstPosition(): Boolean? {
        return true
    }

    private val mScrollFinishLiveData = MutableLiveData<Boolean>()

    /**
     * Kept in registration order; add allows duplicates, and remove drops only the first equal
     * entry.
     */
    private val interceptList: MutableList<IInterceptForContinuesPlay> = mutableListOf()
    override fun addInterceptForContinuesPlay(intercept: IInterceptForContinuesPlay) {
        KLog.i(TAG) { "[addInterceptForContinuesPlay] intercept = ${intercept.name}" }
        interceptList.add(intercept)
    }

    override fun removeInterceptForContinuesPlay(intercept: IInterceptForContinuesPlay) {
        KLog.i(TAG) { "[removeInterceptForContinuesPlay] intercept = ${intercept.name}" }
        interceptList.remove(intercept)
    }

    /**
     * Returns false when the list is empty. Example: with [A, B], if A returns false and B returns
     * true, then B's name is logged, true is returned, and later interceptors are not called.
     */
    override fun doExecuteContinuesPlayIntercept(): Boolean {
        // stops at the first interceptor that intercepts
        for (index in 0 until interceptList.size) {
            if (interceptList[index].onIntercept()) {
                KLog.i(TAG) { "[doExecuteContinuesPlayIntercept] onIntercept = ${interceptList[index].name}" }
                return true
            }
        }
        return false
    }


    /**
     * Shares the per-pid count that setSyncCommentCount and ShortVideoInfoTypeAdapter write.
     */
    override fun getSyncCommentCount(pid: String): LiveData<Int?> {
        @Suppress("UNCHECKED_CAST") // the same counts, read as the interface gives them
        return CommentRepository.getCommentCountLiveData(pid) as LiveData<Int?>
    }

    /**
     * Passes the repository's return value through unchanged.
     */
    override fun setSyncCommentCount(pid: String, count: Int): Int? {
        return CommentRepository.setCommentCount(pid, count)
    }

    companion object {
        const val TAG = "AsyncVideoExtService"
    }
}
