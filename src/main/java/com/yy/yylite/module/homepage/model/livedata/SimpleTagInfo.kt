/*
 * Parcelable tag item whose name and two ids follow BaseHomeInfo's fields in a parcel, written and
 * read in the same order.
 */
package com.yy.yylite.module.homepage.model.livedata

import android.os.Parcel
import android.os.Parcelable

class SimpleTagInfo(source : Parcel?) : BaseHomeInfo(source), Parcelable {

    /**
     * Initializers run top to bottom after the superclass constructor, so these reads match
     * writeToParcel's order; a null source leaves an empty name and zero ids.
     */
    val name: String = source?.readString() ?: ""

    var moduletypeId = source?.readInt() ?: 0

    var moduleId = source?.readInt() ?: 0

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel?.writeString(name)

        parcel?.writeInt(moduletypeId)

        parcel?.writeInt(moduleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleTagInfo> {

        override fun createFromParcel(source: Parcel): SimpleTagInfo {
            return SimpleTagInfo(source)
        }

        override fun newArray(size: Int): Array<SimpleTagInfo?> {
            return arrayOfNulls(size)
        }
    }
}
