/*
 * Plain data holder for a right button: identity, icon or image, title, badge, selection state,
 * style, text color, width and visibility flags.
 */
package com.yy.appbase.web;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class RightBtnInfo {
    /**
     * Known values for the style field.
     */
    public static String STYLE_TASK = "task";
    public static String STYLE_TASK_DEFAULT = "task_default";
    /**
     * A new button starts enabled and not hidden, with changeColor off.
     */
    public boolean enable = true;
    public int identifier;
    public int icon;
    public String title;
    public String badge;
    public boolean selected;
    public boolean selectable;
    public String img;
    public int rightBarItemImgStyle;
    public String style;
    //  text color
    public String textColor;
    public int width;
    public boolean hidden = false;
    public boolean changeColor = false;

    @Override
    public String toString() {
        return "[ identifier = " + identifier + ", icon = " + icon + ", title = " + title + ", badge = " + badge + ", selected =" + selected + ", selectable ="+ selectable + ", img =" + img+ ", stype" + style + "]";
    }
}
