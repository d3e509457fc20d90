package com.yy.yylite.module.homepage.recommend

import com.yy.appbase.live.data.LiveRoomInfo
import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo

object RecommendRepository {

    /**
     * The row for a recommended video: a copy of the target row that carries [info] and has not
     * been shown yet.
     */
    fun buildLiveRoomInfo(target: LiveRoomInfo, info: ShortVideoInfo): LiveRoomInfo {
        info.listRecommendRecord.isRecommendItem = true
        val row = target.clone()
        row.data = info
        row.showtime = 0
        return row
    }
}
