/*
 * Callbacks a bottom bar sends to its owner when the user acts on it, such as the scene gift
 * click, the danmu switch and the gift-effect switch.
 */
package com.yy.live.module.bottomBar;

import android.view.View;

import com.yy.live.base.ChannelDisplayTemplate;

public interface IBottomBarController {
    void onHotWordClicked(View view);

    void onShowLoginDialog();

    void onSceneGiftOnClicked();

    void onActivityBtnClicked();

    void onDanmuSwitch(boolean isShow);

    void setSwitchGiftEffect(boolean isOpen);

    void showGiftPanel(ChannelDisplayTemplate template);
}
