/*
 * Callback fired with a URL when the gift configuration changes.
 */
package com.yy.live.module.gift.config;

public interface OnGiftConfigChangeObservable {
    public void onGiftConfigChange(String url);
}
