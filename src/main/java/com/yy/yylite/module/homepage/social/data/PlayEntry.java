/*
 * Gson target for a play-entry block: a titled list of Data entries shown as one row of type 250,
 * with entries ordered by sort from highest to lowest.
 */
package com.yy.yylite.module.homepage.social.data;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.yy.yylite.module.homepage.social.ItemTypeData;

import java.util.Collections;
import java.util.List;

public class PlayEntry {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("name")
    public String name;
    @SerializedName("biz")
    public String biz;
    @SerializedName("bgImg")
    public String bgImg;
    @SerializedName("data")
    public List<Data> data;

    public class Data implements Comparable<Data> {
        @SerializedName("id")
        private int id;
        @SerializedName("sort")
        private int sort;

        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("url")
        public String url;
        @SerializedName("biz")
        public String biz;
        @SerializedName("users")
        public int users;

        /**
         * The reversed comparison gives descending order: sorts 1, 5, 3 end up as 5, 3, 1.
         */
        @Override
        public int compareTo(@NonNull Data o) {
            return Integer.compare(o.sort, this.sort);
        }
    }

    /**
     * Sorts data in place and wraps this object as a row of type 250; slipList receives nothing.
     * data must be non-null, which convertData checks through FP.size.
     */
    public ItemTypeData<PlayEntry> loadInto(List<SlipChannelInfo> slipList) {
        ItemTypeData itemTypeData = new ItemTypeData<>(250, ParseData.typeList.indexOf(250));
        itemTypeData.data = this;//需要按sort排序
        Collections.sort(PlayEntry.this.data);
        return itemTypeData;
    }

    public ItemTypeData<PlayEntry> convertToItemTypeData() {
        ItemTypeData itemTypeData = new ItemTypeData<>(250, ParseData.typeList.indexOf(250));
        itemTypeData.data = this;//需要按sort排序
        Collections.sort(this.data);
        return itemTypeData;
    }
}
