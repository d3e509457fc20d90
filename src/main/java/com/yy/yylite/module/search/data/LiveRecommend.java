/*
 * Serializable record of a recommended live stream: ids, times, user count, thumbnail, name, and
 * type and style values.
 */
package com.yy.yylite.module.search.data;

import java.io.Serializable;

public class LiveRecommend implements Serializable {
    public long liveId;
    public long liveTime;
    public long start;
    public int users;
    public String recommendation;
    public long sid;
    public long ssid;
    public String thumb;
    public String liveName;
    public int liveType;
    public int specificRecommend;
    //用于奇葩的命名样式
    public int nameStyle;
}
