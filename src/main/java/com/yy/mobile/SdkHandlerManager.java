package com.yy.mobile;

import com.yyproto.base.ProtoEvent;
import com.yyproto.base.ProtoListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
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

    /**
     * Events already handed to the handlers. A module may reach this registry through two of its
     * listeners (the registry itself and SdkEventRelay, which forwards to it); each event is
     * dispatched once. Weak keys: an event is forgotten once the SDK drops it.
     */
    private final Set<ProtoEvent> dispatched = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<ProtoEvent, Boolean>()));

    @Override
    public void onEvent(ProtoEvent event) {
        if (!dispatched.add(event)) {
            return;
        }
        notify(event.getEventType(), event);
    }
}
