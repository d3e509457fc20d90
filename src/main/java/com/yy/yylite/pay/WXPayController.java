/*
 * Starts a WeChat payment. It validates the request, asks the pay server over HTTP for an order,
 * and hands the returned parameters to the WeChat SDK. rechargeByWeiXin checks that WeChat is
 * installed, that the network is up and that the arguments are valid, then reads the current
 * channel ids and builds the recharge data string. recharge turns that string into a URL on the
 * test or production server. sendRequest fetches it behind a progress dialog, and on a usable
 * reply doWXPay builds a PayReq and sends it through the IWXAPI created in the constructor.
 * Failures are shown to the user as a toast or an OK dialog.
 */
package com.yy.yylite.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.ui.dialog.OkDialog;
import com.yy.framework.core.ui.dialog.OkDialogListener;
import com.yy.framework.core.ui.dialog.ProgressDialog;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.BaseEnvSettings;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.constant.PayConfig;
import com.yy.yylite.pay.utils.PayUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 微信支付
 */

public class WXPayController extends DefaultController {

    private final static String TAG = "WXPayController";

    private IWXAPI wxPayApi = null;

    public WXPayController(BaseEnv baseEnv) {
        super(baseEnv);
        // The SDK handle is built on the application context and registered once, so
        // isSupportWXPay and doWXPay can use it for the controller's whole lifetime.
        wxPayApi = WXAPIFactory.createWXAPI(RuntimeContext.sApplicationContext, "WX_APP_ID_PLACEHOLDER", false);
        wxPayApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    public boolean isSupportWXPay() {
        if (wxPayApi != null) {
            return wxPayApi.isWXAppInstalled();
        }
        return false;
    }

    public void rechargeByWeiXin(String appId, double totalPrice, IPayService.PayUnit payUnit,
                                 String phoneNumber, long channel, String description, Activity activity, JSONObject extendInfoObj) {
        // The checks run in this order, so a missing WeChat app is reported before network or
        // argument problems.
        if (!isSupportWXPay()) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "手机未安装微信", Toast.LENGTH_SHORT);
            return;
        }

        if (!NetworkUtils.isNetworkStrictlyAvailable(RuntimeContext.sApplicationContext)) {
            String error = ResourceUtils.getString(R.string.str_pay_network_error);
            ToastUtils.showToast(RuntimeContext.sApplicationContext, error, Toast.LENGTH_SHORT);
            return;
        }

        if (!checkRechargeArgument(appId, totalPrice, payUnit, phoneNumber, channel, description)) {
            String invalidParam = ResourceUtils.getString(R.string.str_pay_invalid_param_error);
            showMessageDialog(invalidParam);
            return;
        }

        // Outside a channel both ids stay 0 and are still sent in the recharge data.
        long topSid = 0;
        long subSid = 0;
        ChannelInfo channelInfo = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().
                getCurrentChannelInfo();
        if (channelInfo != null) {
            topSid = channelInfo.topSid;
            subSid = channelInfo.subSid;
        }

        String rechargeDataString = PayUtils.getRechargeDataContent(appId, totalPrice, payUnit, phoneNumber, channel, description,
                IPayService.PayType.WeiXin, null, extendInfoObj, topSid, subSid);

        recharge(rechargeDataString);
    }

    private String url() {
        if (BaseEnvSettings.instance().shouldUseTestEnv()){
            return PayConfig.PAY_URL_TEST;
        }
        return PayConfig.PAY_URL;
    }

    private void recharge(String rechargeDataString) {
        // The pay app id is a fixed string passed with the data to PayUtils.getRechargeUrl.
        String payAppId = "242";

        if (FP.empty(payAppId)) {
            String invalidParam = ResourceUtils.getString(R.string.str_pay_invalid_param_error);
            showMessageDialog(invalidParam);
            return;
        }

        String url = PayUtils.getRechargeUrl(rechargeDataString, url(), payAppId);
        sendRequest(url);
    }


    /**
     * Every argument must be present: non-empty strings, a price and channel above 0, and a
     * non-null unit. For example, a totalPrice of 0 returns false, and the caller shows the
     * invalid-parameter dialog.
     */
    private boolean checkRechargeArgument(String appid, double totalPrice, IPayService.PayUnit payUnit,
                                          String phoneNumber, long channel, String description) {
        if (FP.empty(appid)) {
            return false;
        }
        if (totalPrice <= 0) {
            return false;
        }
        if (payUnit == null) {
            return false;
        }
        if (FP.empty(phoneNumber)) {
            return false;
        }
        if (channel <= 0) {
            return false;
        }
        if (FP.empty(description)) {
            return false;
        }
        return true;
    }

    public void sendRequest(final String url) {
        // The progress dialog is closed first in both callbacks before any error dialog is shown.
        getDialogManager().showDialog(new ProgressDialog("正在生成支付订单, 请稍候", false, false, null));
        OkHttpUtils.getDefault().get()
                .url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                getDialogManager().dismissDialog();
                String error = ResourceUtils.getString(R.string.str_pay_error_pls_retry);
                showMessageDialog(error);
                MLog.error(TAG, "onErrorResponse url:" + url + ", error:" + error);
            }

            @Override
            public void onResponse(String response, int i) {
                getDialogManager().dismissDialog();
                PayUtils.RechargeResult rechargeResult = PayUtils.parseRechargeResult(response);
                // A reply that does not parse or has an empty payUrl is treated like a network
                // error; payUrl carries the WeChat parameter JSON, not a web address.
                if (rechargeResult == null || FP.empty(rechargeResult.payUrl)) {
                    String error = ResourceUtils.getString(R.string.str_pay_error_pls_retry);
                    showMessageDialog(error);
                    return;
                }
                doWXPay(rechargeResult.payUrl);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param payReq 支付参数 JSON
     */
    public void doWXPay(String payReq) {
        // A payload containing retcode is not sent to WeChat, and no message is shown. A missing
        // parameter key makes getString throw; that is only logged, so the user sees no error
        // dialog either.
        try {
            JSONObject json = new JSONObject(payReq);
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data";
                wxPayApi.sendReq(req);
                MLog.info(TAG, "winxinPay start success");
            }
        } catch (Exception e) {
            MLog.error(TAG, "winxinPay start error");
        }
    }

    /**
     * The dialog closes only when the user presses OK.
     */
    private void showMessageDialog(String message) {
        getDialogManager().showDialog(new OkDialog(message, true, new OkDialogListener() {
            @Override
            public void onOk() {
                getDialogManager().dismissDialog();
            }
        }));
    }
}
