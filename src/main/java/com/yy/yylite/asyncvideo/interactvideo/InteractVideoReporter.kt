/*
 * Sends the interactive end screen's exposure, click and action reports through
 * GuessYouLikeStaticUtils.doReport under one event id, each public method with its own label. The
 * extension functions build the video and extra parameters a report carries from VideoEndData. A
 * null report info makes every report method a no-op.
 */
package com.yy.yylite.asyncvideo.interactvideo

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.shortvideo.VideoEndData
import com.yy.yylite.module.homepage.utils.GuessYouLikeStaticUtils

/**
 * 互动视频结束页的上报（事件 55802）：选择题、无回答、结束提示三种状态的曝光、点击与操作。
 */
object InteractVideoReporter {
    private const val EVENT_ID = "55802"

    /**
     * 无回答页的曝光每次进程只报一次。
     */
    private var reportedNoAnswer = false

    /**
     * reportNoAnswer does not check this flag and nothing here clears it, so the once-only rule
     * depends on callers checking this first.
     */
    fun hasReportedNoAnswer() = reportedNoAnswer

    fun reportQues(info: InteractVideoReportInfo?) = report("0040", info)

    fun reportNoAnswer(info: InteractVideoReportInfo?) {
        // The flag is set before report's null check, so a call with null info still counts as
        // reported.
        reportedNoAnswer = true
        report("0041", info)
    }

    fun reportNoAnswerClick(info: InteractVideoReportInfo?) = report("0042", info)

    fun reportNoAnswerAction(info: InteractVideoReportInfo?) = report("0043", info)

    fun reportEnd(info: InteractVideoReportInfo?) = report("0044", info)

    fun reportEndClick(info: InteractVideoReportInfo?) = report("0045", info)

    fun reportEndAction(info: InteractVideoReportInfo?) = report("0046", info)

    private fun report(label: String, info: InteractVideoReportInfo?) {
        // Without info there is no video to attach, so nothing is sent.
        info ?: return
        GuessYouLikeStaticUtils.doReport(EVENT_ID, label, info.shortVideoInfo, info.ext)
    }
}

/**
 * 一次互动视频上报的视频与附加参数：key12 系列 id，key13 选择题 id，key14 是否全屏（1/0）。
 */
class InteractVideoReportInfo(val shortVideoInfo: ShortVideoInfo, val ext: HashMap<String, String>)

/**
 * 结束页数据的上报信息，全屏与否取自数据本身；无数据时为 null。
 */
fun VideoEndData?.toReportInfo(): InteractVideoReportInfo? = this?.toScreenReportInfo(isLandScape)

/**
 * key14 follows the caller's isFullScreen rather than the data's isLandScape, which only
 * toReportInfo uses.
 */
fun VideoEndData.toScreenReportInfo(isFullScreen: Boolean): InteractVideoReportInfo {
    return InteractVideoReportInfo(shortVideoInfo, hashMapOf(
            "key12" to seriesId,
            "key13" to questionId,
            "key14" to if (isFullScreen) "1" else "0"))
}
