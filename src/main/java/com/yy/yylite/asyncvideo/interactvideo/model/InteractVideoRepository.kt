package com.yy.yylite.asyncvideo.interactvideo.model

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * The branches of interactive videos that were played: a series (its id, else the video's pid)
 * remembers the branch video played last, so its list item and share go on from that branch.
 * The video page hands in the details of a video as they arrive.
 */
object InteractVideoRepository {

    private val playedBranches = HashMap<String, ShortVideoInfo>()

    fun onVideoPlay(info: ShortVideoInfo) {
        if (info.isInteractVideo_2) {
            playedBranches[seriesKey(info)] = info
        }
    }

    /** The video page plays [info]: an interactive one is its series' branch played last. */
    fun updateShortVideoInfo(info: ShortVideoInfo) = onVideoPlay(info)

    /** The choice that led to the branch played last in [info]'s series, or null. */
    fun getCurrentChoice(info: ShortVideoInfo): InteractVideoChoiceEntity? {
        val branch = playedBranches[seriesKey(info)] ?: return null
        return InteractVideoChoiceEntity().apply {
            optionId = branch.optionId
            resid = branch.pid
            hasVideo = 1
            videoInfo = branch
        }
    }

    /** The choices known for [info]'s series, the current one first; null when none is. */
    fun getChoices(info: ShortVideoInfo): List<InteractVideoChoiceEntity>? {
        return getCurrentChoice(info)?.let { listOf(it) }
    }

    private fun seriesKey(info: ShortVideoInfo): String {
        val seriesId = info.interactVideoSeriesId
        return if (seriesId.isNullOrEmpty()) info.pid else seriesId
    }
}
