/*
 * Immutable event holding one on/off flag for the gift effect switch.
 */
package com.yy.live.module.danmu;

/**
 * 礼物特效开关状态事件
 */

public class GiftEffectSwitchEvent {
    private boolean isOpen;
    public GiftEffectSwitchEvent(boolean isOpen ){
        this.isOpen = isOpen;
    }
    public boolean isOpen() {
        return isOpen;
    }
}
