/*
 * Constants 1 to 4 select how a web page's back button behaves.
 */
package com.yy.webservice;

/**
 * 记录web页面的返回按钮操作方式
 */
public class YYBackStyle {
    public static final int BACK_STYLE_EXIT = 1;// 直接退出Web页面
    public static final int BACK_STYLE_HISTORY = 2;// 网页后退
    public static final int BACK_STYLE_LAYER = 3;// 遮罩返回
    public static final int BACK_STYLE_SELF = 4;// 网页自己处理
}
