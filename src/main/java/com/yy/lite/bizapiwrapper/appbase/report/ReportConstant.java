/*
 * Constants for content reports: a text prefix, source codes, string keys and nested classes that
 * group int codes by content type, upload type, channel, style and content kind. Each nested group
 * starts at 1, so values from different groups overlap; Channel.PHOTO and UpLoadType.PHOTO both
 * equal 2. Compare a value only against codes from the same group. The COMMON_REPORT_CHID codes
 * form a separate series, in which the first four reuse Channel values and the rest are literals.
 */
package com.yy.lite.bizapiwrapper.appbase.report;

public class ReportConstant {


    public static final String REPORT_PREFIX_DUANPAI = "rpt&RA@";

    /**
     * Source codes run from 0 to 2, and 0 is the catch-all for any other source.
     */
    public static final int FROM_OTHER = 0;
    public static final int FROM_AYSNCVIDEO_HOMEPAGE = 1; //异步视频首页
    public static final int FROM_AYSNCVIDEO_DETAILPAGE = 2;//异步视频详情页

    public static final String KEY_REPORT_EXT = "report_ext";
    public static final String KEY_FROM = "from";
    public static final String KEY_IS_FULL_SCREEN = "isFullScreen";
    public static final String KEY_SHARE_COUNT = "shareCount";
    public static final String KEY_INFO = "info";

    /**
     * 内容类型
     */
    public static class Type{
        /**
         * Type has only the two codes 1 and 2. ContentType below is a separate, longer series, and
         * its 1 and 2 mean different kinds.
         */
        public static final int TEXT = 1;
        public static final int IMG_TEXT_MIX = 2;
    }

    public static class UpLoadType{
        public static final int TEXT = 1;
        public static final int PHOTO = 2;
        public static final int AUDIO = 3;
        public static final int VIDEO = 4;
        public static final int MOMENT = 5;
    }

    /**
     * 投诉渠道定义
     */
    public static class Channel{
        public static final int TIEBA = 1;
        public static final int PHOTO = 2;
        public static final int SHENQU = 3;
        public static final int CLIENT = 4;
        public static final int DUANPAI = 5;
        public static final int PC_CLIENT = 6;
    }

    public static class Style{
        public static final int POLITICS = 1;
        public static final int VULGAR = 2;
        public static final int ADVERTISEMENT = 3;
        public static final int ABUSE = 4;
        public static final int OTHER = 5;
        public static final int SOUND = 6;
        public static final int FRAUD = 7;
    }

    public static class ContentType{
        public static final int TIEBA = 1;
        public static final int PHOTO = 2;
        public static final int VIDEO = 3;
        public static final int LIVING = 4;
        public static final int COMMENT = 5;
        public static final int DANMU = 6;
        public static final int MOMENT = 7;
        public static final int IM_CONTENT = 8;
    }

    /**
     * 投诉小渠道定义
     */
    public static final int COMMON_REPORT_CHID_TIEBA = Channel.TIEBA;//贴吧
    /**
     * Like the TIEBA entry above, these three take their values from Channel, so they stay 2, 3
     * and 4 only as long as Channel.PHOTO, SHENQU and CLIENT do.
     */
    public static final int COMMON_REPORT_CHID_ALBUM = Channel.PHOTO;//相册
    public static final int COMMON_REPORT_CHID_SHERQU = Channel.SHENQU;//神区
    public static final int COMMON_REPORT_CHID_MOBILELIVE = Channel.CLIENT;//客户端
    /**
     * The literals 5 and 6 equal Channel.DUANPAI and Channel.PC_CLIENT numerically but are not
     * linked to them. Changing Channel would leave these two unchanged.
     */
    public static final int COMMON_REPORT_CHID_TINYVIDEO = 5;//小视频
    public static final int COMMON_REPORT_CHID_PC = 6;//PC
    public static final int COMMON_REPORT_CHID_ENTLIVE = 7;//娱乐频道
    public static final int COMMON_REPORT_CHID_ESPORT = 8;//电竞频道
    /**
     * This code, 9, carries the same trailing note as ENTLIVE (7), but the two are distinct codes
     * and must not be swapped.
     */
    public static final int COMMON_REPORT_CHID_ENTERTAINMENT = 9; // 娱乐频道
    public static final int COMMON_REPORT_CHID_UNKOWN = 10;//未知类型
    public static final int COMMON_REPORT_CHID_GAME = 11; // 游戏频道
    public static final int COMMON_REPORT_CHID_MAKEFRIENDS = 12;//一对一交友
    public static final int COMMON_REPORT_CHID_EDUCATION = 13; // 教育频道
    public static final int COMMON_REPORT_CHID_SNOW = 14;  // 冰雪(冰雪聪明版)
    public static final int COMMON_REPORT_CHID_ECONOMICS = 15; // 经融(经融教育版)
    public static final int COMMON_REPORT_CHID_UNDERCOVER = 16; // 卧底频道
    public static final int COMMON_REPORT_CHID_MOMENT = 17; //精彩瞬间
    public static final int COMMON_REPORT_CHID_MOBILE = 18;
    public static final int COMMON_REPORT_CHID_REPLAY = 19;
    /**
     * Numbering jumps from 19 to 31, 32 and then 41, so these codes cannot be walked as a
     * contiguous range.
     */
    public static final int COMMON_REPORT_CHID_MOBILELIVE_NORMAL = 31;//普通直播，解封用
    public static final int COMMON_REPORT_CHID_FORBID_USER_TEXT = 32;//禁言统一渠道号定义
    public static final int COMMON_REPORT_CHID_IM_USER = 41;//IM普通用户
}
