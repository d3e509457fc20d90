/*
 * Abstract store behind StreamLightController that holds the own-gift map, the other-senders map
 * created with a 100L argument, and the change listener the controller registers. The getters hand
 * out the live maps, and subclasses supply teardown, removal and running-flag updates by cache
 * key.
 */
package com.yy.live.module.gift.streamlight;

import java.util.LinkedHashMap;

public abstract class StreamLightModel {

    protected LimitPutLinkHashMap<String, GiftItem> smallGiftHashMap = new  LimitPutLinkHashMap<String, GiftItem>(100L);
    protected LinkedHashMap<String, GiftItem> smallGiftSelfHashMap = new LinkedHashMap<>();

    protected StreamLightContainer.OnSmallGiftChangeListener onSmallGiftChangeListener ;

     public void setOnSmallGiftChangeListener(StreamLightContainer.OnSmallGiftChangeListener onSmallGiftChangeListener) {
        this.onSmallGiftChangeListener = onSmallGiftChangeListener;
    }


     public LinkedHashMap<String, GiftItem> getSmallGiftSelfHashMap() {
        return smallGiftSelfHashMap;
    }

     public LinkedHashMap<String, GiftItem> getSmallGiftHashMap() {
        return smallGiftHashMap;
    }

    /**
     * StreamLightController.deInit calls this before destory, so no listener remains during
     * teardown.
     */
    public void destoryGiftFlashListener() {
        onSmallGiftChangeListener = null;
    }

    /**
     * 销毁
     */
    public abstract void destory();

    public abstract void endStreamLight(String cachedKey, boolean isMysGift);

    public abstract void runingStateChange(String cachedKey, boolean isMysGift, boolean isRuning);
}
