/*
 * Marker annotation for parameters, recorded in class files but not readable through reflection at
 * runtime.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface WebViewGravity {
}
