/*
 * Passes subscribe-status changes from the shared view model to a view that is held only weakly,
 * so the presenter never keeps the view alive. The view model is fetched in init. start then
 * registers a forever-observer on its LiveData, and each change is handed to showSubscribe.
 */
package com.yy.appbase.subscribe.shortvideolist

import androidx.lifecycle.Observer
import com.yy.appbase.subscribe.shortvideolist.VideoListSubscribeRepository.SubscribeItem
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import java.lang.ref.WeakReference

class VideoListSubscribePresenter(view: VideoListSubscribeView) {

    private val mWeakRefView: WeakReference<VideoListSubscribeView> = WeakReference<VideoListSubscribeView>(view)
    private val mVideoListSubscribeViewModel: VideoListSubscribeViewModel

    fun start() {
        val observer: Observer<SubscribeItem?> = object : Observer<SubscribeItem?> {
            override fun onChanged(data: SubscribeItem?) {
                val view: VideoListSubscribeView? = mWeakRefView.get()
                // observeForever has no lifecycle owner, so the observer removes itself on the
                // first change after the view is collected; otherwise it would stay attached to
                // the singleton repository's LiveData.
                if (view == null) {
                    // view死了.
                    mVideoListSubscribeViewModel.subscribeStatusLiveData.removeObserver(this)
                    return
                }
                view.showSubscribe(data)
            }
        }
        // Each call to start adds a new observer, so calling it twice delivers every change to the
        // view twice.
        mVideoListSubscribeViewModel.subscribeStatusLiveData.observeForever(observer)
    }

    interface VideoListSubscribeView {
        fun showSubscribe(subscribeItem: SubscribeItem?)
    }

    companion object {
        private val TAG: String? = "VideoListSubscribePresenter"
    }

    init {
        mVideoListSubscribeViewModel = YYViewModelProviders.of().get(
            VideoListSubscribeViewModel::class.java
        )
    }
}
