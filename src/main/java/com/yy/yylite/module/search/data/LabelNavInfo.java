/*
 * Parcelable holder for navigating to a label page: two nav items, a tab name, a module id and a
 * Core-Link label. A parcel stores no field names. writeToParcel and the Parcel constructor handle
 * the same five fields in the same order, and CREATOR rebuilds objects through that constructor.
 */
package com.yy.yylite.module.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;

public class LabelNavInfo implements Parcelable {
    public LiveNavInfoItem liveNavInfo;
    public LiveNavInfoItem subLiveNavItem;
    public String tabName;
    public int moduleId;
    public String label;//Core-Link的标签
    public LabelNavInfo() {
    }

    /**
     * Reads must follow the exact write order in writeToParcel. A new field has to go at the same
     * position in both methods.
     */
    protected LabelNavInfo(Parcel in) {
        liveNavInfo = in.readParcelable(LiveNavInfoItem.class.getClassLoader());
        subLiveNavItem = in.readParcelable(LiveNavInfoItem.class.getClassLoader());
        tabName = in.readString();
        moduleId = in.readInt();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, which readParcelable returns as null, so either nav item
        // may be absent.
        dest.writeParcelable(liveNavInfo, flags);
        dest.writeParcelable(subLiveNavItem, flags);
        dest.writeString(tabName);
        dest.writeInt(moduleId);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<LabelNavInfo> CREATOR = new Creator<LabelNavInfo>() {
        @Override
        public LabelNavInfo createFromParcel(Parcel in) {
            return new LabelNavInfo(in);
        }

        @Override
        public LabelNavInfo[] newArray(int size) {
            return new LabelNavInfo[size];
        }
    };
}
