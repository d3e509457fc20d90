/*
 * Mutable holder for one gift send: the gift, the count, the sender and receiver uids and two
 * string maps. GiftComboController fills it and posts it as the SEND_GIFT message object.
 */
package com.yy.live.module.gift;

import com.yy.live.module.gift.info.IGiftInfo;

import java.util.Map;

public class SendGiftParam {
    public IGiftInfo giftInfo;
    public int num;
    public long toUid;
    public long fromUid;

    /**
     * Combo sends leave both maps null.
     */
    public Map<String, String> detailInfo;
    public Map<String, String> extendInfo;

    @Override
    public String toString() {
        return "SendGiftParam{" +
                "giftInfo=" + giftInfo +
                ", num=" + num +
                ", toUid=" + toUid +
                ", fromUid=" + fromUid +
                ", detailInfo=" + detailInfo +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
