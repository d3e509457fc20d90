/*
 * Integer codes for the kind of device that created a channel; TYPE_NONE, -1, means no type.
 */
package com.yy.appbase.data.live;

/**
 * 频道创建设备类型。
 */
public class ChannelDeviceType {
    public static final int TYPE_NONE = -1;
    /**
     * 手机创建的直播频道。
     */
    public static final int TYPE_PHONE = 1;
    /**
     * PC创建的直播频道
     */
    public static final int TYPE_PC = 4;
    /**
     * 未知设备创建的频道。
     */
    public static final int TYPE_UNKNOWN = 8;
}
