package com.yy.appbase.ui.widget.tagview;

import android.graphics.Color;

/**
 * One tag of a TagView: its text and look (text colour and size in sp, background colours normal and
 * pressed, corner radius), whether it can be deleted (and its delete mark), and which small marks
 * it shows before its text (hot, event, ...).
 */
public class Tag {

    public String text;
    public int tagTextColor = Color.parseColor("#ff333333");
    public float tagTextSize = 13f;
    public int layoutColor = Color.parseColor("#fff5f5f5");
    public int layoutColorPress = Color.parseColor("#ffe0e0e0");
    public float radius = 30f;
    public boolean isDeletable = false;
    public int deleteIndicatorColor = Color.parseColor("#ff999999");
    public float deleteIndicatorSize = 13f;
    public String deleteIcon = "×";
    public boolean isShowHot;
    public boolean isShowEvent;
    public boolean isShowShenqu;
    public boolean isShowDuanpai;
    public boolean isShowMobileLive;
    public boolean isShowVoiceChannel;
    public boolean isShowBackyard;

    public Tag(String text) {
        this.text = text;
    }
}
