package com.yy.yylite.module.oncecommand.configs

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The gift style of the live guide: the anchor's avatar beside the tips; its action claims the
 * gift and then enters the channel.
 */
@Parcelize
class GiftDialogData(
        override var styleType: Int,
        override var tips: String? = "",
        override var buttonText: String? = "",
        override var sid: Long = 0,
        override var ssid: Long = 0,
        var aAvatar: String? = "") : BaseLiveGuide(styleType, tips, buttonText, sid, ssid), Parcelable {

    override fun toString(): String {
        return "GiftDialogData(styleType=$styleType, tips=$tips, buttonText=$buttonText, sid=$sid, ssid=$ssid, aAvatar=$aAvatar)"
    }
}
