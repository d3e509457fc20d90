package com.yy.middleware.ad.kinds.feed.strategy

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPosition

/**
 *  获取 view 所需要的参数
 *
 *
 * @param activity 获取当前分页的 activity
 * @param pageId feed 分页的 唯一标识符
 * @param position feed 分页 position
 * @param height 当前 feed 的高度
 * @param adPosition 广告的位置
 */
data class FeedParam(
    val activity: Activity,
    val pageId: String,
    val position: Int,
    val height: Int,
    val adPosition: AdPosition
) {
    /**
     * Always read from adPosition, so it cannot drift from it.
     */
    val adPositionTypeId: Int
        get() = adPosition.typeId
}
