/*
 * A search entry built either from its fields or from a Parcel; its parcel layout is the
 * BaseHomeInfo part, then hotSpot, fontStyle and name.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索信息
 */
public class SearchInfo extends BaseHomeInfo{

	public int hotSpot;

	public int fontStyle;

	public String name;

    /**
     * Reads in exactly the order writeToParcel writes, so changing one side alone shifts every
     * later value.
     */
    public SearchInfo(Parcel in) {
        super(in);
        hotSpot = in.readInt();
        fontStyle = in.readInt();
        name = in.readString();
    }

    /**
     * Sets the inherited id, url and type directly after the no-arg base constructor.
     */
    public SearchInfo(int id, String url, int hotSpot, int fontStyle, String name, int type) {
        super();
        this.id = id;
        this.url = url;
        this.hotSpot = hotSpot;
        this.fontStyle = fontStyle;
        this.name = name;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(hotSpot);
        dest.writeInt(fontStyle);
        dest.writeString(name);
    }

    /**
     * Both methods simply delegate, to the Parcel constructor or to a plain array.
     */
    public static final Parcelable.Creator<SearchInfo> CREATOR = new Parcelable.Creator<SearchInfo>() {
        @Override
        public SearchInfo createFromParcel(Parcel source) {
            return new SearchInfo(source);
        }

        @Override
        public SearchInfo[] newArray(int size) {
            return new SearchInfo[size];
        }
    };

}
