/*
 * A pair of channel items, read as first and second.
 */
package com.yy.appbase.live.data;

/**
 * 直播双条目
 */
public interface IDoubleItem {
    IChannelItem getFirst();
    IChannelItem getSecond();
}
