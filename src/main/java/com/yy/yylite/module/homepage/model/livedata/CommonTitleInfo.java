/*
 * Holds one navigation or live title entry, filled either by Gson from JSON or by one of several
 * constructors. It is Serializable, as is the nested style, so it can travel in an Intent or
 * Bundle. Each constructor sets a different subset of fields, and any field it skips keeps the
 * Java default of 0, false or null. toString prints most fields for logging.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 子类导航或者直播的模型类
 */
public class CommonTitleInfo implements Serializable {
    public int id;
    public int type;
    /**
     * Gson reads the JSON keys "name", "url" and "followId" through these annotations, so those
     * keys stay fixed even if the Java fields are renamed; other fields use their own names as
     * keys.
     */
    @SerializedName(value="name")
    public String name;
    public int icon;
    public int head;
    public int pageable;
    @SerializedName(value="url")
    public String url;
    public String topimg;
    public String bgimg;
    public int duplicate;
    public int recommend;
    public int tagswitch;
    public boolean isShowLine = false;
    /**
     * Every constructor without a TitleStyle parameter leaves this null, so readers must handle a
     * missing style.
     */
    public TitleStyle titleStyle;
    @SerializedName(value="followId")
    public int followId;
    public String subName;

    /**
     * Sets bgimg but leaves topimg, isShowLine, tagswitch and titleStyle at their defaults.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head,
                           int pageable, String url, String bgimg, int duplicate, int recommend) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.pageable = pageable;
        this.url = url;
        this.bgimg = bgimg;
        this.duplicate = duplicate;
        this.recommend = recommend;
    }

    /**
     * Takes the same core values as the first constructor but with url before pageable, and it
     * leaves bgimg null.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, int pageable, int duplicate, int recommend) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.pageable = pageable;
        this.duplicate = duplicate;
        this.recommend = recommend;
    }

    /**
     * Same as the previous constructor, plus a title style.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, int pageable, int duplicate, int recommend, TitleStyle titleStyle) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.pageable = pageable;
        this.duplicate = duplicate;
        this.recommend = recommend;
        this.titleStyle = titleStyle;
    }

    /**
     * Leaves duplicate and recommend at 0 and stores subName instead.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, int pageable,String subName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.pageable = pageable;
        this.subName=subName;
    }


    /**
     * Sets topimg and the line flag, while pageable, duplicate and recommend stay 0 and bgimg
     * stays null.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, String topimg, boolean isShowLine) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.topimg = topimg;
        this.isShowLine = isShowLine;
    }


    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, String topimg, boolean isShowLine, TitleStyle titleStyle) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.topimg = topimg;
        this.isShowLine = isShowLine;
        this.titleStyle = titleStyle;
    }

    /**
     * Minimal form with no head, which stays 0, and tagswitch as the only flag field it sets.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, String url, int tagswitch) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.tagswitch = tagswitch;
    }

    @Override
    public String toString() {
        return "CommonTitleInfo{" +
                "id=" + id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", head=" + head +
                ", pageable=" + pageable +
                ", url='" + url + '\'' +
                ", topimg='" + topimg + '\'' +
                ", bgimg='" + bgimg + '\'' +
                ", duplicate=" + duplicate +
                ", recommend=" + recommend +
                ", tagswitch=" + tagswitch +
                ", isShowLine=" + isShowLine +
                ", titleStyle=" + titleStyle +
                ", subName=" + subName +
                '}';
    }

    /**
     * Optional per-title styling: one background image URL and two colors, all kept as raw
     * strings. The empty constructor allows the object to be created first and its fields filled
     * afterwards.
     */
    public static class TitleStyle implements Serializable {
        public String nameBgUrl;
        public String bgColor;
        public String textColor;

        public TitleStyle() {
        }

        public TitleStyle(String nameBgUrl, String bgColor, String textColor) {
            this.nameBgUrl = nameBgUrl;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

    }
}
