/*
 * Builds the end screen's tip view from an inflated layout and forwards its three buttons to one
 * listener. Every click calls onAction before the button's own callback. The retry button looks up
 * the branch played last in the bound video's series through InteractVideoRepository and passes
 * that branch's video on. Until bindData runs, every click is ignored.
 */
package com.yy.yylite.asyncvideo.interactvideo.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoRepository
import com.yy.yylite.asyncvideo.shortvideo.VideoEndData

/**
 * 互动视频结束页的提示（答题结束、无回答）：提示文字，返回、重试上个分支、重播。每次点击先报一次操作。
 */
class InteractTipView(context: Context) {

    private val contentView: View = View.inflate(context, R.layout.layout_interact_video_tip, null)
    private val tipText: TextView = contentView.findViewById(R.id.interact_tip_text)

    private var videoEndData: VideoEndData? = null
    private var listener: Listener? = null

    init {
        contentView.findViewById<View>(R.id.interact_tip_back).setOnClickListener {
            listener?.onAction()
            listener?.onBack()
        }
        // The last branch played in the series is retried; null when none was played.
        contentView.findViewById<View>(R.id.interact_tip_retry).setOnClickListener {
            listener?.onAction()
            // The lookup runs at click time, so a branch played after bindData is the one retried;
            // with no bound data, onRetry gets null too.
            listener?.onRetry(videoEndData?.let { InteractVideoRepository.getCurrentChoice(it.shortVideoInfo)?.videoInfo })
        }
        contentView.findViewById<View>(R.id.interact_tip_replay).setOnClickListener {
            listener?.onAction()
            listener?.onReplay()
        }
    }

    fun getContentView(): View = contentView

    fun setTipText(text: String) {
        tipText.text = text
    }

    fun bindData(videoEndData: VideoEndData, listener: Listener) {
        // A second call replaces both the data and the listener, so the earlier listener gets no
        // further clicks.
        this.videoEndData = videoEndData
        this.listener = listener
    }

    interface Listener {
        fun onBack()
        fun onRetry(shortVideoInfo: ShortVideoInfo?)
        fun onReplay()
        fun onAction()
    }
}
