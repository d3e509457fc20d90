/*
 * Holds a splash advertisement's fields as a mutable data class; unlike AdvertiseBean it carries a
 * category but no exposeType, exposeTimesType or showTime.
 */
package com.yy.live.module.channel.utils

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class SplashAdBean(
    var advertiseId: Int,
    var advertiseTitle: String?,
    var advertiseImage: String?,
    var garvaToStr: String?,
    var isDisplayLabel: Int,
    var startTime: Long,
    var endTime: Long,
    var openTime: String,
    var closeTime: String,
    var countdown: Int,
    var exposeTimes: Int, //展示次数
    var category: Int
)
