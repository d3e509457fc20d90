/*
 * Marker annotation for parameters, kept in class files but not visible through reflection at
 * runtime.
 */
package com.yy.appbase.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface WebViewGravity {}
