/*
 * Sorts gifts into paid, free and other categories, and maps the numeric pay type and business
 * code of a gift record onto one category. The constants are grouped by position: paid kinds sit
 * between PAID_ALL and PAID_ALL_END, free kinds between FREE_ALL and FREE_ALL_END, and PACKAGE,
 * WEEK_STAR and FLOWER come after. BaseGiftInfo.getGiftType delegates to convertType, while its
 * subclasses return a fixed constant instead.
 */
package com.yy.live.module.gift.info;

/**
 * 分类礼物类型
 */
public enum GiftType {
    //未知类型
    UNKNOWN,

    //付费礼物开始
    PAID_ALL,         //付费礼物所有分类

    PAID_COMMON,       //普通
    PAID_2,            //二级礼物
    PAID_SHENQU,       //甄爱 深圳特权
    PAID_BIG,          //大型动画
    PAID_AR,           //ar礼物
    PAID_VOICE,        //播3答1  或者 点歌
    PAID_NOBLE,        //贵族
    PAID_GAME,         //宠物游戏
    PAID_DISAPPEAR,    //酷宝定向
    PAID_FU,           //福倍礼物
    PAID_TURNTABLE,    //转盘
    PAID_LUCKY,        //幸运
    PAID_OTHER,

    /**
     * Boundary marker; convertType never returns it, nor PAID_ALL, FREE_ALL, FREE_ALL_END,
     * PACKAGE, WEEK_STAR or FLOWER.
     */
    PAID_ALL_END,     //分割付费和免费项目

    //免费礼物
    FREE_ALL,    //免费礼物所有分类
    FREE_COMMON_DISABLE,   //点头
    FREE_ACTIVITY,         //点赞
    FREE_FIRST,            //浪漫花火
    FREE_NEW,               //新人礼物
    FREE_COMMON,       //免费普通
    FREE_WEEKUSED,     //周星
    FREE_ZHENAI,    //旧玩法
    FREE_PK,       //PK礼物
    FREE_DISAPPEAR,
    FREE_VOICE,     //答一送一
    FREE_OTHER,
    FREE_ALL_END,
      
    //计费礼物开始
    PACKAGE,  //背包
    WEEK_STAR,  //周星


    FLOWER;


    /**
     * payType 1 selects the paid table and 2 the free table; any other payType yields UNKNOWN
     * whatever the business. A code with no case falls to PAID_OTHER or FREE_OTHER: convertType(1,
     * 9) gives PAID_OTHER because the paid table has no case 9, convertType(2, 9) gives
     * FREE_VOICE, and convertType(3, 0) gives UNKNOWN.
     */
    public static GiftType convertType(int payType, int business) {
        GiftType t = UNKNOWN;
        if (payType == 1){
            switch (business) {
                case 0:
                    t = PAID_COMMON;
                    break;
                case 1:
                    t = PAID_SHENQU;
                    break;
                case 2:
                    t = PAID_2;
                    break;
                case 3:
                    t = PAID_BIG;
                    break;
                case 4:
                    t = PAID_AR;
                    break;
                case 5:
                    t = PAID_VOICE;
                    break;
                case 6:
                    t = PAID_NOBLE;
                    break;
                case 7:
                    t = PAID_GAME;
                    break;
                case 8:
                    t = PAID_DISAPPEAR;
                    break;
                case 10:
                    t = PAID_FU;
                    break;
                case 11:
                    t = PAID_TURNTABLE;
                    break;
                case 12:
                    t = PAID_LUCKY;
                    break;
                default:
                    t = PAID_OTHER;
                    break;
            }
        }else if (payType == 2) {
            switch (business) {
                case 0:
                    t = FREE_COMMON_DISABLE;
                    break;
                case 1:
                    t = FREE_ACTIVITY;
                    break;
                case 2:
                    t = FREE_FIRST;
                    break;
                case 3:
                    t = FREE_WEEKUSED;
                    break;
                case 4:
                    t = FREE_ZHENAI;
                    break;
                case 5:
                    t = FREE_PK;
                    break;
                case 6:
                    t = FREE_NEW;
                    break;
                case 7:
                    t = FREE_COMMON;
                    break;
                case 8:
                    t = FREE_DISAPPEAR;
                    break;
                case 9:
                    t = FREE_VOICE;
                    break;
                default:
                    t = FREE_OTHER;
                    break;
            }
        }
        return t;
    }

    /**
     * Returns a literal equal to the 32 constants declared above, so adding or removing a constant
     * means changing this number too.
     */
    public static int size() {
        return 32;
    }
}
