/*
 * Anchor avatar item for a star-list module. It adds avatar, nickname, badge status, caption and
 * sort order to the base home item fields and supports Parcelable.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.os.Parcel;

public class AnchorStarItemInfo extends BaseHomeInfo {
    public String avatar;
    public String nick;
    public int status;//头像角标状态
    public String desc;//右下标说明
    public int moduleId;
    public int moduletypeId;
    public int sort;

    public AnchorStarItemInfo() {
    }

    protected AnchorStarItemInfo(Parcel in) {
        // Base fields are read first, then sort, avatar, nick, desc and status in writeToParcel's
        // order. moduleId and moduletypeId are not in the parcel and come back as 0.
        super(in);
        sort = in.readInt();
        avatar = in.readString();
        nick = in.readString();
        desc = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sort);
        dest.writeString(avatar);
        dest.writeString(nick);
        dest.writeString(desc);
        dest.writeInt(status);
    }

    public static final Creator<AnchorStarItemInfo> CREATOR = new Creator<AnchorStarItemInfo>() {
        @Override
        public AnchorStarItemInfo createFromParcel(Parcel in) {
            return new AnchorStarItemInfo(in);
        }

        @Override
        public AnchorStarItemInfo[] newArray(int size) {
            return new AnchorStarItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
