/*
 * Data holder describing one right-side title-bar button, whose fields CommonTitle reads to build,
 * tag and update that button's views.
 */
package com.yy.webservice.webwindow.titlebar;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class RightBtnInfo {
    /**
     * Becomes the id of the button's badge view, which updateMsgStatus looks up.
     */
    public int identifier;
    /**
     * A 1000 to 1006 code selects a built-in drawable in addRightBtn; any other value gives a text
     * button.
     */
    public int icon;
    public String title;
    public String badge;
    public int width;
    /**
     * Flipped by updateBtnCheckedState when toggling.
     */
    public boolean selected;
    public boolean selectable;
    public boolean enable = true;
    public boolean hidden = false;
    public boolean changeColor = false;
    /**
     * Value 1 with a non-empty img makes addNewRightBtn add an image-only button.
     */
    public int rightBarItemImgStyle;
    public String img;//btnimgurl
    public String textColor;//title color 16进制
    public static String STYLE_TASK = "task";
    public static String STYLE_TASK_DEFAULT = "task_default";
    public String style;

    public RightBtnInfo() {

    }

    @Override
    public String toString() {
        String txt = "[ identifier = " + identifier + ", icon = " + icon
                + ", title = " + title + ", badge = " + badge
                + ", selected =" + selected + ", selectable =" + selectable
                + ", img =" + img
                + ", stype" + style + "]";
        return txt;
    }
}
