/*
 * Shared header fields of a homepage module as read from JSON. The four SerializedName fields take
 * their values from keys with different names. Each subclass supplies convert to turn the module
 * into display lines.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.google.gson.annotations.SerializedName;

public abstract class BaseHomeListInfo implements IDataConvert {
    public int type;
    public int id;
    public int sort;
    public int head;
    public int noDulication;
    public int icon;

    public String name;
    public String thumb;
    public String url;

    @SerializedName("titleImg")
    public String nameBgUrl;     //名称背景图片
    @SerializedName("titleColor")
    public String textColor;    //名称颜色
    @SerializedName("dataImg")
    public String contentBgUrl;  //内容列表背景图片
    @SerializedName("dataColor")
    public String bgColor;      //内容列表背景颜色
}
