/*
 * Statistics content that is pre-filled with the act field for recommendation events.
 */
package com.yy.yylite.commonbase.hiido

import com.yy.hiidostatis.api.StatisContent

/**
 * 推荐打点事件
 */
class ZkRecommendedHiidoEvent : StatisContent() {
    init {
        put("act", "zkrecommend")
    }
}
