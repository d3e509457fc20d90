/*
 * Receives WeChat SDK payment callbacks in an activity with no title bar. It turns each response's
 * error code into a success or cancel event, posts that event on the shared NotificationCenter
 * under PayNotificationDef.PAY, and then closes itself. onCreate and onNewIntent both pass their
 * intent to the IWXAPI handle, which calls back onReq or onResp on this activity.
 */
package com.yy.yylite.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.yylite.pay.event.OnWXPayCancelEventArgs;
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs;
import com.yy.yylite.pay.msg.PayNotificationDef;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Wraps the event args in a Notification2 with the PAY id, so every listener for pay
     * notifications receives it.
     */
    private static void postPayEvent(Object object) {
        NotificationCenter.instance().post(Notification2.obtain(PayNotificationDef.PAY, object));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The handle is kept in a field because onNewIntent reuses it for later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, this keeps getIntent() in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        MLog.info(LOG_TAG, "wwd weixinPay onRea:" + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        MLog.info(LOG_TAG, "wwd weixinPay onPayFinish, errCode = %d type=%d", resp.errCode, resp.getType());
        // Only ERR_OK gives a success event. ERR_USER_CANCEL and every other code, unknown ones
        // included, give a cancel event that carries the raw errCode.
        switch (resp.errCode) {
            default:
                MLog.info(LOG_TAG, "yyRechargeCenter:third pay failure by weixin! AUTH_DENIED");
                postPayEvent(new OnWXPayCancelEventArgs(resp.errCode));
                break;
            case BaseResp.ErrCode.ERR_OK:
                MLog.info(LOG_TAG, "yyRechargeCenter:third pay success by weixin!");
                postPayEvent(new OnWXPaySuccessEventArgs(resp.errCode));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                MLog.info(LOG_TAG, "yyRechargeCenter:third pay failure by weixin! USER_CANCEL");
                postPayEvent(new OnWXPayCancelEventArgs(resp.errCode));
                break;
        }

        // A code of -1 goes through the default branch above, so it posts a cancel event and also
        // shows a short failure toast.
        if (resp.errCode == -1) {
            MLog.info(LOG_TAG, "yyRechargeCenter:third pay failure by weixin!");
            ToastUtils.showToast(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        // The activity finishes after every response, whatever its code.
        finish();
    }
}
