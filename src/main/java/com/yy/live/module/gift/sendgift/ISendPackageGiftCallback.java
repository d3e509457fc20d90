package com.yy.live.module.gift.sendgift;

/**
 * 免费礼物相关信息回调
 */
public interface ISendPackageGiftCallback {

    /**
     * send gift type command
     */
    public void onSendPackageGift(int type);

}
