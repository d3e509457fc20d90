/*
 * Contract through which a channel window asks its host for content, bars and PK views built for a
 * given display template. The window also uses it to report UI events such as back, landscape,
 * full-screen, lock and window lifecycle changes, and to forward touch movement to modules.
 * ClearScreenView reaches it through getChannelUiCallback to report back taps.
 */
package com.yy.live.module.channel.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.module.channelpk.pkbar.PkContainerModule;

public interface ILiveChannelUICallbacks {
    ChannelDisplayTemplate getDisplayTemplate();
    /**
     * Each view getter takes a non-null display template, so callers must resolve one first, for
     * example through getDisplayTemplate.
     */
    View getContentView(@NonNull ChannelDisplayTemplate displayTemplate);
    View getChannelPkBar(@NonNull ViewGroup parent, @NonNull ChannelDisplayTemplate displayTemplate);
    View getSubscribePkView(@NonNull ViewGroup parent, @NonNull ChannelDisplayTemplate displayTemplate);
    RelativeLayout getActBarContainerInChatView();
    void onBackIconClicked();
    void onSwitchToLandscapeIconClicked();
    void showSystemUI();
    void hideSystemUI();
    boolean isMultiStream();
    void onLock();
    void onUnlock();
    String getLiveId();
    void onWindowBeforeHide();
    void onWindowHidden();
    void onWindowShown();
    void onWindowResumed();
    void onWindowDestroyed();
    void onHideStateView();
    void onShowStateView();
    View getTopBar(@NonNull ChannelDisplayTemplate displayTemplate, ITopBarCallBack topBarCallBack);
    View getBottomBar(@NonNull ChannelDisplayTemplate displayTemplate);

    /**
     * 获取频道模式pk信息
     */
    PkContainerModule getChannelPkModule();

    /**
     * 获取pk条
     */
    View getPKGiftView(@NonNull ChannelDisplayTemplate displayTemplate);

    /**
     * 竖频道全屏按钮点击
     */
    void onVerticalFullIconClicked();

    /**
     * 点击频道号
     */
    void onLiveIdViewClicked();

    /**
     * 是否需要展示pk条
     */
    boolean isNeedShowPkBar();

    /**
     * 移动的消息透传给模块处理，频道处理结束调用此方法
     *  @param dy 移动差值
     */
    void sendMsgTouchMove(int dy);
    /**
     * Variants of sendMsgTouchMove: one passes sy alongside the vertical difference dy, and the
     * other reports a horizontal difference dx.
     */
    void sendMsgTouchMoveYEx(int dy, int sy);
    void sendMsgTouchMoveX(int dx);
    /**
     * 消息透传给模块处理，频道处理移动结束调用此方法
     *
     * @param msgWhat 消息码
     */
    void sendMsgTouchPre(int msgWhat);

    /**
     * 恢复结束
     */
    void sendMsgTouchPost(int msgWhat);

    /**
     * 设置魅族全屏暂且为异形屏解决方案
     */
    void setFullScreenMeizuAndLowPhone(boolean fullscreen);
}
