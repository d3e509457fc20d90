/*
 * Combined-tab live result that doHandler fills from one JSON object, renaming owner_name to
 * ownerName and turning the numeric uid into a string. Equality and hashing use only uid, sid and
 * ssid, compared as strings, so two entries for the same user and channel are treated as one even
 * when their other fields differ.
 */
package com.yy.yylite.module.search.data.resultmodel;

import android.text.TextUtils;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import org.json.JSONObject;

/**
 * @Description : 综合 直播搜索结果
 */
public class SearchResultModelLiveAll extends BaseSearchResultModel {

    public SearchResultModelLiveAll() {
        // -2 is also the type code of SearchAssocResultText.
        resultType = -2;
    }

    public String sid;
    public String ownerName;
    public String posterurl;
    public String resid;
    public String uid;
    public String ssid;
    public long watchCount;
    public long publishtime;
    public String channelName;
    /**
     * 是新型综合 标题  还是旧综合
     */
    private int type;
    public int hot;

    public String tpl;
    public int source;
    public String cid;
    public int liveType;
    public int speedTpl;
    public int sizeRatio;
    public String playurl;

    @Override
    public BaseSearchResultModel doHandler(JSONObject jsonObject) {

        sid = jsonObject.optString("sid");
        ownerName = jsonObject.optString("owner_name");
        posterurl = jsonObject.optString("posterurl");
        resid = jsonObject.optString("resid");
        // optLong gives 0 when uid is absent, so uid becomes "0" rather than null.
        uid = String.valueOf(jsonObject.optLong("uid"));
        ssid = jsonObject.optString("ssid");
        watchCount = jsonObject.optLong("watchCount");
        channelName = jsonObject.optString("channelName");
        hot = jsonObject.optInt("hot");
        tpl = jsonObject.optString("tpl");
        source = jsonObject.optInt("source");
        liveType = jsonObject.optInt("liveType");
        speedTpl = jsonObject.optInt("speedTpl");
        sizeRatio = jsonObject.optInt("sizeRatio");

        return this;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the same three fields equals compares, so equal
        // objects hash equally; a null field contributes 0.
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (sid != null ? sid.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof, unlike getClass in SearchResultModelAnchor, lets subclass instances compare
        // equal; TextUtils.equals treats two nulls as equal.
        if (!(obj instanceof SearchResultModelLiveAll)) return false;

        SearchResultModelLiveAll all = (SearchResultModelLiveAll) obj;
        return TextUtils.equals(uid, all.uid)
                && TextUtils.equals(sid, all.sid)
                && TextUtils.equals(ssid, all.ssid);
    }
}
