/*
 * Packs JoinChannelData and two flags into a Bundle under three fixed key constants, and a
 * receiver reads the values back with the same keys.
 */
@file:JvmName("ILiveChannelFragmentApiKt")

package com.yy.lite.bizapiwrapper.service.live

import android.os.Bundle

import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

import java.io.Serializable

const val KEY_JOIN_CHANNEL_DATA = "JOIN_CHANNEL_DATA"

const val KEY_PUSH_ANI = "PUSH_ANI"

const val KEY_IS_REPLACE = "IS_REPLACE"

fun JoinChannelData.toBundle(pushAni: Boolean, isReplace: Boolean = false): Bundle {
    return Bundle().apply {
        // The cast throws ClassCastException if this JoinChannelData instance is not Serializable.
        putSerializable(KEY_JOIN_CHANNEL_DATA, this@toBundle as Serializable)
        putBoolean(KEY_PUSH_ANI, pushAni)
        putBoolean(KEY_IS_REPLACE, isReplace)
    }
}
