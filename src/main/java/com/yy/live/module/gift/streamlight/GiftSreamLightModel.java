/*
 * Thin model that forwards every data call to the StreamLightContainer singleton, so all instances
 * share the same other-user and own-gift maps, running flags and put flag. setIsNeedPutGift
 * toggles the container's put flag. The controller flips it on pause, resume, channel join and
 * leave.
 */
package com.yy.live.module.gift.streamlight;

import java.util.LinkedHashMap;

/**
 * GiftSreamLightModel
 */
public class GiftSreamLightModel extends StreamLightModel {

    @Override
    public void destory() {
    }

    @Override
    public LinkedHashMap<String, GiftItem> getSmallGiftHashMap() {
        return StreamLightContainer.instance().getSmallGiftHashMap();
    }

    @Override
    public LinkedHashMap<String, GiftItem> getSmallGiftSelfHashMap() {
        return StreamLightContainer.instance().getSmallGiftSelfHashMap();
    }


    /**
     * 通知模型数据，动效的状态发生了改变
     *
     * @param key          小礼物的 key
     * @param isSelfGift   真表明是自己的礼物，假表明是别人的礼物
     * @param isAnimalling 真表明正在做动画，假表明是动画结束
     */
    @Override
    public void runingStateChange(String key, boolean isSelfGift,
                                  boolean isAnimalling) {
        StreamLightContainer.instance().runingStateChange(key, isSelfGift,
                isAnimalling);
    }

    @Override
    public void endStreamLight(String key, boolean isSelfGift) {
        StreamLightContainer.instance().endStreamLight(key, isSelfGift);
    }

    public void setIsNeedPutGift(boolean isPutGift) {
        StreamLightContainer.instance().setIsNeedPutGift(isPutGift);
    }

    @Override
    public void destoryGiftFlashListener() {
        // Clears the base class's listener first, then the container's.
        super.destoryGiftFlashListener();
        StreamLightContainer.instance().destoryGiftFlashListener();
    }

    @Override
    public void setOnSmallGiftChangeListener(StreamLightContainer.OnSmallGiftChangeListener listener) {
        super.setOnSmallGiftChangeListener(listener);
        // A null listener reaches only the base class, and the container keeps whatever listener
        // it had before.
        if (listener != null) {
            StreamLightContainer.instance().setOnSmallGiftChangeListener(listener);
        }
    }

}
