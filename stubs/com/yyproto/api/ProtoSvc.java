// Stand-in for the protocol SDK's service channel module (com.yyproto.api.ProtoSvc). The channel is
// ready (state 2) once the SDK is started; every new listener is told the current state (posted). A
// subscription of service ids is answered with those ids as subscribed; a request taken is answered
// 0, as the SDK does; the task service's requests go to TaskServiceStandIn, the video recommend
// and anchor works requests to VideoRecommendServiceStandIn, the unify config requests to UnifyConfigServiceStandIn,
// the reports to ReportServiceStandIn,
// the other data requests (the live room's ent protocol)
// to EntServiceStandIn, the room's texts to ChannelRoomStandIn.
package com.yyproto.api;

import android.os.Handler;
import android.os.Looper;

import com.yyproto.b.ServiceEvents;
import com.yyproto.base.ProtoListener;
import com.yyproto.base.ProtoRequest;

import java.util.ArrayList;
import java.util.List;

public class ProtoSvc extends ProtoService {
    public static final int STATE_READY = 2;

    private int state = 0;

    public int getState() {
        return state;
    }

    /** The service channel connects: every listener is told the new state. */
    public void setState(int state) {
        this.state = state;
        emit(new ServiceEvents.ChannelStateEvent(state));
        BulliteMessages.SvcStateEvent e = new BulliteMessages.SvcStateEvent();
        e.state = state;
        emit(e);
    }

    @Override
    public void watch(final ProtoListener listener) {
        super.watch(listener);
        if (listener != null && state != 0) {
            // Told on the main thread afterwards, as the SDK's callbacks arrive, not inside watch.
            final int current = state;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(new ServiceEvents.ChannelStateEvent(current));
                    BulliteMessages.SvcStateEvent e = new BulliteMessages.SvcStateEvent();
                    e.state = current;
                    listener.onEvent(e);
                }
            });
        }
    }

    /** The channel answers 0 for a request it has taken, as the SDK does (callers read 0 as subscribed, sent). */
    @Override
    public int sendRequest(ProtoRequest req) {
        super.sendRequest(req);
        return 0;
    }

    /** Hands data of service appId to the listeners, as the service channel pushes it. */
    public void deliver(int appId, byte[] data) {
        BulliteMessages.SvcDataEvent e = new BulliteMessages.SvcDataEvent();
        e.appId = appId;
        e.svcType = appId;
        e.data = data;
        emit(e);
    }

    @Override
    protected void onRequest(ProtoRequest req) {
        if (req instanceof SvcRequests.SvcDataRequest) {
            StreamServiceStandIn.answer(this, req);
            return;
        }
        if (com.yyproto.base.ChannelRoomStandIn.answer(this, req)) {
            return;
        }
        if (req instanceof com.yyproto.base.SvcRequest.SendDataReq
                && (TaskServiceStandIn.answer(this, req) || VideoRecommendServiceStandIn.answer(this, req)
                || UnifyConfigServiceStandIn.answer(this, req) || ReportServiceStandIn.answer(this, req))) {
            return;
        }
        if (req instanceof com.yyproto.base.SvcRequest.SendDataReq) {
            EntServiceStandIn.answer(this, req);
            return;
        }
        String name = req.getName();
        boolean sub = name.equals("SubscribeReq") || name.equals("SubscribeRequest");
        boolean unsub = name.equals("UnsubscribeReq") || name.equals("CancelSubscribeReq")
                || name.equals("UnsubscribeRequest");
        if (!sub && !unsub) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (Object a : req.getArgs()) {
            if (a instanceof int[]) {
                for (int v : (int[]) a) ids.add(v);
            } else if (a instanceof Number) {
                ids.add(((Number) a).intValue());
            }
        }
        if (sub) {
            SvcEvent.SubscribeRes res = new SvcEvent.SubscribeRes();
            res.successTypes = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) res.successTypes[i] = ids.get(i);
            emit(res);
        }
    }
}
