/*
 * Callback fired when the user clicks to send the guide gift.
 */
package com.yy.live.module.gift.sendgift;

public interface ISendGuideGiftCallback {

    public void onClickSendGuideGift();

}
