/*
 * Callback reporting home pager content changes with the nav item, sub-nav item, a more flag and
 * the line data list.
 */
package com.yy.yylite.module.homepage.model

import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

interface IHomePagerModifyListener {

    fun onModify(
        navInfo: LiveNavInfoItem?,
        subNavInfo: LiveNavInfoItem?,
        isMore: Boolean,
        list: ArrayList<LineData>
    )
}
