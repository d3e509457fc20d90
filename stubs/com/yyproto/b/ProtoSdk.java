// Stand-in for the protocol SDK's entry (com.yyproto.b.ProtoSdk): getInstance() the instance, init
// starts it with a config, getLogin() login, getSession() session, getSvc() service channel,
// getReport() report module.
package com.yyproto.b;

import android.content.Context;

import com.yyproto.api.ProtoSvc;
import com.yyproto.base.LoginModule;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoModule;
import com.yyproto.base.ProtoSession;

public final class ProtoSdk {
    private static final ProtoSdk INSTANCE = new ProtoSdk();
    private final ProtoModule report = new ProtoModule();

    private ProtoSdk() {
    }

    public static ProtoSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ProtoConfig.StartConfig config) {
        String biz = config.businessName == null ? "" : new String(config.businessName);
        ProtoManager.getInstance().init(context, biz, ProtoManager.getInstance().getAppId());
    }

    public LoginModule getLogin() {
        return ProtoManager.getInstance().getLogin();
    }

    public ProtoSession getSession() {
        return ProtoManager.getInstance().getSession();
    }

    public ProtoSvc getSvc() {
        return ProtoManager.getInstance().getSvc();
    }

    public ProtoModule getReport() {
        return report;
    }
}
