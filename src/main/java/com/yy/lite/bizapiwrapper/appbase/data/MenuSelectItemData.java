/*
 * Menu entry extended with a selected flag and a route value.
 */
package com.yy.lite.bizapiwrapper.appbase.data;

/**
 * 简单的菜单框菜单数据
 */
public class MenuSelectItemData extends MenuItemData {
    public boolean selected = false;
    public int currentRoute;

    /**
     * Creates a new instance on every call and copies each argument into the matching field;
     * nothing is pooled or reused.
     */
    public static MenuSelectItemData obtain(int itemId, int iconRes, String title, boolean selected, int currentRoute){
        MenuSelectItemData selectItemData = new MenuSelectItemData();
        selectItemData.iconRes = iconRes;
        selectItemData.itemId = itemId;
        selectItemData.title = title;
        selectItemData.selected = selected;
        selectItemData.currentRoute = currentRoute;
        return selectItemData;
    }
}
