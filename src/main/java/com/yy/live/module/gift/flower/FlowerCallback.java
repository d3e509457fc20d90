/*
 * Listener that receives four integer flower-update values in one call.
 */
package com.yy.live.module.gift.flower;

/**
 * 更新鲜花的不同参数开放出来
 */
public interface FlowerCallback {
     void onUpdateFlower(int success, int guess, int cancel, int time);
}
