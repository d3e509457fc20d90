/*
 * Gson target for the recommended-anchors block: a city, an icon and anchor entries, wrapped as
 * one row of type 240.
 */
package com.yy.yylite.module.homepage.social.data;

import com.google.gson.annotations.SerializedName;
import com.yy.yylite.module.homepage.social.ItemTypeData;

import java.util.List;

public class RecommendAnchorsInfo {

    //城市名
    @SerializedName("city")
    public String city;
    //推荐icon
    @SerializedName("icon")
    public String icon;
    @SerializedName("data")
    public List<LiveItemInfo> recommendList;

    /**
     * Also appends one slip entry per recommended anchor, so recommendList must be non-null.
     */
    public ItemTypeData<RecommendAnchorsInfo> loadInto(List<SlipChannelInfo> slipList) {
        ItemTypeData itemTypeData = new ItemTypeData<>(240, ParseData.typeList.indexOf(240));
        itemTypeData.data = this;
        for (LiveItemInfo info : recommendList) {
            slipList.add(new SlipChannelInfo(info.uid, info.sid, info.ssid, info.tpl));
        }
        return itemTypeData;
    }

    public ItemTypeData<RecommendAnchorsInfo> convertToItemTypeData() {
        ItemTypeData itemTypeData = new ItemTypeData<>(240, ParseData.typeList.indexOf(240));
        itemTypeData.data = this;
        return itemTypeData;
    }

}
