/*
 * Holds the settings of a gold-coin guide dialog: the base guide fields plus a coin amount, all
 * Parcelable so they can pass between Android components.
 */
package com.yy.yylite.module.oncecommand.configs

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class GoldCoinDialogData(
        override var styleType: Int,
        override var tips: String? = "",
        override var buttonText: String? = "",
        override var sid: Long = 0,
        override var ssid: Long = 0,
        var gold: Int = 0) : BaseLiveGuide(styleType, tips, buttonText, sid, ssid), Parcelable{

    /**
     * Lists every constructor property, including gold, which the base guide fields do not cover.
     */
    override fun toString(): String {
        return "GoldCoinDialogData(styleType=$styleType, tips=$tips, buttonText=$buttonText, sid=$sid, ssid=$ssid, gold=$gold)"
    }
}
