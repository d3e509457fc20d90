/*
 * Result with resultType 118 that doHandler fills from one JSON object, mapping the server's keys
 * onto fields named like those of SearchResultModelLiveAll, and returns this.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import org.json.JSONObject;

public class SearchResultModelMobile extends BaseSearchResultModel {

    public SearchResultModelMobile() {
        resultType = 118;
    }

    public long hot;
    public String name;
    public String posterurl;

    public String uid;
    public String sid;
    public String ssid;
    public long watchCount;
    public int source;
    public String ownerName;
    public String cid;

    public int playCount;
    public String cover;
    public int likeCount;
    public int videoCount;
    public long publishtime;
    public int id;

    @Override
    public BaseSearchResultModel doHandler(JSONObject jsonObject) {
        name = jsonObject.optString("title");
        ownerName = jsonObject.optString("nickname");
        posterurl = jsonObject.optString("thumb");
        // uid is taken from liveId, not from a uid key; each id passes through optLong then
        // String.valueOf, so a missing key becomes "0".
        uid = String.valueOf(jsonObject.optLong("liveId"));
        sid = String.valueOf(jsonObject.optLong("sid"));
        ssid = String.valueOf(jsonObject.optLong("ssid"));
        // watchCount is read from the plays key.
        watchCount = jsonObject.optLong("plays");

        cid = jsonObject.optString("cid");
        source = jsonObject.optInt("source");

        // cover is read separately from posterurl, which comes from thumb; the counts and id fall
        // back to 0 when absent.
        cover = jsonObject.optString("cover");
        playCount = jsonObject.optInt("playCount");
        likeCount = jsonObject.optInt("likeCount");
        videoCount = jsonObject.optInt("videoCount");
        id = jsonObject.optInt("id");

        return this;
    }
}
