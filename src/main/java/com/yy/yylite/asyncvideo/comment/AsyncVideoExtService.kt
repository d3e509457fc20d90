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
 * Router-exposed service. Most members are inert defaults; state lives only in the LiveData fields
 * and the interceptor list.
 */
@Route(path = "/asyncvideo/AsyncVideoExtService")
class AsyncVideoExtService : IHostAsyncVideoExtService {

    override var asyncVideoLifeCycleOwner: LifecycleOwner? = null
    override val mVideoExtControllerFactoryLiveData = MutableLiveData<IVideoExtControllerFactory>()

    override val currentPidLiveData: OnlyForChangeLiveData<String> = OnlyForChangeLiveData()
    override val detailViewLiveData = MutableLiveData<View>()
    override val infoPanelBottomInsertViewLiveData = MutableLiveData<IInsertViewHolder>()
    override val videoBottomInsertViewLiveData = MutableLiveData<IInsertViewHolder>()
    override val listInsertItemControllerLiveData = MutableLiveData<IInfoPanelInsertItemController>()
    override val mMsgApiLiveData: MutableLiveData<IVideoExtMsgApi> = MutableLiveData()
    override var commentGuideLiveData = MutableLiveData<ICommentGuide>()

    override var mItemMaxHeight = 0

    override fun init(context: Context?) {
        //DO Nothing
    }

    /**
     * Always null, so no interactive series or option id is ever reported.
     */
    override fun getCurrentInteractVideoSeriesId(): String? {
        return null
    }

    override fun getCurrentInteractVideoOptionId(): Int? {
        return null
    }

    /**
     * Playback control calls are no-ops in this implementation.
     */
    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun setPlayerMute(isMute: Boolean) {
    }

    override var mPlayTime: MutableLiveData<Int> = MutableLiveData()

    private val mVideoPlayStateLiveData = MutableLiveData<Int>()

    override fun getVideoPlayStateLiveData() = mVideoPlayStateLiveData
    override var mIsDetailPage: MutableLiveData<Boolean> = MutableLiveData()

    override val mShowLandCommentPanel: MutableLiveData<Boolean> = MutableLiveData()

    override fun showShareDialog() {
        val viewModel = VideoShareViewModel.getVideoShareConfigViewModel()
        val shortVideoInfo = viewModel.getVideoInfoLiveData().value
        // Without video info in the share view model, nothing is shown and the call does nothing.
        if (shortVideoInfo != null) {
            viewModel.updateVideoShare(shortVideoInfo, viewModel.getOnShareClick())
        }
    }

    override fun toggleLikeState(videoId: String) {
        YYViewModelProviders.of().get(VideoLikeViewModel::class.java).changeLikeStatus(videoId, null)
    }

    override fun getLikeStatusLiveData(): MutableLiveData<MutableMap<String, VideoLikeEntity>> {
        return YYViewModelProviders.of().get(VideoLikeViewModel::class.java).getLikeStatusLiveData()
    }

    /**
     * Always reports success without scrolling.
     */
    override suspend fun scrollToInsertFirstPosition(): Boolean? {
        return true
    }

    override val mScrollFinishLiveData = MutableLiveData<Boolean>()

    /**
     * Kept in registration order, which sets priority in doExecuteContinuesPlayIntercept. Adding
     * the same interceptor twice is allowed.
     */
    private val interceptList: MutableList<IInterceptForContinuesPlay> = mutableListOf()
    override fun addInterceptForContinuesPlay(intercept: IInterceptForContinuesPlay) {
        KLog.i(TAG) { "[addInterceptForContinuesPlay] intercept = ${intercept.name}" }
        interceptList.add(intercept)
    }

    /**
     * Removes only the first matching entry, so an interceptor added twice needs two removals.
     */
    override fun removeInterceptForContinuesPlay(intercept: IInterceptForContinuesPlay) {
        KLog.i(TAG) { "[removeInterceptForContinuesPlay] intercept = ${intercept.name}" }
        interceptList.remove(intercept)
    }

    /**
     * Returns false when the list is empty or no interceptor intercepts. Interceptors after the
     * first that intercepts are never called.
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


    override fun getSyncCommentCount(pid: String): LiveData<Int> {
        return CommentRepository.getCommentCountLiveData(pid)
    }

    /**
     * Writes to the same repository store that getSyncCommentCount observes.
     */
    override fun setSyncCommentCount(pid: String, count: Int): Int? {
        return CommentRepository.setCommentCount(pid, count)
    }

    companion object {
        const val TAG = "AsyncVideoExtService"
    }
}
