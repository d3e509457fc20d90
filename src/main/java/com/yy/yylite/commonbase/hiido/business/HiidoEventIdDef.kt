/*
 * Holds constant string ids for Hiido statistics. The eight-digit values are event ids, and the
 * short values are item codes reported under them. Codes such as "1001" appear in several groups,
 * so a code has meaning only together with the event id it is reported with.
 */
package com.yy.yylite.commonbase.hiido.business

/**
 * All members are compile-time constants with no state, so callers can inline them directly.
 * Before changing a value, check the event id it goes with, because shared short codes make a
 * search by value unreliable.
 */
object HiidoEventIdDef {
    /**
     * 浮层提示相关
     */
    const val FLOAT_TIP_EVENT_ID = "20030123"

    /** 浮层提示展示 */
    const val FLOAT_TIP_SHOW = "1001"

    /** 浮层提示点击*/
    const val FLOAT_TIP_CLICK = "1002"

    /** 浮层提示cancel/msgTxt处理  */
    const val FLOAT_TIP_MERGE = "1001"

    /**
     * This event id is listed among the float tip codes, separate from FLOAT_TIP_EVENT_ID. Nothing
     * in this object ties any code to one event id or the other, so the caller decides which id
     * each code is reported under.
     */
    const val FLOAT_TIP_MERGE_EVENT_ID = "20029967"
    /** 浮层提示进入队列  */
    const val FLOAT_TIP_QUEUE = "1003"

    /** 浮层提示不处理的个数  */
    const val FLOAT_TIP_NOPROCESS = "1004"

    /************************************************
     * 开屏广告
     */
    const val AD_EVENT_ID = "20030155"

    /**开屏数据请求 */
    const val SPLASH_AD_REQUEST = "20030913"

    /** 开屏数据请求次数  */
    const val SPLASH_AD_REQUEST_TIMES = "1001"

    /** 开屏数据请求成功次数 */
    const val SPLASH_AD_REQUEST_SUCCESSFUL_TIMES = "1002"

    /** 请求失败的原因  */
    const val SPLASH_AD_ERROR_REASON = "20030915"

    /** 点击"skip"跳过广告的次数  */
    const val SPLASH_AD_SKIP = "1004"

    /** 点击广告，跳转的次数 */
    const val SPLASH_AD_CLICK = "1003"

    /** 开屏广告的展示的次数  */
    const val SPLASH_AD_EXPOSE = "1002"

    /** 开屏广告数据异常 */
    const val SPLASH_AD_ERROR = "1008"

    /** 广告缓存和数据请求之后，无法展示开屏广告次数  */
    const val SPLASH_AD_HIDE = "1009"

    /**广告缓存和数据请求完毕，可以展示开屏页面  */
    const val SPLASH_AD_CAN_SHOW = "1010"


    /*================================截宝点击事件分栏 begin====================================*/
    /** 首页右侧宝箱点击事件 */
    const val TREASURE_EVENT_ID = "20029841"

    /** 点击次数 */
    const val TREASURE_ICON_TIME = "1002"

    /** 点击变为可截状态次数 */
    const val TREASURE_ICON_CAN_GET = "1001"

    /** 点击变空宝箱状态次数 */
    const val TREASURE_ICON_ALL = "1003"

    /** 点击展开按钮次数 */
    const val TREASURE_CLICK_TIME = "1005"

    /** 展开后，点击可截宝箱次数 */
    const val TREASURE_CLICK_CAN_GET = "1004"

    /** 展开后，点击空宝箱次数 */
    const val TREASURE_CLICK_ALL = "1006"

    /** 截宝成功次数 */
    const val TREASURE_GET_SUCCESS = "1008"

    /** 宝箱变为空宝箱，打开H5次数 */
    const val TREASURE_TO_LOGIN = "1007"

    /** 宝箱点击次数 */
    const val TREASURE_OUTLINK_TIME = "1009"
    /** 宝箱点击变为可截次数 */
    const val TREASURE_OUTLINK_CANGET = "1010"

    /** 滚动广告系列事件： begin广告播放事件id */
    const val AD_BANNER_EXPOSE = "1006"

    /** 点击广告 */
    const val AD_BANNER_CLICK = "1011"
    /** 广告dislike */
    const val AD_BANNER_DISLIKE = "1007"

    /**
     * 猜你喜欢广告dislike
     */
    const val AD_GUESS_YOU_LIKE_DISLIKE = "1005"
    /*================================广告事件分栏 end=======================================*/



    /**
     * 直播间侧边栏运营项事件id
     */
    const val SIDE_BAR_ITEM_CLICKED_ID = "20030267"
}
