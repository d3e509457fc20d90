package com.yy.appbase.live.data;

/**
 * 直播条目
 */
public interface IChannelItem {
    //用户唯一标识
    long getUid();
    //主频道号
    long getSid();
    //子频道号
    long getSSid();
}
