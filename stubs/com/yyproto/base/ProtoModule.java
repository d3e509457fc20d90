// Stand-in for a module of the protocol SDK (login, session, service channel): it keeps the
// listeners that watch it, hands each event it raises to all of them, and records the requests it
// was sent.
package com.yyproto.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtoModule {
    private final CopyOnWriteArrayList<ProtoListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProtoRequest> sent = new ArrayList<>();
    private int seq;

    public void watch(ProtoListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void revoke(ProtoListener listener) {
        listeners.remove(listener);
    }

    public void registerHandler(ProtoListener listener) {
        watch(listener);
    }

    /** Hands event to every listener. */
    public void emit(ProtoEvent event) {
        for (ProtoListener l : listeners) {
            l.onEvent(event);
        }
    }

    /** Sends req; returns its sequence number (> 0). */
    public synchronized int sendRequest(ProtoRequest req) {
        sent.add(req);
        int id = ++seq;
        onRequest(req);
        return id;
    }

    public int send(ProtoRequest req) {
        return sendRequest(req);
    }

    /** The requests sent so far, oldest first. */
    public synchronized List<ProtoRequest> getSentRequests() {
        return new ArrayList<>(sent);
    }

    /** Answers a request; the modules that have a server side override this. */
    protected void onRequest(ProtoRequest req) {
    }
}
