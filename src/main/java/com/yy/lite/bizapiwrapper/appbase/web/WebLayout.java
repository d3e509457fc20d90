/*
 * Position and size of a web view, kept separately for portrait and landscape, as passed to
 * IJsActCallBack.setLayoutPX.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

public class WebLayout {
    public int portraitX;
    public int portraitY;
    public int portraitWidth;
    public int portraitHeight;
    public int landscapeX;
    public int landscapeY;

    public int landscapeWidth;
    public int landscapeHeight;
}
