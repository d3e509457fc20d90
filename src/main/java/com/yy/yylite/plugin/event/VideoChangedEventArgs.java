package com.yy.yylite.plugin.event;

/**
 * @description:   频道视频切换事件
 */
public final class VideoChangedEventArgs {
}
