/*
 * String key constants whose values equal their own field names.
 */
package com.yy.live.base;

public class ProtocolDataKeyDef {
    public static final String UserMedalWallKey = "UserMedalWallKey";
    public static final String AnchorMedalWallKey = "AnchorMedalWallKey";

}
