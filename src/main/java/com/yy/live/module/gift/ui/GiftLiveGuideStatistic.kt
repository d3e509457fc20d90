/*
 * Reports gift guide statistics to HiidoStatis under one fixed event id, with the label picking
 * which bubble or tip was exposed or clicked.
 */
package com.yy.live.module.gift.ui

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
* @Description: 直播统计类
*
*/
object GiftLiveGuideStatistic {

    const val EVENT_ID_LIVE_GUIDE = "51036" //事件id

    const val LABEL_GUIDE_GIFT_EXPOSURE = "0001"//引导房间入口气泡曝光
    const val LABEL_GUIDE_GIFT_CLICK = "0002"//引导房间入口气泡点击
    const val LABEL_GUIDE_GIFT_TIP_EXPOSURE = "0003"//引导用户送美元礼物tip曝光
    const val LABEL_GUIDE_GIFT_TIP_CLICK = "0004"//引导用户送美元礼物tip点击
    const val LABEL_GUIDE_SENDMSG_TIP_EXPOSURE = "0005"//引导用户送第一条消息气泡曝光
    const val LABEL_GUIDE_SENDMSG_TIP_CLICK = "0006"//引导用户送第一条消息气泡点击(点击关闭或房间号)
    const val LABEL_GUIDE_FOLLOW_TIP_EXPOSURE = "0007"//引导用户关注气泡曝光
    const val LABEL_GUIDE_FOLLOW_TIP_CLICK = "0008"

    /**
     * 快速进入引导频道入口(曝光)
     */
    fun reportGiftLiveGuideExposure(label: String) {
        // Both report methods build the same event; which action is logged depends only on the
        // label passed, such as LABEL_GUIDE_GIFT_EXPOSURE.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId(EVENT_ID_LIVE_GUIDE)
                .label(label)
        )
    }


    /**
     * 快速进入引导频道入口(点击)
     */
    fun reportGiftLiveGuideClick(label: String) {
        // Pass a click label here, such as LABEL_GUIDE_GIFT_CLICK.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId(EVENT_ID_LIVE_GUIDE)
                .label(label)
        )
    }
}
