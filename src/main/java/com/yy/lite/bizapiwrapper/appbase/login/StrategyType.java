/*
 * Verification strategy codes as int constants. Each nonzero value is a distinct power of two from
 * 1 to 32, so codes can be OR-ed into one mask and tested bitwise.
 */
package com.yy.lite.bizapiwrapper.appbase.login;

public interface StrategyType {
    /**
     * 不需要验证码
     */
    int NONE = 0;
    /**
     * 图片验证码
     */
    int PICCODE = 1;
    /**
     * 手机验证码
     */
    int MOBTOKEN = 2;
    /**
     * 短信类图片验证码
     */
    int HWTOKEN = 4;
    /**
     * 短信验证码
     */
    int SMSCODE = 8;
    /**
     * 滑块验证
     */
    int SLIDE = 16;
    /**
     * 短信回复验证
     */
    int SMS_UP = 32;
}
