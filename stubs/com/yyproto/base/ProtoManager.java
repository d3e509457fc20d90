// Stand-in for the protocol SDK's entry (com.yyproto.base.ProtoManager): it holds the SDK's modules
// (login, channel session, service channel) and starts them. One instance, shared with the api
// package's ProtoManager.
package com.yyproto.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yyproto.api.ProtoService;
import com.yyproto.api.ProtoSession;
import com.yyproto.api.ProtoSvc;

public class ProtoManager {
    private final LoginModule login = new LoginModule();
    private final ProtoSession session = new ProtoSession();
    private final ProtoSvc svc = new ProtoSvc();
    private Context context;
    private String bizName = "";
    private int appId;
    private boolean started;

    protected ProtoManager() {
    }

    private static final class Holder {
        static final com.yyproto.api.ProtoManager INSTANCE = new com.yyproto.api.ProtoManager();
    }

    public static ProtoManager getInstance() {
        return Holder.INSTANCE;
    }

    public static ProtoManager instance() {
        return Holder.INSTANCE;
    }

    protected static com.yyproto.api.ProtoManager shared() {
        return Holder.INSTANCE;
    }

    /** Starts the SDK: the service channel connects and is ready. */
    public synchronized void init(Context context, String bizName, int appId) {
        this.context = context;
        this.bizName = bizName;
        this.appId = appId;
        if (!started) {
            started = true;
            // The service channel connects in the background: its ready state is reported once
            // the current work on the main thread is done, as a server's answer would be. On
            // connect the SDK logs in anonymously by itself, so that a guest has a uid of its own.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    login.sendRequest(new LoginRequest.AnonymousLoginReq());
                    svc.setState(ProtoSvc.STATE_READY);
                }
            });
        }
    }

    public boolean isStarted() {
        return started;
    }

    public int getAppId() {
        return appId;
    }

    public String getBizName() {
        return bizName;
    }

    public LoginModule getLogin() {
        return login;
    }

    public ProtoSession getSession() {
        return session;
    }

    public ProtoSession session() {
        return session;
    }

    public ProtoModule getSessionManager() {
        return session;
    }

    public ProtoModule getSessionModule() {
        return session;
    }

    public ProtoSvc getSvc() {
        return svc;
    }

    public ProtoService getService() {
        return svc;
    }
}
