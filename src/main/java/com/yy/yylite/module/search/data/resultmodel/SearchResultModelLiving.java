/*
 * Live-stream result with resultType 11 that doHandler fills from one JSON object, renaming
 * several server keys onto differently named fields, and returns this.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import org.json.JSONObject;

public class SearchResultModelLiving extends BaseSearchResultModel {

    public SearchResultModelLiving() {
        resultType = 11;
    }

    public long hot;
    public String name;
    public String headurl;
    public long tpl;
    public long liveId;
    public int source;
    /**
     * sid ssid
     */
    public long entLiveSid;
    public long entLiveSsid;
    public String nickname;

    public int liveType;
    public int speedTpl;
    public int sizeRatio;
    public long plays;

    @Override
    public BaseSearchResultModel doHandler(JSONObject jsonObject) {
        // optLong and optInt fall back to 0 for missing or non-numeric keys, so an absent id reads
        // as 0 rather than failing.
        tpl = jsonObject.optLong("tpl");
        // The JSON sid and ssid land in entLiveSid and entLiveSsid, and below, thumb and title
        // become headurl and name.
        entLiveSid = jsonObject.optLong("sid");
        entLiveSsid = jsonObject.optLong("ssid");
        hot = jsonObject.optLong("hot");
        plays = jsonObject.optLong("plays");
        liveId = jsonObject.optLong("liveId");
        headurl = jsonObject.optString("thumb");
        name = jsonObject.optString("title");
        nickname = jsonObject.optString("nickname");
        source = jsonObject.optInt("source");
        liveType = jsonObject.optInt("liveType");
        speedTpl = jsonObject.optInt("speedTpl");
        sizeRatio = jsonObject.optInt("sizeRatio");
        return this;
    }
}
