/*
 * A view model that delegates share items, the video id and the like count to a ShareRepository it
 * creates itself. bindLikeCallback installs a repository callback that shows a failure toast on
 * onFail and does nothing on onSuccess. Without that call, no failure toast is shown.
 */
package com.yy.yylite.asyncvideo.videopanel.sharepannel

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.like.VideoLikeEntity
import com.yy.appbase.like.VideoLikeRepository
import com.yy.base.utils.ToastCompat
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.BaseViewModel

class ShareGridViewModel(baseEnv: BaseEnv) : BaseViewModel(baseEnv) {
    private val repository = ShareRepository()
    /**
     * Returns the repository's LiveData directly, so observers see whatever the repository posts.
     */
    fun getShareItems(): MutableLiveData<List<ShareItem>> = repository.getShareItems()

    fun setVideoId(videoID: String) {
        repository.setVideoId(videoID)
    }

    fun getCurrentLikeCount(): Int? {
        return repository.getLikeCount()
    }

    fun bindLikeCallback() {
        repository.setLikeCallback(object : VideoLikeRepository.LikeCallback {
            // Uses the base env's context for the toast.
            override fun onFail() {
                ToastCompat.makeText(getBaseEnv().getContext(), "操作失败，请检查网络", 0).show()
            }

            override fun onSuccess(videoLikeEntity: VideoLikeEntity) {

            }
        })
    }
}
