/*
 * Holds one user's noble data in static fields only, so the process has a single shared copy that
 * the last writer overwrites.
 */
package com.yy.live.module.noble.model;

/**
 * <p> 个人贵族信息</p>
 */
public class EntUserNobleInfo {
    public static String nick = "";
    public static long uid;
    public static int level;
    public static long topCid;
    public static long subCid;
    public static int renewNum;
    public static String nowTime = "0";
    public static String overTime = "0";
    public static int actNobleWarnExp;
    public static int actNobleType;
    public static int isOverdue;
}
