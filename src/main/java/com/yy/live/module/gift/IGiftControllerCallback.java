/*
 * Lets the gift controller ask its host for the current display template and gift layout, and
 * report package-gift sends.
 */
package com.yy.live.module.gift;

import android.widget.RelativeLayout;

import com.yy.live.base.ChannelDisplayTemplate;

public interface IGiftControllerCallback {
    ChannelDisplayTemplate getCurrentTemplate();
    RelativeLayout getGiftLayout();
    void onSendPackageGift(int id);
}
