/*
 * Marks a type with a name and a handler class; CLASS retention keeps it in class files but not at
 * runtime.
 */
package com.yy.yylite.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface JS {

    String name();

    Class handlerClass();
}
