/*
 * Turns a video module into display rows: an optional title row, then one row per short video,
 * each row keyed by the module id.
 */
package com.yy.yylite.module.homepage.model.livedata

import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * 视频模块data是短视频模块，data存的是视频信息
 */
class DynamicVideoList : BaseHomeListInfo() {

    var guessAutoPlay = 2
    var pageable: Int = 0
    var guessLayer = 1
    var mPageId = ""

    override fun convert(): MutableList<LineData> {
        val lineDatas = ArrayList<LineData>()
        // A head value of 1 adds a title row of type 101 ahead of the videos, and only that row
        // carries sort and noDulication.
        if (head == 1) {
            val titleInfo = CommonTitleInfo(id, type, name, icon, head, url, pageable,subName)
            val linedata = LineData(id, 101)
            linedata.data = titleInfo
            linedata.sort = sort
            linedata.noDulication = noDulication
            lineDatas.add(linedata)
        }
        // Each video is stamped with the page id and this module's id and type before being
        // wrapped; with empty data only the title row, if any, is returned.
        for (shortVideoInfo in data) {
            val linedata = LineData(id, type)
            shortVideoInfo.mPageId = mPageId
            shortVideoInfo.moduleId = id
            shortVideoInfo.moduleType = type
            linedata.data = shortVideoInfo
            lineDatas.add(linedata)
        }
        return lineDatas
    }

    var subName = ""
    var data:List<ShortVideoInfo> = ArrayList()

}
