/*
 * Integer codes for a room's layout template, with a check that a code is one of the four real
 * templates.
 */
package com.yy.appbase.live.channel;

//YYLite 模板信息
public class YYLiteTemplate {
    public static final int TemplateNone = -1;
    public static final int TemplateVerticalFullscreen = 1;//竖屏铺满
    public static final int TemplateVerticalNormal = 2;//竖屏不铺满
    public static final int TemplateLandscapeFullscreen = 3;//横屏铺满
    public static final int TemplateVerticalLove = 4;//竖屏相亲房

    public static boolean isTemplateTypeValid(int templateType) {
        // TemplateNone, -1, and any other number, such as 0 or 5, give false.
        return (templateType == TemplateVerticalFullscreen ||
                templateType == TemplateVerticalNormal ||
                templateType == TemplateLandscapeFullscreen ||
                templateType == TemplateVerticalLove);
    }
}
