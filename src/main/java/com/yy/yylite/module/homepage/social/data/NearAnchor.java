/*
 * Gson target for a type-2000 module on the first page; ParseData copies its list and page fields
 * into LiveListInfo.
 */
package com.yy.yylite.module.homepage.social.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NearAnchor {

    @SerializedName("id")
    public int id;
    @SerializedName("isLastPage")
    public int isLastPage;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("data")
    public List<LiveItemInfo> data = new ArrayList<>();
}
