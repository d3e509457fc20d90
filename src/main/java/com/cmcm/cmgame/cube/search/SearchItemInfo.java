/*
 * Gson-mapped search card description: "name" becomes the card title and "hot_key" is handed to
 * SearchNavigator.
 */
package com.cmcm.cmgame.cube.search;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索卡片描述信息.
 */
public class SearchItemInfo extends BaseCardDescInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("hot_key")
    private String hotKey;

    public String getName() {
        return name;
    }

    public String getHotKey() {
        return hotKey;
    }
}
