/*
 * Holds one advertisement's id, title, image, display window, open and close times, countdown and
 * exposure settings.
 */
package com.yy.yylite.ad

import com.yy.base.utils.DontProguardClass

/**
 * Every field is a var, so this bean's equals and hashCode change if it is edited after being
 * stored in a set or used as a map key.
 */
@DontProguardClass
data class AdvertiseBean(
        var advertiseId: Int,
        var advertiseTitle: String?,
        var advertiseImage: String?,
        var garvaToStr: String?,
        var isDisplayLabel: Int,
        var startTime: Long,
        var endTime: Long,
        var openTime : String,
        var closeTime : String,
        var exposeType : Int,
        var countdown :Int,
        var exposeTimesType : Int,
        var exposeTimes :Int,
        var showTime :String
        )
