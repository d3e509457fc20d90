package com.yy.yylite.module.homepage.listrecommend

import com.yy.base.logger.KLog
import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo
import java.io.Serializable

/**
 * A list item's state for inserting a recommended video after it: 0 may request, 3 refuses.
 */
class ListRecommendRecord : Serializable {

    //是否是推荐流
    var isRecommendItem: Boolean = false

    //推荐出本条视频的那条视频
    var requestedBy: ShortVideoInfo? = null

    //连续失败次数
    var failCount: Int = 0

    var recommendState: Int = 0
        private set

    fun canRequest() = recommendState == 0

    fun updateRecommendState(state: Int) {
        KLog.i("ListRecommendRecord") { "change state recommendState = $state" }
        recommendState = state
    }
}
