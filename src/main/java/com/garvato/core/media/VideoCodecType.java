package com.garvato.core.media;

/**
 * The video codec of an encoder or a stream.
 */
public enum VideoCodecType {
    HARD_CODEC_H264,
    HARD_CODEC_H265,
    SOFT_CODEC_H264,
    SOFT_CODEC_H265
}
