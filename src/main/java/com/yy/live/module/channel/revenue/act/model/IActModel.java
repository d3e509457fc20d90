/*
 * Declares the activity model's medal lookup, cached activity lookups, clearing, channel and user
 * query, and web data upload, alongside the inherited IYYProtocolCallBack members.
 */
package com.yy.live.module.channel.revenue.act.model;

import com.yy.appbase.service.IYYProtocolCallBack;

import java.util.Map;

public interface IActModel extends IYYProtocolCallBack {
    Map<String, String> getMedalInfo();
    String getCacheActJsonByTag(String tag);
    Map<String, MobileActData> getCacheActData();
    void clearActInfo();
    void queryNormalAct(long topsid, long subsid, long uid);
    void sendActWebDataToServer(String json, String actFrom, String activityId);
}
