package com.yy.yylite.asyncvideo.interactvideo.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.yy.base.logger.AppLogger
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.interactvideo.VideoReplaceViewModel
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoChoiceEntity
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoRepository
import com.yy.yylite.asyncvideo.shortvideo.VideoEndData

/**
 * 互动视频结束页的选择题：列出系列的分支，点一个分支就在该视频的位置换成分支视频；另有重播、返回。
 */
class ChoiceQuesView(context: Context) {
    companion object {
        private const val TAG = "ChoiceQuesView"
    }

    private val contentView: View = View.inflate(context, R.layout.layout_interact_video_ques, null)
    private val choiceLayout: LinearLayout = contentView.findViewById(R.id.interact_ques_choices)

    private var videoEndData: VideoEndData? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var actionListener: OnActionListener? = null
    private var ansClickListener: OnVideoAnsClickListener? = null

    /**
     * 结束页跟随的播放器静音状态；选择题本身不发声。
     */
    var isMute = false
        private set

    init {
        contentView.findViewById<View>(R.id.interact_ques_replay).setOnClickListener { actionListener?.onReplay() }
        contentView.findViewById<View>(R.id.interact_ques_back).setOnClickListener { actionListener?.onBack() }
    }

    fun getContentView(): View = contentView

    fun setMute(mute: Boolean) {
        isMute = mute
    }

    fun bindData(videoEndData: VideoEndData, lifecycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifecycleOwner
        updateData(videoEndData)
    }

    fun updateData(videoEndData: VideoEndData) {
        this.videoEndData = videoEndData
    }

    /**
     * 显示 questionId 这道题：分支取自互动视频仓库里该系列已知的选择。
     */
    fun showQuestion(questionId: String) {
        val data = videoEndData ?: return
        val choices = InteractVideoRepository.getChoices(data.shortVideoInfo).orEmpty()
        AppLogger.info(TAG) { "showQuestion: questionId=$questionId, choices=${choices.size}" }
        choiceLayout.removeAllViews()
        choices.forEach { choice ->
            choiceLayout.addView(TextView(choiceLayout.context).apply {
                text = choice.answer
                setTextColor(resources.getColor(R.color.interact_video_choice_text))
                setBackgroundColor(resources.getColor(R.color.interact_video_choice_bg))
                setOnClickListener { onChoiceClick(data, choice) }
            })
        }
    }

    // Only a choice that carries its branch video replaces the one at this position.
    private fun onChoiceClick(data: VideoEndData, choice: InteractVideoChoiceEntity) {
        val videoInfo = choice.videoInfo ?: return
        AppLogger.info(TAG) { "onChoiceClick: videoId=${data.videoId}, choice=$choice" }
        YYViewModelProviders.of().get(VideoReplaceViewModel::class.java).replace(data.videoId, videoInfo)
        ansClickListener?.onShortVideoInfoChange(videoInfo)
    }

    fun setOnActionListener(l: OnActionListener) {
        actionListener = l
    }

    fun setOnVideoAnsClickListener(l: OnVideoAnsClickListener) {
        ansClickListener = l
    }

    interface OnActionListener {
        fun onReplay()
        fun onBack()
    }

    interface OnVideoAnsClickListener {
        fun onShortVideoInfoChange(videoInfo: ShortVideoInfo)
    }
}
