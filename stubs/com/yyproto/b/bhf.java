// Stand-in for the protocol SDK's entry under its obfuscated names (com.yyproto.b.bhf): mle() the
// instance, mlq starts it with a config, mli() login, mlj() session, mlm() service channel, mlk()
// report module.
package com.yyproto.b;

import android.content.Context;

import com.yyproto.api.ProtoSvc;
import com.yyproto.base.LoginModule;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.ProtoModule;
import com.yyproto.base.ProtoSession;

public final class bhf {
    private static final bhf INSTANCE = new bhf();
    private final ProtoModule report = new ProtoModule();

    private bhf() {
    }

    public static bhf mle() {
        return INSTANCE;
    }

    public void mlq(Context context, blq.blr config) {
        String biz = config.ngb == null ? "" : new String(config.ngb);
        ProtoManager.getInstance().init(context, biz, ProtoManager.getInstance().getAppId());
    }

    public LoginModule mli() {
        return ProtoManager.getInstance().getLogin();
    }

    public ProtoSession mlj() {
        return ProtoManager.getInstance().getSession();
    }

    public ProtoSvc mlm() {
        return ProtoManager.getInstance().getSvc();
    }

    public ProtoModule mlk() {
        return report;
    }
}
