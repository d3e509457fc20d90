/*
 * Integer keys under which reqModifyImUser stores each profile field's bytes.
 */
package com.yy.mobile.sdkwrapper.yylive;

public interface ImUserKeys {
    int KEY_NICK = 2;
    int KEY_GENDER = 5;
    int KEY_AGE = 3;
    int KEY_SIGNATURE = 54;
    int KEY_BIRTHDAY = 8;
    int KEY_LOGO_INDEX = 9;
    int KEY_JIFEN = 10;
    int KEY_INTRO = 56;
}
