package com.yy.mobile;

import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yyproto.base.bga;
import com.yyproto.base.BaseProtoEvent;

/**
 * Short access to the SDK's handler registry: aoc.iqf().iqg(handler) adds a handler; as a listener
 * of the SDK's modules it hands their events to the registry's handlers.
 */
public final class aoc extends bga {
    private static final aoc INSTANCE = new aoc();

    private aoc() {
    }

    public static aoc iqf() {
        return INSTANCE;
    }

    public void iqg(YYHandler handler) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().add(handler);
    }

    @Override
    public void iqk(BaseProtoEvent event) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().onEvent(event);
    }

    public void iqh(YYHandler handler) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().remove(handler);
    }
}
