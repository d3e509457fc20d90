/*
 * Channel search result with resultType 2; doHandler copies the channel's fields out of one JSON
 * object into this instance and returns it, so construction and parsing can be chained.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import org.json.JSONObject;

public class SearchResultModelChannel extends BaseSearchResultModel {

    public SearchResultModelChannel() {
        resultType = 2;
    }

    public String entCid;
    public String entScid;
    public String iconUrl;
    public String name;
    public String ssid;
    public String tpl;
    public String ownerid;
    public int liveType;
    public int speedTpl;
    public int sizeRatio;

    @Override
    public SearchResultModelChannel doHandler(JSONObject jsonObject) {
        // The opt getters do not throw on a missing key, so a partial JSON object still yields a
        // filled instance; ssid and tpl are kept as strings.
        entCid = jsonObject.optString("entCid");
        entScid = jsonObject.optString("entScid");
        iconUrl = jsonObject.optString("iconUrl");
        name = jsonObject.optString("name");
        ssid = jsonObject.optString("ssid");
        tpl = jsonObject.optString("tpl");
        // optInt falls back to 0 when the key is absent or not numeric.
        liveType = jsonObject.optInt("liveType");
        speedTpl = jsonObject.optInt("speedTpl");
        sizeRatio = jsonObject.optInt("sizeRatio");
        ownerid = jsonObject.optString("ownerid");
        return this;
    }
}
