/*
 * Lists the three danmu layouts, each with a stored integer code.
 */
package com.yy.live.module.danmu;

/**
 * 弹幕类型
 *
 */
public enum DanmuModel {
    /**
     * 顶部弹幕
     */
    TOP(0),

    /**
     * 底部弹幕
     */
    BOTTOM(1),

    /**
     * 全屏弹幕
     */
    FULL(2);

    private int value = 0;

    private DanmuModel(int value) {
        this.value = value;
    }

    /**
     * Maps 0, 1 and 2 to their models; any other value, such as 7, gives BOTTOM.
     */
    public static DanmuModel getModel(int value) {
        if (value == 0) {
            return TOP;
        }
        if (value == 1) {
            return BOTTOM;
        }
        if (value == 2) {
            return FULL;
        }
        return BOTTOM;

    }

    public int getValue() {
        return this.value;
    }

}
