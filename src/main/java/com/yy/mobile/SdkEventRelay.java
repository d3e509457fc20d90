package com.yy.mobile;

import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yyproto.base.ProtoEventHandler;
import com.yyproto.base.BaseProtoEvent;

/**
 * Short access to the SDK's handler registry: SdkEventRelay.getInstance().addHandler(handler) adds
 * a handler; as a listener of the SDK's modules it relays their events to the registry's handlers.
 */
public final class SdkEventRelay extends ProtoEventHandler {
    private static final SdkEventRelay INSTANCE = new SdkEventRelay();

    private SdkEventRelay() {
    }

    public static SdkEventRelay getInstance() {
        return INSTANCE;
    }

    public void addHandler(YYHandler handler) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().add(handler);
    }

    @Override
    public void handleEvent(BaseProtoEvent event) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().onEvent(event);
    }

    public void removeHandler(YYHandler handler) {
        SdkInitializer.INSTANCE.getSdkHandlerManager().remove(handler);
    }
}
