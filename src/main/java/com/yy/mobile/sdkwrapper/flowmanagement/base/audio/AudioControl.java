package com.yy.mobile.sdkwrapper.flowmanagement.base.audio;

/**
 * openAudio and closeAudio act on all audio; the ByUid variants act on one user's audio.
 */
public interface AudioControl {

    /**
     * 是否订阅默认音频流
     * @param enable true，则订阅默认音频流；false：不订阅。
     */
    void enableAutoSubscribeAudio(boolean enable);


    /**
     * 打开全局音频
     */
    void openAudio();

    /**
     * 根据uid打开音频
     */
    void openAudioByUid(long uid);

    /**
     * 关闭音频流
     */
    void closeAudio();

    /**
     * 根据uid关闭音频
     */
    void closeAudioByUid(long uid);

    /**
     * 音频流是否已经被关闭
     * @return true : 音频流已经被关闭； false: 音频流没有被关闭。
     */
    boolean isAudioMute();

    /**
     * 开启或关闭渲染音量显示
     * @param enable true：启动； false: 关闭；
     */
    void enableRenderVolumeDisplay(boolean enable);

    /**
     * 获取当前拉流能量强度值
     */
    int getCurrentVirtualSpeakerVolume();

    /**
     * 订阅全局音频
     */
    void subscribeAudio();
}
