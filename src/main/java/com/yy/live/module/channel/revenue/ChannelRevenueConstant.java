/*
 * Shared string keys for revenue data, plus one mutable static width.
 */
package com.yy.live.module.channel.revenue;

public class ChannelRevenueConstant {
    public static final String HEAD_URL = "headUrl";
    public static final String ACT_ID = "actId";
    public static final String MEDAL_URL = "medalUrl"; //用户勋章url
    public static final String MEDAL_ID = "medalId"; //勋章id


    /**
     * Static and writable, shared by every user of this class; starts at 0.
     */
    public static int actWidth = 0;    //活动模块window 宽度
}
