/*
 * Holds a popup's URL and its per-orientation sizes in pixels; zero means the default size.
 */
package com.yy.live.module.channel.revenue.act.actcommondialog;

class WebData{
    public String url;
    public int portraitWidth;
    public int portraitHeight;
    public int landscapeWidth;
    public int landscapeHeight;
}
