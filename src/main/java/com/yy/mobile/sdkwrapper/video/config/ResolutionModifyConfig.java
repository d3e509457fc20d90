/*
 * Mutable bundle of a target resolution, code-rate and frame-rate ranges, an encoder type and
 * free-form encoder params. isValid checks only the numbers.
 */
package com.yy.mobile.sdkwrapper.video.config;

import com.garvato.core.media.VideoCodecType;

public class ResolutionModifyConfig {
    public int width;
    public int height;
    public int minCodeRate;
    public int maxCodeRate;
    public int minFrameRate;
    public int maxFrameRate;
    /**
     * This default is replaced by whatever the constructor receives, null included.
     */
    public VideoCodecType videoEncoderType = VideoCodecType.HARD_CODEC_H264;
    public String encoderParams;

    public ResolutionModifyConfig(int width, int height, int minCodeRate, int maxCodeRate, int minFrameRate, int maxFrameRate, VideoCodecType videoEncoderType, String encoderParams) {
        this.width = width;
        this.height = height;
        this.minCodeRate = minCodeRate;
        this.maxCodeRate = maxCodeRate;
        this.minFrameRate = minFrameRate;
        this.maxFrameRate = maxFrameRate;
        this.videoEncoderType = videoEncoderType;
        this.encoderParams = encoderParams;
    }

    public boolean isValid() {
        // Needs a positive size, positive minimums, and each maximum at least its minimum. For
        // example, 720x1280 with codes 800..800 and frames 15..30 passes, while maxFrameRate 10
        // with minFrameRate 15 fails. The encoder type and params are not checked.
        return width > 0 && height > 0 && minCodeRate > 0 && maxCodeRate >= minCodeRate && minFrameRate > 0 && maxFrameRate >= minFrameRate;
    }

    @Override
    public String toString() {
        return "ResolutionModifyConfig{" +
                "width=" + width +
                ", height=" + height +
                ", minCodeRate=" + minCodeRate +
                ", maxCodeRate=" + maxCodeRate +
                ", minFrameRate=" + minFrameRate +
                ", maxFrameRate=" + maxFrameRate +
                ", videoEncoderType=" + videoEncoderType +
                ", encoderParams=" + encoderParams +
                '}';
    }
}
