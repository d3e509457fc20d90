/*
 * Handles server-initiated payment confirmation for gifts. A registered broadcast delivers
 * PMoneyConfirmReq. Without a confirmUrl, its notify text is shown directly in a confirm dialog.
 * With one, the URL is fetched first, and the dialog appears only when the response parses with
 * success and code 1; otherwise the message is toasted. The user's choice returns through
 * IPayConfirmListener to requestConfirm, which replies with PMoneyConfirmRsp over the protocol
 * core. For the URL variant it also submits encrypted data to a callback address. mConfirmInfo
 * holds one pending confirmation, and each new broadcast replaces it.
 */
package com.yy.live.module.gift.confirm;

import android.text.TextUtils;
import android.widget.Toast;

import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.appbase.service.IYYProtocolService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.FP;
import com.yy.base.utils.ToastUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.gift.protocol.GiftPayConfirmProtocol;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Description：礼物确认支付控制类
 */
public class GiftPayConfirmController extends BaseLiveWindowController {

    private static final String TAG = "GiftPayConfirmController";
    private static final String KEY_CONFIRM_DATA = "data";
    private static final String KEY_CLIENT_VER = "ver";

    /**
     * In the dev URI environment, both the confirm URL and the callback address have this host
     * swapped for the test host.
     */
    private static final String DUOWANB_OFFICIAL_HOST = "inf.pay.example";
    private static final String DUOWANB_TEST_HOST = "testmobile.pay.example";

    /**
     * 信息确认接口,需要加此GET参数
     */
    private static final String FIXED_TAIL = "&t=7";

    /**
     * app登录用户确认此次操作
     */
    private static final int USER_CONFIRM_ONCE = 1;

    /**
     * app登录用户确认并永久放弃再弹出二次确认提示
     */
    private static final int USER_CONFIRM_ALWAYS = 2;

    /**
     * app登录用户取消执行付费指令
     */
    private static final int USER_CANCEL = 3;

    /**
     * Created lazily with mContext and dropped when the channel view exits.
     */
    private DialogLinkManager mConfirmDialogManager;
    private GiftPayConfirmDialog mConfirmDialog;
    /**
     * Pending confirmation. It is read when the user chooses and when the confirm URL response
     * arrives.
     */
    private GiftPayConfirmInfo mConfirmInfo;

    private IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol entProtocol) {
            // Checks both max and min type before casting, so other broadcasts delivered to this
            // callback are ignored.
            if (entProtocol.getMaxType().equals(GiftPayConfirmProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT) &&
                    entProtocol.getMinType().equals(GiftPayConfirmProtocol.PMoneyConfirmReq.sMinType)) {

                GiftPayConfirmProtocol.PMoneyConfirmReq confirmBc = (GiftPayConfirmProtocol.PMoneyConfirmReq) entProtocol;
                onConfirmBc(confirmBc);
            }
        }

        @Override
        public void onReceiveWithContext(IEntProtocol iEntProtocol, EntContextV2 entContextV2) {
        }

        @Override
        public void onError(IEntProtocol entProtocol, EntError error) {
            MLog.warn(TAG, "IYYProtocolCallBack onError, entProtocol: %s, error: %s", entProtocol, error);
        }

    };

    @Override
    protected void onChannelViewExited() {
        super.onChannelViewExited();
        // With these cleared, a later choice hits the null guard in requestConfirm. A late HTTP
        // response also fails the instanceof check and shows nothing.
        mConfirmInfo = null;
        mConfirmDialogManager = null;
        mConfirmDialog = null;
    }

    public GiftPayConfirmController(BaseEnv env) {
        super(env);
        // Registration happens only if the protocol service exists at construction; otherwise no
        // confirmation broadcasts reach this controller.
        if (PluginServiceManager.INSTANCE.getYyProtocolService() != null) {
            PluginServiceManager.INSTANCE.getYyProtocolService().registerBroadcast(GiftPayConfirmProtocol.PMoneyConfirmReq.class, mProtocolCallBack);
        }
    }

    private void onConfirmBc(GiftPayConfirmProtocol.PMoneyConfirmReq confirmBc) {
        MLog.debug(TAG, "onConfirmBc bc: %s", confirmBc);
        // Falls back to a fixed error text when the broadcast carries no notify text.
        String message = FP.empty(confirmBc.notifyText) ? "数据解析错误" : confirmBc.notifyText;
        if (FP.empty(confirmBc.confirmUrl)) {//需要用户确认的文本非url
            mConfirmInfo = new GiftPayConfirmInfo();
            mConfirmInfo.confirmBc = confirmBc;
            mConfirmInfo.displayMessage = message;
            showConfirmDialog(message);
        } else {
            // The YB subclass marks the URL path. requestConfirm and the HTTP callback branch on
            // this runtime type.
            mConfirmInfo = new YBGiftPayConfirmInfo();
            mConfirmInfo.confirmBc = confirmBc;
            mConfirmInfo.displayMessage = message;
            confirmYB(confirmBc.confirmUrl);
        }
    }

    private void showConfirmDialog(String msg) {
        MLog.debug(TAG, "showConfirmDialog msg: %s", msg);
        // One dialog is reused for every confirmation, and its listener is set only once.
        if (mConfirmDialog == null) {
            mConfirmDialog = new GiftPayConfirmDialog();
            mConfirmDialog.setConfirmListener(mConfirmListener);
        }
        mConfirmDialog.setConfirmMsg(msg);
        DialogLinkManager dialogManager = getConfirmDialogManager();
        dialogManager.showDialog(mConfirmDialog);
    }


    private void confirmYB(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String confirmUrl = url + FIXED_TAIL;
        if (EnvSettings.instance().isUriDev()) {
            confirmUrl = confirmUrl.replace(DUOWANB_OFFICIAL_HOST, DUOWANB_TEST_HOST);
        }
        MLog.info(TAG, "confirmYB, confirmUrl: %s", confirmUrl);

        // 请求确认地址,获取提示信息
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "confirmYB confirm money url failed", e);
            }

            @Override
            public void onResponse(String response, int id) {
                // mConfirmInfo is read when the response arrives, not when the request was sent. A
                // replaced or cleared confirmation decides what happens here.
                if (mConfirmInfo instanceof YBGiftPayConfirmInfo) {
                    YBGiftPayConfirmInfo confirmInfo = (YBGiftPayConfirmInfo) mConfirmInfo;

                    confirmInfo.parse(response);

                    boolean show = false;
                    // The dialog is shown only when parsing succeeded and code is 1. For example,
                    // success with code 0 toasts displayMessage as parse left it.
                    if (confirmInfo.success) {
                        if (confirmInfo.code == 1) {
                            show = true;
                        }
                    }
                    if (show) {
                        showConfirmDialog(confirmInfo.displayMessage);
                    } else {
                        //手动toast,显示结果
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, confirmInfo.displayMessage, Toast.LENGTH_SHORT);
                    }
                }
            }
        };
        // Asynchronous GET; the callback handles both failure and response.
        OkHttpUtils.getDefault().get().url(confirmUrl).build().execute(callback);
    }

    /**
     * 请求确认支付
     *
     * @param confirmInfo
     * @param isConfirm
     */
    private void requestConfirm(GiftPayConfirmInfo confirmInfo, boolean isConfirm) {
        // Returns silently if there is no pending confirmation or it lacks the original broadcast.
        if (confirmInfo == null) return;
        GiftPayConfirmProtocol.PMoneyConfirmReq confirmBc = confirmInfo.confirmBc;
        if (confirmBc == null) return;
        GiftPayConfirmProtocol.PMoneyConfirmRsp confirmReq = new GiftPayConfirmProtocol.PMoneyConfirmRsp();
        confirmReq.orderId = confirmBc.orderId;
        confirmReq.appData = confirmBc.appData;
        confirmReq.uid = confirmBc.uid;
        // Confirm maps to USER_CONFIRM_ALWAYS (2) and cancel to USER_CANCEL (3).
        confirmReq.userChoice = new Uint32(getUserChoice(isConfirm));
        confirmReq.extendInfo = confirmBc.extendInfo;
        IYYProtocolService service = PluginServiceManager.INSTANCE.getYyProtocolService();
        if (service != null) {
            // For the URL variant the answer always goes to the callback address. The protocol
            // reply, tagged isYB=1, is sent only on cancel, so a confirm is reported over HTTP
            // alone.
            if (confirmInfo instanceof YBGiftPayConfirmInfo) {
                if (confirmReq.extendInfo == null) {
                    // Creates a one-entry map when the broadcast carried no extendInfo, so the
                    // isYB flag can be added.
                    confirmReq.extendInfo = new HashMap<>(1);
                }
                confirmReq.extendInfo.put("isYB", "1");
                YBGiftPayConfirmInfo confirmInfoYB = (YBGiftPayConfirmInfo) confirmInfo;
                submitToMoney(confirmInfoYB, isConfirm);
                if (service != null && !isConfirm) {
                    service.getYYProtocolCore().send(confirmReq);
                }
            } else {
                service.getYYProtocolCore().send(confirmReq);
            }
        }

        MLog.debug(TAG, "requestConfirm req: %s", confirmReq);
    }

    /**
     * 将用户的确认结果加密后提交到支付回调地址
     *
     * @param confirmInfoYB
     * @param isConfirm
     */
    private void submitToMoney(YBGiftPayConfirmInfo confirmInfoYB, boolean isConfirm) {
        // Nothing is submitted when callbackAddr or urlKey is empty. In that case a confirm on the
        // URL path sends no answer at all.
        if (FP.empty(confirmInfoYB.callbackAddr) || FP.empty(confirmInfoYB.urlKey))
            return;

        String encodeValue = confirmInfoYB.encryptConfirmData(isConfirm, true);
        if (EnvSettings.instance().isUriDev()) {
            // Rewrites the stored address in place for the dev environment.
            confirmInfoYB.callbackAddr = confirmInfoYB.callbackAddr.replace(DUOWANB_OFFICIAL_HOST, DUOWANB_TEST_HOST);
        }
        // Produces callbackAddr?data=<encrypted value>&ver=1.2 followed by FIXED_TAIL.
        StringBuilder builder = new StringBuilder(confirmInfoYB.callbackAddr)
                .append("?").append(KEY_CONFIRM_DATA).append("=").append(encodeValue)
                .append("&").append(KEY_CLIENT_VER).append("=").append("1.2")
                .append(FIXED_TAIL);
        String url = builder.toString();
        MLog.debug(TAG, "submitToMoney url: %s", url);
        StringCallback multiplyCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "submitToMoney onError", e);
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.debug(TAG, "submitToMoney onResponse: %s", response);
            }
        };
        OkHttpUtils.getDefault().get().url(url).build().execute(multiplyCallback);
    }

    /**
     * Lazily creates the dialog manager on first use after construction or after a channel exit.
     */
    private DialogLinkManager getConfirmDialogManager() {
        if (null == mConfirmDialogManager) {
            mConfirmDialogManager = new DialogLinkManager(mContext);
        }
        return mConfirmDialogManager;
    }

    /**
     * Bridges the dialog buttons to requestConfirm using whatever mConfirmInfo holds at click
     * time.
     */
    private IPayConfirmListener mConfirmListener = new IPayConfirmListener() {
        @Override
        public void onChosen(boolean isConfirm) {
            MLog.debug(TAG, "onChosen isConfirm: %s", isConfirm);
            requestConfirm(mConfirmInfo, isConfirm);
        }
    };

    /**
     * Converts the button result into the numeric choice sent in PMoneyConfirmRsp.
     */
    private int getUserChoice(boolean isConfirm) {
        return isConfirm ? USER_CONFIRM_ALWAYS : USER_CANCEL;
    }
}
