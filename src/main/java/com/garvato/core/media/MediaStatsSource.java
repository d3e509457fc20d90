/*
 * Read access to playback statistics such as timing, frame size, bitrate, network quality, decode
 * and buffer counters, with setters only for code rate and network type.
 */
package com.garvato.core.media;

public interface MediaStatsSource {
    /**
     * 当前帧率
     */
    int getFrameRate();

    long getStartTime();
    long getEndTime();
    long getDuration();

    int getWidth();
    int getHeight();

    int getBitrate();

    /**
     * The code rate, both bitrate bounds and network type are boxed Integers, so they can be null
     * where the int getters cannot.
     */
    Integer getCodeRate();

    Integer getMaxBitrate();

    Integer getMinBitrate();

    int getPacketLoss();

    int getJitter();

    int getRtt();

    /**
     * 已解码帧数
     */
    int getDecodeFrames();

    /**
     * 丢帧总数
     */
    int getDroppedFrames();

    Integer getNetworkType();

    int getBufferCount();

    int getBufferTime();

    void setCodeRate(int codeRate);

    void setNetworkType(int networkType);
}
