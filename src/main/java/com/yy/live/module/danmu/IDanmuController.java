/*
 * Contract for driving danmu: feeding queued channel messages, tuning speed, alpha, size,
 * brightness and layout mode, and reaching the component and its on/off callback.
 */
package com.yy.live.module.danmu;

import com.yy.live.module.chat.channelmessage.ChannelMessage;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 弹幕控制接口
 */

public interface IDanmuController {

    /**
     * 设置弹幕组件是否可见
     */
    void setDanmuComponentVisibility(boolean open);
    /**
     * 更新弹幕，
     * @param messages 全部消息，根据lastIndex确定从何处取第一条消息为重点
     */
    void addDammu(ConcurrentLinkedQueue<ChannelMessage> messages);

    /**
     * 设置首要显示消息，形参为消息的index
     */
    public void setLastIndex(int lastIndex);

    /**
     * 设置弹幕运行速度
     * @param i speed
     */
    void setSpeed(int i);

    /**
     * 设置弹幕透明度
     */
    void setAlpha(int alpha);

    void updateBrightness(int brightness);

    int getBrightness();

    /**
     * 弹幕大小
     */
    void setSize(int size);

    /**
     * 设置弹幕类型
     */
    public void setDanmuModel(DanmuModel danmuType);

    IDanmuComponent getDanmuComponent();

    public IDanmuSwitchCallback getDanmuSwitchCallback();

    /**
     * Receives the new on/off state; DanmuControllerV2 shows or hides the view and stores the
     * state.
     */
    interface IDanmuSwitchCallback {
        void onDanmuSwitch(boolean open);
    }
}
