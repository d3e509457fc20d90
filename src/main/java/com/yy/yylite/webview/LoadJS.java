/*
 * Marker annotation for methods, kept at runtime so reflection can find the annotated methods.
 */
package com.yy.yylite.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface LoadJS {
}
