/*
 * Contract a notice popup view exposes to its presenter: render a notice list, report whether it
 * is on screen, dismiss, and switch among numbered view states.
 */
package com.yy.yylite.module.homepage.livenotice;

import com.yy.appbase.live.notice.LiveNoticeInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IHomeNoticeView {

    // view states passed to switchViewType
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    void showNoticeList(int ignoreType, int loginVisible, int headVisible, int listVisible, List<LiveNoticeInfo> data, long subCount);

    boolean isPopupShown();

    void dismiss();

    void switchViewType(@ViewType int type);
}
