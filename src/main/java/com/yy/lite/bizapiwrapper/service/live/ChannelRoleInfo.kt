/*
 * Carries one user's id, name, gender, sign and a Long-to-Int role map, and is the type that
 * getChannelRoleInfo callbacks receive.
 */
package com.yy.lite.bizapiwrapper.service.live

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class ChannelRoleInfo(
        var userId: Long,
        var name: String,
        var gender: Int,
        var sign : String,
        var channelRoleMap: Map<Long, Int>
)
