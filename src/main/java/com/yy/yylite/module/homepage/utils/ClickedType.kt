/*
 * Kinds of click result, each with a fixed integer code: 1 to 3, then 99 for Other.
 */
package com.yy.yylite.module.homepage.utils

enum class ClickedType(val value: Int) {

    /**
     * 启动播放器或者直播间
     */
    Play(1),
    /**
     * 显示视频子条
     */
    ShowVideoBar(2),
    /**
     * 隐藏视频子条
     */
    HideVideoBar(3),

    /**
     * 其它
     */
    Other(99)
}
