/*
 * Plain holder of a web view's size, padding and margins, passed to IJsActCallBack.setLayoutPX.
 */
package com.yy.appbase.web;

public class WebLayout {
    public int width;
    public int height;
    public int paddingLeft;
    public int paddingTop;
    public int marginLeft;
    public int marginTop;
    public int marginBottom;
    public int marginRight;
}
