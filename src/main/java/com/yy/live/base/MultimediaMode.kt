package com.yy.live.base

/**
 * 双向视频模块模式
 *
 */
enum class MultimediaMode {
    /**
     * 视频模式
     */
    VIDEO,
    /**
     * 音频模式
     */
    AUDIO
}
