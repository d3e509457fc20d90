package com.yy.yylite.ad

import com.yy.base.utils.DontProguardClass

/**
 * 闪屏广告基础信息
 */
@DontProguardClass
data class SplashAdBean(
        /* 广告Id */
        var advertiseId: Int,
        /* 广告标题 */
        var advertiseTitle: String?,
        /* 广告图片url */
        var advertiseImage: String?,
        /* 跳转地址 */
        var garvaTo: String?,
        /* 是否显示广告Label */
        var isDisplayLabel: Int,
        /* 广告展示开始时间 */
        var startTime: Long,
        /* 广告展示结束时间 */
        var endTime: Long,
        /* H5生效时间 */
        var openTime: String,
        /* H5失效时间 */
        var closeTime: String,
        /* 广告倒计时持续时长 */
        var countdown: Int,
        var exposeTimes: Int,
        /* 1:图片跳转，2:H5跳转 */
        var category: Int,
        /* 广告图片展示资源列表 */
        var imageList: ArrayList<SplashImageBean>?,
        /* 优先级，值越大，优先级越高 */
        var priority: Int,
        /* 融合云广告位ID, 透传到云控拿信息时使用 */
        var slotId: String?
)
