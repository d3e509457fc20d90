/*
 * Declares what a live-room bottom bar exposes to its owner: the gift button and its red dot, tip
 * bubbles, the scene packet entry, win and fail PK gift entries, free-gift and paid-gift guides,
 * the hot word button and the activity entry. Most show*Tip methods return a boolean that the
 * landscape implementation of showWinGiftTip sets to true only when a tip was actually made
 * visible.
 */
package com.yy.live.module.bottomBar;

import android.view.View;

import com.yy.live.module.channelpk.gift.giftview.GiftView;
import com.yy.live.module.chat.interfacer.IKeyboardListener;
import com.yy.live.module.gift.sendgift.ISendGuideGiftCallback;

public interface IBottomBar {

    /**
     * The landscape implementation returns the input row's top from getTop, which is relative to
     * its parent and is 0 before layout.
     */
    int getInputLayoutTop();

    void showGift(boolean isCanshow);

    void setKeyboardListener(IKeyboardListener keyboardListener);

    /**
     * In the landscape bar the given GiftView supplies the tip view that showWinGiftTip shows and
     * hideTip hides.
     */
    void setGiftView(GiftView giftView);

    boolean isShowingTip();

    void hideTip();

    void showBtnGiftRedDot(boolean showBtnGiftRedDot);

    boolean isBtnGiftRedDotIsShowing();

    void showScenePacket(boolean isShow);

    void updateScenePacket(String url, String id);

    /**
     * 收到中奖礼物后冻结礼物按钮
     */
    void freezeWinPkGift(int time);

    /**
     * 停止冻结
     */
    void stopFreeze();

    /**
     * 展示赢取点/神秘点入口
     *
     * @param show
     * @param updateFlag
     */
    void showWinPkGift(boolean show, boolean updateFlag);

    View getPkGiftLayout();

    /**
     * 更新赢取点/神秘点入口
     *
     * @param content
     */
    void updateWinPkGift(String content);

    /**
     * 展示失败礼物入口
     *
     * @param show
     */
    void showFailPkGift(boolean show);

    /**
     * 跟新失败礼物入口
     *
     * @param iconUrl
     */
    void updateFailPkGift(String iconUrl);

    /**
     * 显示推荐礼物提示
     *
     * @return
     */
    boolean showRechargeTip();

    /**
     * 显示中奖提示
     *
     * @return
     */
    boolean showWinGiftTip();

    /**
     * 显示失利提示
     *
     * @return
     */
    boolean showFailGiftTip();

    /**
     * 显示Pk礼物推荐提示
     *
     * @return
     */
    boolean showTrueLoveTip();

    void hideGift();

    /**
     * 显示消息提示框
     */
    void showSendMessageTip();

    void showFreeGiftEntry(boolean isShow, String icon, ISendGuideGiftCallback callback);

    boolean showMoneyTip(String str);

    void showMoneyPayGiftGuideView();

    void showFreeGiftEntryTip();

    boolean showSupportMeTip(String str);

    void showHotWordBtn(boolean show);

    void showLiveRoomActivity(boolean show,String iconUrl);

    void showLiveRoomActivityRedDot(boolean show);

    void onLeaveChannel();
}
