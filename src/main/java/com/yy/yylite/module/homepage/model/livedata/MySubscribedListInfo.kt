/*
 * Converts a subscribed-list module into rows: when data is non-empty, an optional title row
 * followed by one row that holds the whole item list, with every item first stamped with this
 * module's id and type.
 */
package com.yy.yylite.module.homepage.model.livedata

import com.yy.appbase.live.data.LineData
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo

class MySubscribedListInfo : BaseHomeListInfo() {
    val TAG = "MySubscribedListInfo"
    var pageable: Int = 0
    var data: List<MySubscribedListItemInfo> = listOf()
    var subscribedAmount = 0
    var subName = ""
    override fun convert(): MutableList<LineData> {
        val lineDatas = mutableListOf<LineData>()
        // Empty data is only logged and yields an empty list, so an empty module shows no title
        // row either.
        if (FP.empty(data)) {
            MLog.info(TAG, "[convert].[data is null].type=$type,name=$name")
        } else {
            if (head == 1) {
                val titleInfo = CommonTitleInfo(id, type, name, icon, head, url, pageable,subName)
                val linedata = LineData(id, 101)
                linedata.data = titleInfo
                linedata.sort = sort
                linedata.noDulication = noDulication
                lineDatas.add(linedata)
            }
            addModuleTypeAndId()
            // Unlike per-item modules, this single row carries the whole list, and fromType
            // records the module type.
            val linedata = LineData(id, type)
            linedata.data = data
            linedata.sort = sort
            linedata.fromType = type
            lineDatas.add(linedata)
        }
        return lineDatas
    }

    private fun addModuleTypeAndId() {
        data.forEach {
            it.moduleId = id
            it.moduletypeId = type
        }
    }
}
