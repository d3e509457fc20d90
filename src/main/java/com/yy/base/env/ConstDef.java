/*
 * Package-wide mutable string defaults: package name, log directory and main-process log file
 * suffix.
 */
package com.yy.base.env;

public class ConstDef {
    public static String DEFAULT_PACKAGE_NAME = "com.yy.yylite";
    public static String LOG_DIR = "logs";
    public static String MAIN_PROCESS_LOG_NAME_SUFFIX = "logs.txt";
}
