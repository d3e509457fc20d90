/*
 * Mutable data class for a channel join request; only the five constructor properties take part in
 * equals, hashCode, copy and toString.
 */
package com.yy.appbase.service

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class JoinChannel(
        var sid: Long = -1,
        var ssid: Long = -1,
        var from: String = "",
        var templateId: String = "",
        var extendInfo: Map<String, String>? = null) {
    /**
     * uid defaults to 0, unlike sid and ssid, which default to -1.
     */
    var uid: Long = 0
    var type: Int = 0
    var iconUrl: String? = null
    var isMutiKick = false
    var isLianMai = false
    var yyLiteTemplate = 0
    var mKickContext: ByteArray? = null      //kickoff 踢人
    var mAnchorName: String? = null
    var mAnchorIcon: String? = null
    var mainStreamSizeRatio = 0  // 双流版本，大流比例，没有则传默认0
}
