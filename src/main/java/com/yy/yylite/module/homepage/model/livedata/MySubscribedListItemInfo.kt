/*
 * Holds the text, image, count and time fields of one home list item and moves them through an
 * Android Parcel, after the fields handled by BaseHomeInfo. The CREATOR companion rebuilds
 * instances from a parcel and sizes arrays for the Parcelable framework.
 */
package com.yy.yylite.module.homepage.model.livedata

import android.os.Parcel
import android.os.Parcelable

class MySubscribedListItemInfo : BaseHomeInfo {
    var desc: String = ""
    var img: String = ""
    var users: Int = 0
    var linkMic: Int = 0
    var liveTime: Long = 0L
    var avatar = ""
    var name: String = ""
    var moduletypeId = 0
    var moduleId = 0
    var speedTpl = 0

    /**
     * Reads in exactly the order writeToParcel writes, after super has consumed its own fields; a
     * new field must go at the same position in both methods.
     */
    constructor(parcel: Parcel) : super(parcel) {
        desc = parcel.readString()
        img = parcel.readString()
        users = parcel.readInt()
        linkMic = parcel.readInt()
        liveTime = parcel.readLong()
        avatar = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(desc)
        parcel.writeString(img)
        parcel.writeInt(users)
        parcel.writeInt(linkMic)
        parcel.writeLong(liveTime)
        parcel.writeString(avatar)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MySubscribedListItemInfo> {
        override fun createFromParcel(parcel: Parcel): MySubscribedListItemInfo {
            return MySubscribedListItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<MySubscribedListItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}
