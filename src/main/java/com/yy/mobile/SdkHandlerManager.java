package com.yy.mobile;

import com.yyproto.base.ProtoEvent;
import com.yyproto.base.ProtoListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers that receive the protocol SDK's events: each event goes, as a message of its event
 * type, to every handler that takes that type.
 */
public class SdkHandlerManager implements ProtoListener {
    private final CopyOnWriteArrayList<YYHandler> handlers = new CopyOnWriteArrayList<>();

    public void add(YYHandler handler) {
        if (handler != null) {
            handlers.addIfAbsent(handler);
        }
    }

    public void remove(YYHandler handler) {
        handlers.remove(handler);
    }

    public void addHandler(YYHandler handler) {
        add(handler);
    }

    public void removeHandler(YYHandler handler) {
        remove(handler);
    }

    public boolean contains(YYHandler handler) {
        return handlers.contains(handler);
    }

    /** Sends event as message id to the handlers that take it. */
    public void notify(int id, Object event) {
        for (YYHandler h : handlers) {
            if (h.canHandleMessage(id)) {
                h.sendMessage(h.obtainMessage(id, event));
            }
        }
    }

    @Override
    public void onEvent(ProtoEvent event) {
        notify(event.getEventType(), event);
    }
}
