/*
 * Reports the outcome of a user edit as a single int code, one of the RES_MOD constants.
 */
package com.yy.yylite.user.event;

public class RequestEditUserEventArgs {

    /**
     * Success is 0 and an illegal parameter is a positive 1, so a sign test alone cannot tell
     * success from failure.
     */
    public static final int RES_MOD_SUCCESS = 0;// 修改成功
    public static final int RES_MOD_NET_BRO = -1;// 网络断开
    public static final int RES_MOD_ILLEGAL = 1;// 非法参数
    public static final int RES_MOD_SENSITIVE_WORD = -2;// 敏感词汇
    public static final int RES_MOD_NOT_SUP = -3;// 不支持该平台的修改

    private final int resCode;

    public RequestEditUserEventArgs(int resCode) {
        this.resCode = resCode;
    }

    public int getResCode() {
        return resCode;
    }
}
