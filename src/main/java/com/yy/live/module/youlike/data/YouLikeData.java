/*
 * Plain holder for one recommended item, filled by JsonParser.parseJsonList from the
 * recommendation response. The presenters read uid, sid and speedTpl for exposure reports and use
 * showtime as per-item reporting state.
 */
package com.yy.live.module.youlike.data;

import com.yy.base.utils.DontProguardClass;

/**
 * 喜欢数据类
 *
 */
@DontProguardClass
public class YouLikeData {
    public long uid;
    public long sid;
    public long ssid;
    public String desc;
    public String name;
    public String img;
    public long users;

    public int type;
    /**
     * A positive value is read as a millisecond timestamp. Exposure reporting sets it to -1 once
     * reported, so 0 or -1 blocks any report.
     */
    public long showtime;//曝光上报用的

    public long tpl;
    public int speedTpl;

    public int sizeRatio;

    @Override
    public String toString() {
        return "YouLikeData{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", tpl=" + tpl +
                ", users=" + users +
                ", speedTpl=" + speedTpl +
                ", sizeRatio=" + sizeRatio +
                '}';
    }
}
