package com.yy.yylite.asyncvideo.interactvideo.model

import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem

/**
 * The recommended videos of each interactive series: the info panel keeps the list it got for the
 * series' first video and shows it again for the series' other branches, until the series is left.
 */
class InteractVideoManager private constructor() {
    private val recommendLists = HashMap<String, List<AsyncVideoItem>>()

    fun getRecommendList(seriesId: String?): List<AsyncVideoItem>? = recommendLists[seriesId]

    fun saveRecommendList(seriesId: String, list: List<AsyncVideoItem>) {
        recommendLists[seriesId] = list
    }

    companion object {
        val instance by lazy { InteractVideoManager() }

        fun releaseSeries(seriesId: String) {
            instance.recommendLists.remove(seriesId)
        }
    }
}
