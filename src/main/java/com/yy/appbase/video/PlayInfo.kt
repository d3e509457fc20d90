package com.yy.appbase.video

/**
 * @param videoUrl 视频地址
 * @param pid 视频资源id
 * @param desc 视频描述，用作打标分析
 * @param sourceType 视频来源，用作打标分析
 * @param biz 视频接入业务线，用作视频播放策略(CDN策略)
 * @param dpi 视频比例
 */
data class PlayInfo(
    val videoUrl: String,
    var pid: String = "", // 模块需要的话，自行修改
    var desc: String = "", // 视屏具体播放动作，用于埋点打标分析
    var sourceType: Int = 0, // 视屏来源：0：默认（人为触发），1：自动播放，用于埋点打标分析
    var biz: String? = null,// CDN存储空间，用于sp播放策略
    var dpi: String? = null, // 视频原始比例，用于界面显示策略
    var statisticMap: Map<String, String>? = null
)
