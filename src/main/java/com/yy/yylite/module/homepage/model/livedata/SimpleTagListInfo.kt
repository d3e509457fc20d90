/*
 * Turns a list of tag items into the rows the home page consumes: an optional title row, one row
 * holding this whole list, and a trailing row of type 108.
 */
package com.yy.yylite.module.homepage.model.livedata

import com.yy.appbase.live.data.LineData
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo

class SimpleTagListInfo : BaseHomeListInfo() {
    var data: List<SimpleTagInfo> = mutableListOf()

    override fun convert(): List<LineData> {
        val lineDataList = arrayListOf<LineData>()
        // Empty data yields no rows at all, not even the title.
        if (FP.empty(data)) {
            MLog.info("SimpleTagListInfo", "[convert].[data is null].type=$type,name=$name")
            return lineDataList
        }
        // With head 1 and a non-empty name, three tags give three rows (title, list, then the 108
        // row); otherwise they give two.
        if (showHead() && !name.isNullOrEmpty())
            lineDataList.add(generateTitleLineData())
        val lineData = LineData(id, type)
        lineData.data = this
        lineData.sort = sort
        lineData.fromType = 2018
        // Numbers items in list order and overwrites any earlier pos, so three tags get 0, 1 and
        // 2.
        var i = 0
        for (item in data) {
            item.pos = i++
        }
        lineDataList.add(lineData)
        lineDataList.add(LineData(id, 108))
        return lineDataList
    }

    private fun generateTitleLineData(): LineData {
        val info = CommonTitleInfo(id, type, name, icon, head, url, "", false)
        val lineData = LineData(id, 101)
        lineData.data = info
        lineData.sort = sort
        lineData.noDulication =  noDulication
        return lineData
    }

    fun showHead(): Boolean {
        return head == 1
    }
}
