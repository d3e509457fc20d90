/*
 * Builds the end screen's question view from an inflated layout and drives it through three view
 * models. The question view model supplies the question and its choices, the end-state view model
 * is told which state the end screen moves to, and the replace view model receives the branch
 * video a choice leads to. Callers run bindData or updateData before showQuestion, which observes
 * the question, fills one button per choice and then requests it. Replay and back clicks go to the
 * action listener; a choice that has a video also goes to the answer listener.
 */
package com.yy.yylite.asyncvideo.interactvideo.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.yy.appbase.util.LiveDataUtils
import com.yy.base.logger.AppLogger
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.interactvideo.InteractVideoQuesViewModel
import com.yy.yylite.asyncvideo.interactvideo.VideoEndStateViewModel
import com.yy.yylite.asyncvideo.interactvideo.VideoReplaceViewModel
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoChoiceEntity
import com.yy.yylite.asyncvideo.shortvideo.VideoEndData

/**
 * 互动视频结束页的选择题：显示题目和选项，点一个有视频的选项就在该视频的位置换成分支视频；另有重播、返回。
 */
class ChoiceQuesView(context: Context) {
    companion object {
        private const val TAG = "ChoiceQuesView"
    }

    private val contentView: View = View.inflate(context, R.layout.layout_interact_video_ques, null)
    private val choiceLayout: LinearLayout = contentView.findViewById(R.id.interact_ques_choices)
    private val questionView: TextView = contentView.findViewById(R.id.interact_ques_question)
    /**
     * Obtained once at construction and used for every state change this view makes.
     */
    private val stateViewModel = YYViewModelProviders.of().get(VideoEndStateViewModel::class.java)

    private var videoEndData: VideoEndData? = null
    /**
     * May stay null; showQuestion hands it to LiveDataUtils.observe as is.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var actionListener: OnActionListener? = null
    private var ansClickListener: OnVideoAnsClickListener? = null

    /**
     * 结束页跟随的播放器静音状态；选择题本身不发声。
     */
    var isMute = false
        /**
         * Only setMute writes this, and nothing in this class reads it.
         */
        private set

    init {
        // The listeners are read at click time, so they can be set after construction; clicks
        // before then do nothing.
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

    /**
     * Only swaps the data. An observer already registered by showQuestion compares against the new
     * video id from then on. Its choice buttons and state changes keep the data captured when
     * showQuestion ran.
     */
    fun updateData(videoEndData: VideoEndData) {
        this.videoEndData = videoEndData
    }

    /**
     * 显示 questionId 这道题：题目与选项由服务端按视频、系列和题号给出（InteractVideoQuesViewModel）；
     * 有选项时结束页转到答题状态，没有时互动视频到此结束。
     */
    fun showQuestion(questionId: String) {
        // Without bound data there is no video, series or question to ask by, so the call does
        // nothing.
        val data = videoEndData ?: return
        val quesViewModel = YYViewModelProviders.of().get(InteractVideoQuesViewModel::class.java)
        LiveDataUtils.observe(quesViewModel.getQuesLiveData(questionId), lifecycleOwner, this) { ques ->
            // 题号可能被别的视频用过：只显示这个视频的题
            if (ques == null || ques.videoId != videoEndData?.videoId) {
                return@observe
            }
            AppLogger.info(TAG) { "showQuestion: questionId=$questionId, ques=$ques" }
            questionView.text = ques.question
            // Old choice buttons are cleared first, so a repeated answer for the same question
            // does not duplicate them.
            choiceLayout.removeAllViews()
            ques.choiceList.forEach { choice ->
                choiceLayout.addView(TextView(choiceLayout.context).apply {
                    text = choice.answer
                    setTextColor(resources.getColor(R.color.interact_video_choice_text))
                    setBackgroundColor(resources.getColor(R.color.interact_video_choice_bg))
                    setOnClickListener { onChoiceClick(data, choice) }
                })
            }
            // An answer with no choices moves the end screen to its end state, and any other
            // answer to the question state; e.g. two choices give INTERACT_VIDEO_QUES.
            stateViewModel.changeState(data.videoId,
                    if (ques.choiceList.isEmpty()) "INTERACT_VIDEO_END" else "INTERACT_VIDEO_QUES")
        }
        // Sent only after the observer is in place, so the answer the request posts finds it.
        quesViewModel.requestQuestion(data.videoId, data.seriesId, questionId)
    }

    // A choice that carries its branch video replaces the one at this position; one without shows
    // that this answer has no video.
    private fun onChoiceClick(data: VideoEndData, choice: InteractVideoChoiceEntity) {
        AppLogger.info(TAG) { "onChoiceClick: videoId=${data.videoId}, choice=$choice" }
        val videoInfo = choice.videoInfo
        // A choice without a branch video stops here: only the end state changes, and neither the
        // replace view model nor the answer listener hears of it.
        if (videoInfo == null) {
            stateViewModel.changeState(data.videoId, "NO_VIDEO_ANS")
            return
        }
        // The branch is recorded under the current video's id before the answer listener is told.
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
