/*
 * Plain mutable holder of login fields.
 */
package com.yy.mobile.bizmodel.login;

public class LoginParams {
    public String account;
    public String password;
    public String nickname;
    public String token;
    public int type;
    public int status;

    /**
     * Distinct powers of two, so OR-ing any of them gives a unique sum, e.g. FLAG_1 | FLAG_4 is 5.
     */
    public static  int FLAG_1 = 1;
    public static  int FLAG_2 = 2;
    public static  int FLAG_4 = 4;
    public static  int FLAG_8 = 8;
    public static  int FLAG_32 = 32;


    public static  int flags;
}
