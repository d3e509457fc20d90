/*
 * Connects one video's like display to the shared VideoLikeViewModel and sends like clicks to it.
 * start records the video and, only once, registers a forever observer on likeStatusLiveData. That
 * observer picks this video's entry from each emitted map, writes status and count back into the
 * ShortVideoInfo and updates the view. clickLike checks the network, then login, before asking the
 * view model to change the status.
 */
package com.yy.appbase.like

import android.widget.Toast
import androidx.lifecycle.Observer
import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import java.lang.ref.WeakReference

class VideoLikePresenter(view: VideoLikeView, private val mBaseEnv: BaseEnv) {
    companion object {
        private const val TAG = "VideoLikePresenter"
    }

    private var mWeakRefView: WeakReference<VideoLikeView>
    private val mViewModel: VideoLikeViewModel = YYViewModelProviders.of().get(VideoLikeViewModel::class.java)
    private var mVideoId: String = ""
    /**
     * This is null until the first start, and null again after the observer removes itself. While
     * it is set, further start calls add no second observer.
     */
    private var mLikeObserver: Observer<Map<String, VideoLikeEntity>>? = null
    private var mShortVideoInfo: ShortVideoInfo? = null


    interface VideoLikeView {
        fun showLike(likeStatus: Int, likeCnt: Int)
    }

    init {
        mWeakRefView = WeakReference(view)
    }


    fun start(shortVideoInfo: ShortVideoInfo) {
        mVideoId = shortVideoInfo.pid
        mShortVideoInfo = shortVideoInfo
        KLog.i(TAG) {
            "start:$mVideoId"
        }

        if (mLikeObserver == null) {
            mLikeObserver = object : Observer<Map<String, VideoLikeEntity>> {
                override fun onChanged(videoLikeMap: Map<String, VideoLikeEntity>?) {
                    val view = mWeakRefView.get()
                    // The view has been collected, so the observer detaches itself and clears the
                    // field; the next start then registers a new one.
                    if (view == null) {
                        mViewModel.likeStatusLiveData.removeObserver(this)
                        mLikeObserver = null
                        return
                    }
                    // mVideoId is read at each emission, so after start is called with another
                    // video the same observer serves the new id.
                    val videoLikeEntity = videoLikeMap?.get(mVideoId)
                    if (videoLikeEntity != null) {
                        mShortVideoInfo?.like = videoLikeEntity.likeStatus
                        mShortVideoInfo?.likeCount = videoLikeEntity.likeCount
                        view.showLike(videoLikeEntity.likeStatus, videoLikeEntity.likeCount)
                        return
                    }
                    // There is no entry for this id, so the view shows 0 and 0 and the
                    // ShortVideoInfo is left as it was.
                    view.showLike(0, 0)
                }
            }

            mLikeObserver?.let {
                // observeForever is not tied to a lifecycle; removal happens only in onChanged,
                // once the view is gone.
                mViewModel.likeStatusLiveData.observeForever(it)
            }
        }
    }

    fun clickLike(videoId: String) {
        KLog.i(TAG) {
            "clickLike:$videoId"
        }
        // Without a network the user gets a toast and no request is made.
        if (!NetworkUtils.isNetworkAvailable(mBaseEnv.context)) {
            ToastUtils.showToast(mBaseEnv.context, "操作失败，请检查网络", Toast.LENGTH_SHORT).show()
            return
        }
        if (LoginUtil.isLogined()) {
            mViewModel.changeLikeStatus(
                videoId,
                object : VideoLikeRepository.LikeStatusCallback {
                    override fun onGet(videoLikeEntity: VideoLikeEntity) {

                    }

                    override fun onError() {
                        ToastUtils.showToast(mBaseEnv.context, "操作失败，请检查网络", Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            // If navigationService is null, nothing happens for a logged-out user.
            RouterServiceManager.navigationService?.showLoginDialog()
        }
    }


    fun setView(videoLikeView: VideoLikeView?) {
        videoLikeView?.run {
            // A null argument keeps the previous view reference.
            mWeakRefView = WeakReference(this)
        }
    }
}
