/*
 * Holds one activity entry: its tag info, JSON payload, URL, priority and source, plus two width
 * and height pairs. The pairs are volatile, so a write on one thread is visible to reads on
 * another without locking.
 */
package com.yy.live.module.channel.revenue.act.model;

import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;

public class MobileActData {
    public MobileActTagInfo actInfo;
    public String jsonData;
    public String url;
    /**
     * Stays at -1 until it is assigned; nothing in this class reads or compares it.
     */
    public long priority = -1;

    // 来源于什么活动
    public String actFrom;

    // 从url参数里取到的大小
    public volatile int widthFromUrl;
    public volatile int heightFromUrl;

    // 网页给出的大小，默认取活动栏最大尺寸
    public volatile int widthByWeb = ResourceUtils.getDimen(R.dimen.live_act_bar_max_width);
    public volatile int heightByWeb = ResourceUtils.getDimen(R.dimen.live_act_bar_max_height);



    @Override
    public String toString() {
        return "MobileActData{" +
                "actInfo=" + actInfo +
                ", jsonData='" + jsonData + '\'' +
                ", url='" + url + '\'' +
                ", priority=" + priority +
                ", actFrom='" + actFrom + '\'' +
                ", widthFromUrl=" + widthFromUrl +
                ", heightFromUrl=" + heightFromUrl +
                ", widthByWeb=" + widthByWeb +
                ", heightByWeb=" + heightByWeb +
                '}';
    }
}
