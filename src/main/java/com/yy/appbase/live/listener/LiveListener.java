package com.yy.appbase.live.listener;

/**
 * Told by the live service about the live room it runs (see ILiveService.setLiveListener).
 */
public interface LiveListener {
}
