// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk is not served). There is no WeChat client
// to pay or sign in with, so a request is answered as the client would answer one it did not carry
// out: the entry activity of the app (<package>.wxapi.WXPayEntryActivity for a payment,
// <package>.wxapi.WXEntryActivity otherwise) is started with a "user cancelled" answer: nothing is
// ever paid. Without the client installed, sendReq fails. handleIntent reads the answer that sendReq
// put into the intent's extras (whether it answers a payment, its error code and transaction).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    /** The WeChat client's package. */
    private static final String CLIENT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_PAY = "wechat_stand_in.pay";
    private static final String EXTRA_ERR_CODE = "wechat_stand_in.err_code";
    private static final String EXTRA_TRANSACTION = "wechat_stand_in.transaction";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    app.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || registered == null || !isWXAppInstalled()) {
                    return false;
                }
                String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent answer = new Intent().setClassName(app, app.getPackageName() + entry)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_PAY, req instanceof PayReq)
                        .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(EXTRA_TRANSACTION, req.transaction);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_PAY)) {
                    return false;
                }
                BaseResp resp = intent.getBooleanExtra(EXTRA_PAY, false) ? new PayResp() : new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
