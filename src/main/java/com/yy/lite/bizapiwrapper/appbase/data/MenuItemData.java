/*
 * Plain mutable holder for one menu entry: icon resource, title and item id.
 */
package com.yy.lite.bizapiwrapper.appbase.data;

/**
 * 简单的菜单框菜单数据
 */
public class MenuItemData {
    /**
     * 图片资源ID
     */
    public int iconRes;
    public String title;
    public int itemId;
}
