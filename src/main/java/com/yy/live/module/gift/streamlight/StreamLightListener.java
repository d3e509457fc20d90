/*
 * Callbacks a StreamLightView reaches through setStreamLightListener to report finished
 * animations, ask for more work, and read, flag or remove gift entries by cache key.
 */
package com.yy.live.module.gift.streamlight;

public interface StreamLightListener {

    void setOnClickListener(StreamLightView streamLightView);

    void endAnimation(int pos);

    void pollStreamLight();

    GiftItem getSmallSLQueue(final String key, boolean isSelf);

    boolean clearSmallSLHashMap();

    void runingStateChange(String cachedKey, boolean isSelf, boolean isRuning);

    /**
     * 结束流光动画
     *
     * @param cachedKey 缓存key
     * @param isSelf    true=自己礼物
     */
    void endStreamLight(String cachedKey, boolean isSelf);

}
