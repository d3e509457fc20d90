package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer;

/**
 * Description: 电台管理接口
 */
public interface IRadioPlayerManager {

    /**
     * 开启自动订阅电台流
     *
     * @param enable enable
     */
    void enableAutoSubscribeRadio(boolean enable);

    /**
     * 开始播放
     */
    void play();

    /**
     * 结束音频播放
     */
    void stopPlay();

    /**
     * 在退出频道场景调用，释放内存
     * 应该在{@link #stopPlay()}后调用
     */
    void releaseRadioPlayer();

    /**
     * 设置是否需要延迟拉收所有流，播放所有流
     *
     * @param needDelay 是否延迟播放，True代表需要延迟播放，反之代表立即播放
     */
    void delayPlayAudio(boolean needDelay);
}
