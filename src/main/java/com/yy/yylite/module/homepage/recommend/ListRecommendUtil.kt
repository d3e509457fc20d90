/*
 * Builds a new LineData that copies the id, type, sort and style fields of an existing line but
 * holds a different ShortVideoInfo, marked as a recommended item.
 */
package com.yy.yylite.module.homepage.recommend

import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

object ListRecommendUtil {

    fun copyFromTargetLineData(targetLineData: LineData, info: ShortVideoInfo): LineData {
        val target = LineData()
        target.id = targetLineData.id
        target.moduleType = targetLineData.moduleType
        (targetLineData.data as? ShortVideoInfo)?.let {
            info.rank = it.rank
            info.mPageId = it.mPageId
            info.moduleId = it.moduleId
            info.moduleType = it.moduleType
            info.preFetchNum = it.preFetchNum
        }
        info.listRecommendRecord.isRecommendItem = true
        target.data = info
        target.fromType = targetLineData.fromType
        target.sort = targetLineData.sort
        target.noDulication = targetLineData.noDulication
        target.contentStyle = targetLineData.contentStyle
        target.showtime = 0
        return target
    }
}
