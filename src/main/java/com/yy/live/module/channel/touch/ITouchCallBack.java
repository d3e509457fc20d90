/*
 * Lets a host decide, for each touch point, whether swipes are tracked.
 */
package com.yy.live.module.channel.touch;

public interface ITouchCallBack {

    /**
     * 是否可以处理触发事件
     */
    public boolean canProcessTouch(float x, float y);

}
