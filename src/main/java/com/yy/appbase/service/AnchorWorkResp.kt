package com.yy.appbase.service

import com.yy.base.utils.DontProguardClass
import com.yy.yylite.baseapi.data.ISmallVideoDetail

/**
 * 主播的作品
 */
@DontProguardClass
data class AnchorWorkResp(
    var pageId: String = "",
    var anchorId: Long = 0,
    var offsetReplay: Int = 0,
    var offsetShenqu: Int = 0,
    var offsetBright: Int = 0,
    var offsetUpload: Int = 0,
    var isLastPage: Boolean,
    var totalCount: Int,
    var works: List<ISmallVideoDetail> = emptyList()
)
