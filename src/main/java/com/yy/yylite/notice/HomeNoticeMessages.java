package com.yy.yylite.notice;

import com.yy.framework.core.MessageIds;
import com.yy.framework.core.NotificationCenter;

/**
 * Messages of the home page's notices: going to a home tab (sent by the uri handler, handled by the
 * home window) and the live-notice tip over the followed tab (sent by HomeNoticeController, handled
 * by the live page's presenter).
 */
public final class HomeNoticeMessages {

    /** obj: a GotoHomePageEventArgs naming the tab (and sub tab or uri) to show. */
    public static final int MSG_GOTO_HOME = NotificationCenter.nextId();

    /** data: "show" (boolean) and "text" (CharSequence) of the tip. */
    public static final int SHOW_NOTICE_TIPS = MessageIds.SHOW_LIVE_NOTICE_TIPS;

    private HomeNoticeMessages() {
    }
}
