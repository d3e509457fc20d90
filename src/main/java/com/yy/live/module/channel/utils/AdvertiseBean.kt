/*
 * Holds one advertisement's fields as a mutable data class, covering its id, title, image, active
 * time window, countdown and exposure settings.
 */
package com.yy.live.module.channel.utils

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class AdvertiseBean(
    var advertiseId: Int,
    var advertiseTitle: String?,
    var advertiseImage: String?,
    var garvaToStr: String?,
    var isDisplayLabel: Int,
    var startTime: Long,
    var endTime: Long,
    var openTime: String,
    var closeTime: String,
    var exposeType: Int,
    var countdown: Int,
    var exposeTimesType: Int,
    var exposeTimes: Int,
    var showTime: String
)
