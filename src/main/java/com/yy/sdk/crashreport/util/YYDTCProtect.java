package com.yy.sdk.crashreport.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于标记DTC行为.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface YYDTCProtect {
}
