/*
 * Holds the activity bar's current width, height and whether one exists.
 */
package com.yy.live.module.channel.revenue.act;

public class ActNotifyData {

    public int curActBarWidth;
    public int curActBarHeight;
    public boolean hasActBar;

    public ActNotifyData() {

    }

}
