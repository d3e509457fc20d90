/*
 * Shows the history of choices already made in an interactive video, refreshed from the per-video
 * info LiveData of a shared VideoInfoViewModel. On attach it builds a ChoiceHistoryPresenter
 * around the history list and subscribes to the info for the current video id. bindVideoId moves
 * that subscription to a new id, and detaching removes it. Each non-null ShortVideoInfo is passed
 * to the presenter to update the history.
 */
package com.yy.yylite.asyncvideo.interactvideo.view.choicehistory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.yy.framework.core.ui.mvvm.VMProviders
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.model.data.VideoInfoViewModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 *
 * desc   : 互动视频中，已经做过选择的历史记录页面
 *
 */

class InteractVideoChoiceHistoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Recreated on every attach and null before the first one, so updates that arrive earlier are
     * skipped.
     */
    private var presenter : ChoiceHistoryPresenter? = null

    private val infoObserver: Observer<ShortVideoInfo> = Observer {
            it?.let {
                presenter?.updateChoiceHistory(it)
            }
        }


    private val videoInfoViewModel: VideoInfoViewModel
            = VMProviders.instance().obtainViewModel(VideoInfoViewModel::class.java)

    private var videoId: String = ""

    /**
     * Lets bindVideoId subscribe only while attached; before that, onAttachedToWindow subscribes
     * with the stored id.
     */
    private var attached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter = ChoiceHistoryPresenter(this, findViewById(R.id.rv_interact_choice_history))
        presenter?.initView()
        // observeForever is not tied to a lifecycle, so the removeObserver in onDetachedFromWindow
        // is what stops these updates.
        videoInfoViewModel.getVideoInfoLiveData(videoId).observeForever(infoObserver)
        attached = true
    }

    fun bindVideoId(videoID:String){
        // Binding a different id hides the view and drops the old id's subscription, so history
        // from the previous video is not shown.
        if(videoId != videoID){
            this.visibility = View.GONE
            videoInfoViewModel.getVideoInfoLiveData(videoId).removeObserver(infoObserver)
        }
        if(attached){
            videoInfoViewModel.getVideoInfoLiveData(videoID).observeForever(infoObserver)
        }
        // Updated last, so the removal above still uses the old id and a later detach uses the new
        // one.
        videoId = videoID
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoInfoViewModel.getVideoInfoLiveData(videoId).removeObserver(infoObserver)
        attached = false
    }

}
