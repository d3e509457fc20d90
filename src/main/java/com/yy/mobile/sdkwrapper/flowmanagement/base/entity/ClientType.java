package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * What the anchor broadcasts from, as its stream's business info says (clientType).
 */
public enum ClientType {
    UNKNOWN(0),
    PC(1),
    MOBILE(2);

    public final int value;

    ClientType(int value) {
        this.value = value;
    }

    public static ClientType valueOf(int value) {
        for (ClientType t : values()) {
            if (t.value == value) return t;
        }
        return UNKNOWN;
    }
}
