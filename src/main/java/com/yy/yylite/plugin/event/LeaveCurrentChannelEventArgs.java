package com.yy.yylite.plugin.event;

/**
 * @description:    离开当前频道的广播
 */
public final class LeaveCurrentChannelEventArgs {
}
