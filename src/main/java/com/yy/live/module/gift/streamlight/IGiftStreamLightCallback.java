/*
 * Reports the current layout template; the value 2 selects the tab-based stream-light margin.
 */
package com.yy.live.module.gift.streamlight;

public interface IGiftStreamLightCallback {
    int getCurTemplate();
}
