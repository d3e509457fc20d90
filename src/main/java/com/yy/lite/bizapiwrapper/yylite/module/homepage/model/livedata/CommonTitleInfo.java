/*
 * Serializable model for a homepage title entry: public fields, three of them tagged for Gson with
 * @SerializedName, plus a nested TitleStyle that holds a background URL and colors. Each of the
 * seven constructors sets a different subset of fields. Any field a constructor skips keeps its
 * default of 0, null or false. For example, the tagswitch constructor leaves head, pageable and
 * titleStyle unset.
 */
package com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonTitleInfo implements Serializable {
    public int id;
    public int type;

    /**
     * The serialized name equals the field name, so Gson uses the key "name" either way; the same
     * holds for url and followId.
     */
    @SerializedName("name") public String name;
    //国际化语言名称
    public String subName;
    public int icon;
    public int head;
    public int pageable;

    @SerializedName("url") public String url;

    public String topimg;
    public String bgimg;
    public int duplicate;
    public int recommend;

    //选中频道数据
    public int tagswitch;
    /**
     * Only the two constructors that take topimg set this; every other path leaves it false.
     */
    public boolean isShowLine = false;
    @SerializedName("followId") public int followId;
    /**
     * Null unless one of the two constructors taking a TitleStyle is used or the field is assigned
     * directly; toString then prints "null".
     */
    public TitleStyle titleStyle;

    /**
     * This is the only constructor that sets bgimg. It takes pageable before url, and the next two
     * constructors take url first; the differing types pick the overload, so swapped arguments do
     * not compile.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, int pageable, String url, String bgimg,
            int duplicate, int recommend) {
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
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, int pageable, int duplicate,
                           int recommend) {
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
     * Same as the previous constructor plus titleStyle; bgimg, topimg and subName stay null.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, int pageable, int duplicate,
                           int recommend, TitleStyle titleStyle) {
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
     * This is the only constructor that sets subName; duplicate and recommend stay 0.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, int pageable,
            String subName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.pageable = pageable;
        this.subName = subName;
    }

    /**
     * Sets topimg and isShowLine but not pageable, duplicate or recommend, which stay 0.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, String topimg,
            boolean isShowLine) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.topimg = topimg;
        this.isShowLine = isShowLine;
    }

    public CommonTitleInfo(int id, int type, String name, int icon, int head, String url, String topimg,
            boolean isShowLine, TitleStyle titleStyle) {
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
     * This is the only constructor that sets tagswitch; head and pageable stay 0.
     */
    public CommonTitleInfo(int id, int type, String name, int icon, String url, int tagswitch) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.tagswitch = tagswitch;
    }

    /**
     * Must be Serializable because CommonTitleInfo's titleStyle field is written with it, and Java
     * serialization throws NotSerializableException on a non-serializable field value.
     */
    public static class TitleStyle implements Serializable {
        public String nameBgUrl;
        public String bgColor;
        public String textColor;

        /**
         * Leaves all three strings null, to be filled through the public fields.
         */
        public TitleStyle() {
        }

        public TitleStyle(String nameBgUrl, String bgColor, String textColor) {
            this.nameBgUrl = nameBgUrl;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }
    }

    @Override
    public String toString() {
        // followId is not printed, and subName is printed without quotes. titleStyle prints
        // through Object's default toString, because TitleStyle does not override it.
        return "CommonTitleInfo{"
                + "id=" + id
                + ", type=" + type
                + ", name='" + name + '\''
                + ", icon=" + icon
                + ", head=" + head
                + ", pageable=" + pageable
                + ", url='" + url + '\''
                + ", topimg='" + topimg + '\''
                + ", bgimg='" + bgimg + '\''
                + ", duplicate=" + duplicate
                + ", recommend=" + recommend
                + ", tagswitch=" + tagswitch
                + ", isShowLine=" + isShowLine
                + ", titleStyle=" + titleStyle
                + ", subName=" + subName
                + '}';
    }
}
