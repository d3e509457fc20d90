package com.yy.mobile;

import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;

/**
 * Short access to the SDK's handler registry: aoc.iqf().iqg(handler) adds a handler.
 */
public final class aoc {
    private static final aoc INSTANCE = new aoc();

    private aoc() {
    }

    public static aoc iqf() {
        return INSTANCE;
    }

    public void iqg(YYHandler handler) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().add(handler);
    }

    public void iqh(YYHandler handler) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().remove(handler);
    }
}
