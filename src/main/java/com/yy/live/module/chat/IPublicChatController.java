/*
 * Contract for a public chat controller covering touch pre-dispatch, list scroll-state changes,
 * creation and login-dialog requests.
 */
package com.yy.live.module.chat;

import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * 公屏控制接口
 */
public interface IPublicChatController {

    boolean onPreDispatchTouchEvent(MotionEvent event);

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onCreate();

    void onShowLoginDialog();
}
