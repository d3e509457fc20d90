/*
 * Plain public-field holder for a title bar right button; CommTitleUICreator reads its title,
 * enable, hidden, style and img fields.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class RightBtnInfo {

    public String title;
    /**
     * When false, the button text is drawn grey and the button view is disabled.
     */
    public boolean enable = true;
    public boolean hidden = false;
    public String style;
    /**
     * Style values; a style equal to STYLE_TASK_DEFAULT, ignoring case, makes the count show at
     * once with no animation.
     */
    public static String STYLE_TASK = "task";
    public static String STYLE_TASK_DEFAULT = "task_default";
    public String img;

    public int identifier;
    public int icon; // 图标
    public String badge; // 以左位上标形式显示的文字
    public int width; // 图标宽度
    public boolean selected; // 是否选中样式
    public boolean selectable; // 选中样式是否可用
    public String textColor; // 颜色字符串，如#FF8800
    public boolean changeColor = false; // 右侧上方文字是否可以点击后改变颜色

    /**
     * 右边按钮图片的样式
     */
    public int rightBarItemImgStyle;

    @Override
    public String toString() {
        return "[ identifier = " + identifier
                + ", icon = " + icon
                + ", title = " + title
                + ", badge = " + badge
                + ", selected =" + selected
                + ", selectable =" + selectable
                + ", img =" + img
                +  ", stype" + style + "]";
    }
}
