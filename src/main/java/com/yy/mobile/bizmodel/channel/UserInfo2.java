/*
 * Holds user profile fields as raw byte arrays in a map keyed by the KEY_ string constants, such
 * as nick or birthday. Reads go through getValue, while getInfoMap exposes the same map for direct
 * access or modification.
 */
package com.yy.mobile.bizmodel.channel;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UserInfo2 {
    public static final String KEY_ID = "id";
    public static final String KEY_NICK = "nick";
    public static final String KEY_SEX = "sex";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_AREA = "area";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_INTRO = "intro";
    public static final String KEY_JIFEN = "jifen";
    public static final String KEY_YYNO = "yyno";
    public static final String KEY_LOGO_INDEX = "logo_index";
    public static final String KEY_CUSTOM_LOGO = "custom_logo";
    public static final String KEY_HD_LOGO_100 = "hd_logo_100";
    public static final String KEY_HD_LOGO_144 = "hd_logo_144";
    public static final String KEY_HD_LOGO_640 = "hd_logo_640";
    public static final String KEY_STAGE_NAME = "stage_name";

    private Map<String, byte[]> infoMap;

    public UserInfo2(Map<String, byte[]> infoMap) {
        // A null map is replaced by an empty HashMap, which lets getInfoMap be marked @NonNull; a
        // non-null map is kept by reference.
        if (null != infoMap) {
            this.infoMap = infoMap;
        } else {
            this.infoMap = new HashMap<>();
        }
    }

    @NonNull
    public Map<String, byte[]> getInfoMap() {
        return infoMap;
    }

    /**
     * Unlike the sparse holders, a missing key returns null here, with no empty-array fallback.
     */
    public byte[] getValue(String key) {
        return infoMap.get(key);
    }
}
