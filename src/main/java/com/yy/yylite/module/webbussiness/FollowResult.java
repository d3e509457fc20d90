/*
 * Plain data holder pairing an integer result with an error message.
 */
package com.yy.yylite.module.webbussiness;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class FollowResult {
    public int result;
    public String error;
}
