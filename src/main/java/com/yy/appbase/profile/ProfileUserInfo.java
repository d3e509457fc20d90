/*
 * Holds one user's or anchor's profile as plain public fields, next to the string keys under which
 * profile values appear in a key-value map. The class contains no parsing code: it only stores
 * values and, through toString, renders them as text. It implements Serializable, so every
 * instance field here is part of its serialized form.
 */
package com.yy.appbase.profile;

import java.io.Serializable;

public class ProfileUserInfo implements Serializable {
    /* userinfo result key */
    public static final String USERINFO_TYPE	    = "type" ;
    public static final String USERINFO_ANCHOR_NAME = "anchorName";
    public static final String USER_ID  = "uid" ;
    public static final String USERINFO_ANCHOR_LEVEL = "acrLevel" ;
    public static final String USERINFO_ANCHOR_CUR_VALUE = "acrCurrent" ;
    public static final String USERINFO_ANCHOR_NEXT_VALUE = "acrNext" ;
    public static final String USERINFO_ENT_LEVEL = "entLevel" ;
    public static final String USERINFO_ENT_CUR_VALUE = "entCurrent" ;
    public static final String USERINFO_ENT_NEXT_VALUE = "entNext" ;
    public static final String USERINFO_SIGNED_CH = "signch";
    public static final String USERINFO_SIGNED_LONGCH = "long_signch";
    public static final String USERINFO_LIVING_SUBCHID = "subCid";
    public static final String USERINFO_LIVING_TOPCHID = "topCid";
    public static final String USERINFO_LIVINGROOM_LONGID = "long_roomid";

    public static final String USERINFO_ROOMID = "roomid";

    public static final String USERINFO_MY_FLLOW_NUM = "follows" ;
    public static final String USERINFO_ANCHOR_ISLIVING = "isliving" ;
    public static final String USERINFO_BRIEF = "brief" ;

    public static final String VIDEO = "video";

    public static final String LIVING_TEMPLATE = "liveTemplate";
    public static final String LIVING_LIVETYPE = "liveType";
    public static final String LIVING_SPEEDTPl = "speedTpl";
    public static final String LIVING_SIZERATIO = "sizeRatio";
    public int sizeRatio;
    public int speedTpl;
    public int userType;
    public int level;
    public int anthorLv;
    public int currentLv;
    public int nextLv;
    public int anthorCurrentLv;
    public int anthorNextLv;
    public String artName = "";
    public String nickName = "";
    public String signCh = "";
    public String signChLong = "";
    /**
     * Unlike the other text fields, liveTemplate starts as null, not as an empty string, so check
     * it before use.
     */
    public String liveTemplate;
    public String videoUrl = "";
    public String artIntroduce = "";
    public int gender  = 0;
    public int careNum;
    public int isLiving;
    /**
     * Numeric fields default to 0, so a zero topId, subId or roomId cannot be told apart from a
     * value that was never set.
     */
    public long topId = 0L;
    public long subId = 0L;
    public long roomId = 0L;
    public long roomIdLong = 0L;


    public long uid;
    public int liveType;

    /**
     * Codes 1 and 0 for userType; since int fields start at 0, a fresh object already reads as
     * USER.
     */
    public static class UserType {
        public static final int ANTHOR = 1;
        public static final int USER = 0;
    }

    @Override
    public String toString() {
        // Labels the text EntUserInfo and leaves out liveTemplate and liveType, so those two never
        // appear in the output.
        return "EntUserInfo{" +
                "uid=" + uid +
                ", userType=" + userType +
                ", level=" + level +
                ", anthorLv=" + anthorLv +
                ", currentLv=" + currentLv +
                ", nextLv=" + nextLv +
                ", anthorCurrentLv=" + anthorCurrentLv +
                ", anthorNextLv=" + anthorNextLv +
                ", artName='" + artName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", signCh='" + signCh + '\'' +
                ", signChLong='" + signChLong + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", artIntroduce='" + artIntroduce + '\'' +
                ", gender=" + gender +
                ", careNum=" + careNum +
                ", isLiving=" + isLiving +
                ", topId=" + topId +
                ", subId=" + subId +
                ", roomId=" + roomId +
                ", roomIdLong=" + roomIdLong +
                ", speedTpl=" + speedTpl +
                ", sizeRatio=" + sizeRatio +
                '}';
    }
}
