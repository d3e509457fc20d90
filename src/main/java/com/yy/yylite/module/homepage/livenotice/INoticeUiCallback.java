/*
 * Callbacks the notice presenter uses to drive the UI: showing or hiding tips and the red dot, and
 * handling entry taps.
 */
package com.yy.yylite.module.homepage.livenotice;

import android.view.View;

import com.yy.lite.bizapiwrapper.appbase.live.notice.SubscriptionInfo;

public interface INoticeUiCallback {

    /**
     * 显示直播提示
     *
     * @param isShow 显示或隐藏
     * @param text   显示的文字
     */
    void showNoticeTips(boolean isShow, CharSequence text);

    /**
     * 显示直播圆点，无数量
     */
    void showNoticeRedDot(boolean isShow);

    void onItemClick(View view, SubscriptionInfo item);
}
