/*
 * Bundle helpers that read and clear a live channel window's launch extras under fixed string
 * keys.
 */
@file:JvmName("ILiveChannelWindowKt")

package com.yy.live.module.channel

import android.os.Bundle

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

fun Bundle.getJoinChannelData() : JoinChannelData? {
    // Null when the key is missing or holds another type.
    val serial = getSerializable("JOIN_CHANNEL_DATA");
    if (serial != null && (serial is JoinChannelData)) {
        return serial!! as JoinChannelData
    }
    return null
}

fun Bundle.getPushAni() : Boolean{
    // Both flags read false when the key is absent.
    return getBoolean("PUSH_ANI")
}

fun Bundle.isReplaceOperation() : Boolean {
    return getBoolean("IS_REPLACE")
}

fun Bundle.removeReplaceOprFlag() {
    remove("IS_REPLACE")
}
