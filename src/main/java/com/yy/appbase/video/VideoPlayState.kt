package com.yy.appbase.video

// 视频播放回调状态
enum class VideoPlayState {
    PREPARING,   // 数据源准备，比如 播放地址获取成功
    READY,      // 视频已渲染到界面
    BUFFERING,   // 缓冲数据中
    PLAYING,     // 开始播放
    PAUSED,      // 暂停播放
    RESUME,     // 播放器重新恢复播放
    STOPPED,   // 播放结束
    COMPLETE,      // 播放结束
    /**
     * Unlike STOPPED and COMPLETE, this reports that the player itself is destroyed.
     */
    ENDED,       // 播放器销毁
    ERROR        // 播放异常
}
