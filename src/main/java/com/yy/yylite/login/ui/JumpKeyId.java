/*
 * Holds three public string key constants shared by the login UI; it has no behavior.
 */
package com.yy.yylite.login.ui;

public class JumpKeyId {

    public static final String KEY_YY_NUMBER = "key_yy_number";

    public static final String KEY_FINISH_ALL = "key_finish_all";

    public static final String KEY_POP_TO_ROOT = "key_pop_to_root";
}
