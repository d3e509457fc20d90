package com.yy.yylite.baseapi.data

import java.util.UUID

/**
 * 短视频作品模块 ID
 */
const val HOME_PAGE_RECOMMEND_MODULE_ID = 103258 // 短视频作品

/**
 * 短视频作品模块类型
 */
const val HOME_PAGE_RECOMMEND_MODULE_TYPE = 2023 //短视频布局（类youtube布局）

/**
 * Item type values 6 to 15 share one space with the constants below, so each must stay unique.
 */
const val AdVideoType = 9

/**
 * 短视频作品类型
 */
const val NormalVideoType = 6 //普通短视频UI

const val InteractVideoType = 7 //短视频答题UI

const val QuizVideoType = 8 //短视频问答UI

const val LiveVideoType = 10 //直播视频UI

const val CollectionVideoType = 13 //收藏视频UI

const val HoldLaughVideoType = 11 //忍笑挑战类型投稿

const val HoldLaughGuideVideoType = 12 //忍笑挑战引导更多视频

const val ReplyToMeVideoType = 14 // 跳转至作品详情，评论的评论实体

const val DiversionToYYVideoType = 15

/**
 * 短视频基础module类
 */
class HomePageBaseModuleData(
    /** 组件ID */
    var id: Int,
    /** module类型 */
    var moduleType: Int,
    /** item类型 */
    var type: Int,
    /** 业务逻辑实际使用数据 */
    var data: Any? = null
) {
    /** 列表数据位置 */
    var position = 0
    var subPosition = 0
    /**
     * Random per instance, so items with equal id and type still get distinct keys. A rebuilt
     * object gets a new value.
     */
    var uuid = UUID.randomUUID().toString()
}
