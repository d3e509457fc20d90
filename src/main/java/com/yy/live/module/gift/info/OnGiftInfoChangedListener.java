/*
 * Callback for changes to gift configuration, which receives a URL, or to send-count
 * configuration.
 */
package com.yy.live.module.gift.info;

public interface OnGiftInfoChangedListener {
    /**
     * 礼物配置
     */
    void onGiftInfoChanged(String url);

    /**
     * 礼物次数配置
     */
    void onPackageInfoChanged();

}
