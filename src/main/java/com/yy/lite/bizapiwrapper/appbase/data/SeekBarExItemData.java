/*
 * Plain mutable holder for a seek bar's icon and bar resource ids, item id and current value.
 */
package com.yy.lite.bizapiwrapper.appbase.data;

/**
 * 具有左右提示功能的进度条数据
 */
public class SeekBarExItemData {

    public int leftIconResId;
    public int rightIconResId;
    public int progressBarResId;
    public int thumbIconResId;

    public int itemId;

    public int value;
}
