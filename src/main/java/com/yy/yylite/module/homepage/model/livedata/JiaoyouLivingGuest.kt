/*
 * Parcelable guest in a live room's co-host seat, holding uid, avatar and sex. The parcel
 * constructor must read fields in the same order writeToParcel writes them: uid, avatar, sex;
 * CREATOR rebuilds instances from that layout.
 */
package com.yy.yylite.module.homepage.model.livedata

import android.os.Parcel
import android.os.Parcelable

/**
 * @description: 热门直播间里的连麦位
 */
class JiaoyouLivingGuest : Parcelable {
    var uid = 0L
    var avatar = ""
    var sex = 0

    constructor()

    constructor(parcel: Parcel) : this() {
        uid = parcel.readLong()
        avatar = parcel.readString()
        sex = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(avatar)
        parcel.writeInt(sex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JiaoyouLivingGuest> {
        override fun createFromParcel(parcel: Parcel): JiaoyouLivingGuest {
            return JiaoyouLivingGuest(parcel)
        }

        override fun newArray(size: Int): Array<JiaoyouLivingGuest?> {
            return arrayOfNulls(size)
        }
    }
}
