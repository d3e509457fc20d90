/*
 * Lets the send logic look up an AR gift's lock status by gift id.
 */
package com.yy.live.module.gift.sendgift;

import com.yy.live.module.gift.ar.ArGiftLockStatus;

public interface SendGiftCallback {
    ArGiftLockStatus getArGiftStatus(int giftId);
}
