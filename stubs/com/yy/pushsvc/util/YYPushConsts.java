// Stand-in for the push SDK's constants (com.yy.pushsvc.util.YYPushConsts).
package com.yy.pushsvc.util;

public class YYPushConsts {
    /** The folder name the SDK keeps its files under. */
    public static String getPushIdentification() { return "yypush"; }
}
