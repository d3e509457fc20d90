/*
 * Check-box item with a title and optional callback, parcelable by its title alone.
 */
package com.yy.appbase.service.reportpage

import android.os.Parcel
import android.os.Parcelable

class AdditionalCheckBoxItem constructor(val title:String, val callback: AdditionalCheckBoxItemCallback?):Parcelable{

    /**
     * Reads the title written by writeToParcel; null becomes an empty string and callback is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
         // Callback is not written, so a parceled copy cannot notify anyone.
         parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdditionalCheckBoxItem> {
        override fun createFromParcel(parcel: Parcel): AdditionalCheckBoxItem {
            return AdditionalCheckBoxItem(parcel)
        }

        override fun newArray(size: Int): Array<AdditionalCheckBoxItem?> {
      return arrayOfNulls(size)
        }
    }

}
