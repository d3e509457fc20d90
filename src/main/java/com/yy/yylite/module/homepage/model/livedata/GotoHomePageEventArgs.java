/*
 * Carries a request to switch the home page to a tab, optionally also to a sub-tab named by its
 * biz, or with a Uri to handle. The constructor is private, so instances come only from the static
 * factories. type stays -1 unless a factory sets NAV_TO_TAB or NAV_TO_SUB_TAB.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.net.Uri;

public class GotoHomePageEventArgs {

    public static final String NAV_VIDEO = "speed_vedio";//视频tab
    public static final String NAV_LIVE = "speed_live";//直播tab
    public static final int NAV_TO_TAB = 1;
    public static final int NAV_TO_SUB_TAB = 2;

    public int type = -1;
    public String tab;
    public String subTabBiz;
    public Uri handleUri;
    public Uri originalUri;

    private GotoHomePageEventArgs() {}

    /**
     * Same as the Uri variant with a null handleUri.
     */
    public static GotoHomePageEventArgs createNavToTabEvent(String tab) {
        return createNavToTabAndHandleUriEvent(tab, null);
    }

    public static GotoHomePageEventArgs createNavToTabAndHandleUriEvent(String tab, Uri handleUri) {
        GotoHomePageEventArgs event = new GotoHomePageEventArgs();
        event.type = NAV_TO_TAB;
        event.handleUri = handleUri;
        event.tab = tab;

        return event;
    }

    /**
     * Sub-tab events leave handleUri null.
     */
    public static GotoHomePageEventArgs createNavToSubTabEvent(String tab, String subTabBiz) {
        GotoHomePageEventArgs event = new GotoHomePageEventArgs();
        event.type = NAV_TO_SUB_TAB;
        event.tab = tab;
        event.subTabBiz = subTabBiz;

        return event;
    }

    @Override
    public String toString() {
        return "GotoHomePageEventArgs{" +
                "type=" + type +
                ", tab='" + tab + '\'' +
                ", subTabBiz='" + subTabBiz + '\'' +
                ", handleUri=" + handleUri +
                '}';
    }
}
