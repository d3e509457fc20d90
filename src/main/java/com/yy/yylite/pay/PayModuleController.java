/*
 * Lets a web page pay with WeChat or Alipay and answers it by loading the stored JS callback with
 * a JSON-encoded integer result code. WeChat payments start through WXPayController, and their
 * outcome arrives later as a PAY notification, which the constructor subscribes to. Alipay
 * payments run the SDK on a worker task and post the result to a main-looper handler that
 * validates it in checkSign. Each payBy method stores its callback before anything can fail, and a
 * later call replaces it, so results go to the most recent callback of that kind.
 */
package com.yy.yylite.pay;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.event.OnWXPayCancelEventArgs;
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.pay.utils.PayUtils;

/**
 * 组合Control 微信和阿里支付统一接口出口
 *
 */
public class PayModuleController  extends DefaultController implements IPayService{

	public static final String TAG = "PayModuleController";

	/**
	 * Null until payByAli runs; while null, Alipay results are not reported.
	 */
	private String aliPayJsCallback;

	/**
	 * Set by payByWX; while null, WeChat results that arrive as notifications are dropped.
	 */
	private String wxPayJsCallback;

	private WXPayController mWXPayController;

	private static final String ALIPAY_SUCCESS_CODE = "9000";

	/**
	 * Message what-code for the Alipay result; other messages go to the parent handler.
	 */
	private static final int MSG_ALIPAY = 1929;

	//wxpay result code
	private static final int WXPAY_ERROR = -1;
	/**
	 * Raw WeChat codes that onWXPayCancel maps to page codes.
	 */
	private static final int WXPAY_CANCEL = -2;

	//aliPay result code
	private static final int ALIPAY_SUCCESS = 1;

	private SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The debug line is only built when debug logging is on, so the concatenation is
			// skipped otherwise.
			if(!MLog.isLogLevelAboveDebug()) {
				MLog.debug(TAG, "mAlipayHander handleMessage " + msg);
			}
			if (msg != null && msg.what == MSG_ALIPAY){
				String resultStr = (String) msg.obj;
				// An empty SDK result reports code 4, the same as an unparsable one.
				if (FP.empty(resultStr)){
					invokeAliPayFailedCallback(4);
					MLog.error(TAG,"YYPay parseRechargeGetUrl the result from alipay-app-pay is empty or null");
					return;
				}
				checkSign(resultStr);
			}else {
				super.handleMessage(msg);
			}
		}
	};

	public PayModuleController(BaseEnv environment) {
		super(environment);
		mWXPayController = new WXPayController(environment);
		// From here on every instance receives PAY notifications.
		NotificationCenter.getInstance().register(PayNotificationDef.PAY, this);
	}


	@Override
	public void notify(Notification2 notification) {
		super.notify(notification);
		if (notification.id == PayNotificationDef.PAY) {
			// Only WeChat events are handled here; Alipay results come through the handler
			// instead.
			if (notification.obj instanceof OnWXPaySuccessEventArgs) {
				onWXPaySuccess((OnWXPaySuccessEventArgs) notification.obj);
			} else if (notification.obj instanceof OnWXPayCancelEventArgs) {
				onWXPayCancel((OnWXPayCancelEventArgs) notification.obj);
			}
		}
	}

	@Override
	public boolean isSupportWXPay() {
		if (mWXPayController != null) {
			return mWXPayController.isSupportWXPay();
		}
		return false;
	}

	@Override
	public void payByWX(String payUrl, String jsCallback) {
		MLog.info(TAG, "[payByWX] payUrl=" + payUrl);
		try {
			// Stored first so that a failure thrown by doWXPay below can still be reported with
			// code 3.
			wxPayJsCallback = jsCallback;
			mWXPayController.doWXPay(payUrl);
			// Reaching this line means only that the WeChat request started; the result comes
			// later through notify.
			MLog.info(TAG, "[payByWX] winxinPay start success");
		} catch (Exception e) {
			invokeWXPayFailedCallback(3);
			MLog.error(TAG, "[payByWX] winxinPay start error");
		}
	}

	public void onWXPaySuccess(OnWXPaySuccessEventArgs payResult) {
		MLog.info(TAG, "[onWXPaySuccess] onWXPaySuccess code=%d", payResult.getCode());
		invokeWXPaySuccessCallback();
		MLog.info(TAG, "[onWXPaySuccess] success");
	}

	public void onWXPayCancel(OnWXPayCancelEventArgs payResult) {
		int code = payResult.getCode();
		MLog.info(TAG, "[onWXPayCancel] onWXPayCancel code=%d", code);
		// Maps -2 to 6 and -1 to 100; any other code passes through unchanged, e.g. -3 is sent as
		// -3.
		if (code == WXPAY_CANCEL) {
			code = 6;
		} else if (code == WXPAY_ERROR) {
			code = 100;
		}
		invokeWXPayFailedCallback(code);
	}

	private void invokeWXPaySuccessCallback(){
		if(wxPayJsCallback != null){
			MLog.info(TAG,"[invokeWXPaySuccessCallback]");
			// WeChat success reports 1, the same value as ALIPAY_SUCCESS.
			int result = 1;
			String json = JsonParser.toJson(result);
			RouterServiceManager.INSTANCE.getLiteWebService().loadJs(wxPayJsCallback, json);

		}
	}

	private void invokeWXPayFailedCallback(int resultCode){
		if(wxPayJsCallback != null){
			MLog.info(TAG,"[invokeWXPayFailedCallback]");
			int result = resultCode;
			String json = JsonParser.toJson(result);
			RouterServiceManager.INSTANCE.getLiteWebService().loadJs(wxPayJsCallback, json);
		}
	}

	@Override
	public void payByAli(final String payUrl, String jsCallback){
		// Stored before the activity check so that even this failure reaches the page as code 2.
		aliPayJsCallback = jsCallback;
		if (mContext == null || !(mContext instanceof Activity)){
			invokeAliPayFailedCallback(2);
			MLog.error(TAG,"[payByAli] mActivity is null");
			return;
		}
		YYTaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// PayTask needs the Activity checked above; pay blocks until the Alipay flow
					// ends, which is why it runs on the worker task.
					PayTask alipay = new PayTask((Activity) mContext);
					// 调用pay方法发起支付
					final String result = alipay.pay(payUrl, true);
					Message msg = Message.obtain();
					msg.what = MSG_ALIPAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
					MLog.info(TAG,"[payByAli] YYPay alipay result: %s",result);
				} catch (Exception e) {
					// This failure is reported straight from the worker thread, not through the
					// handler.
					invokeAliPayFailedCallback(3);
					MLog.error(TAG, "[payByAli] parseRechargeGetUrl error! " + e.toString());
				}
			}
		},0 );
	}

	/**
	 * @param result 支付宝返回的信息
	 */
	private void checkSign(String result) {
		MLog.info(TAG, "[checkSign] aliPay checkSigh(String resultStr) " + result);
		PayUtils.AliPayResult aliPayResult = PayUtils.parseAliPayResult(result);
		// Checks run in this order and stop at the first failure, so a parsed result from a
		// logged-out user reports 5 even if its status was success; unlike AliPayController, a
		// cancel is not told apart and reports 7.
		if (aliPayResult == null){
			invokeAliPayFailedCallback(4);
			MLog.error(TAG,"YYPay checkSign parse alipay app pay content error");
			return;
		}
		if (!LoginUtil.INSTANCE.isLogined()){
			invokeAliPayFailedCallback(5);
			MLog.error(TAG,"YYPay recharge error, not login");
			return;
		}
		LoginUtil.INSTANCE.getUid();
		try {
			if (FP.empty(aliPayResult.resultStatus)){
				invokeAliPayFailedCallback(6);
				MLog.error(TAG,"YYPay error resultStatus from AliPay is null or empty");
				return;
			}
			if (!aliPayResult.resultStatus.equalsIgnoreCase(ALIPAY_SUCCESS_CODE)) {
				invokeAliPayFailedCallback(7);
				MLog.error(TAG,"YYPay recharge error resultStatus:%s, meno: %s",aliPayResult.resultStatus,aliPayResult.memo);
				return;
			}
			invokeAliPaySuccessCallback();
		}catch (Exception e){
			// Any exception while checking the status falls back to code 4.
			invokeAliPayFailedCallback(4);
			MLog.error(TAG,"YYPay checkSign error: %s",e);
		}
	}

	private void invokeAliPaySuccessCallback(){
		if (aliPayJsCallback != null){
			MLog.info(TAG,"[invokeAliPaySuccessCallback]");
			int result = ALIPAY_SUCCESS;
			String json = JsonParser.toJson(result);
			RouterServiceManager.INSTANCE.getLiteWebService().loadJs(aliPayJsCallback, json);
		}
	}

	// failure codes: 2 no activity, 3 pay start error, 4 empty or unparsable result,
	// 5 not logged in, 6 empty resultStatus, 7 resultStatus not success
	private void invokeAliPayFailedCallback(int resultCode){
		if (aliPayJsCallback != null){
			MLog.info(TAG,"[invokeAliPayFailedCallback]");
			int result =  resultCode;
			String json = JsonParser.toJson(result);
			RouterServiceManager.INSTANCE.getLiteWebService().loadJs(aliPayJsCallback, json);
		}
	}
}
