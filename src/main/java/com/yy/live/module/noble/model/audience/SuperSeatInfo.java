/*
 * Extends AudienceInfo with super-seat display data: a channel-display flag, a list id, an honour
 * score and a display time, plus two negative tag ids.
 */
package com.yy.live.module.noble.model.audience;

public class SuperSeatInfo extends AudienceInfo {

    // 签名栏tagid大(显示在中间, 用于VIP用户进场--仿佛是上层指定的),
    public static int SUPER_SEAT_AUDIENCE_TEXT_ID = -4;
    public static int SUPER_SEAT_TEXT_ID = -3;
    //是否在国探显示：0一般，1国探
    public int showInChn;
    //榜单ID
    public String jifen;
    //积分（荣誉值）
    public long honour;
    //显示时长
    public int showTime;
}
