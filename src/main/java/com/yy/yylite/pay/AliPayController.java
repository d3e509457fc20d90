/*
 * Runs an Alipay app recharge: after network and argument checks it builds recharge content, asks
 * the pay server for an order, takes the Alipay pay URL from the reply, runs the Alipay SDK on a
 * worker task and hands the SDK result back to a main-looper handler for checking. Every failure
 * or cancel ends in an OK dialog whose button posts the ALI_PAY_ERROR notification. Success
 * instead posts an OnAliPaySuccessEventArgs under the PAY notification id. The handler and the
 * dialog manager are the shared state that links the HTTP callback, the worker thread and the UI
 * steps.
 */
package com.yy.yylite.pay;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.OkDialog;
import com.yy.framework.core.ui.dialog.OkDialogListener;
import com.yy.framework.core.ui.dialog.ProgressDialog;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.BaseEnvSettings;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.constant.PayConfig;
import com.yy.yylite.pay.event.OnAliPaySuccessEventArgs;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.pay.utils.PayUtils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 阿里app支付具体实现类
 */
public class AliPayController extends DefaultController {

	private static final String TAG = "AliPayController";

	/**
	 * Alipay resultStatus values compared in checkSign; any status other than these two is treated
	 * as a generic failure.
	 */
	private static final String ALIPAY_SUCCESS_CODE = "9000";
	private static final String ALIPAY_CANCEL_CODE = "6001";

	/**
	 * Message what-code marking an SDK result; any other message is passed on to the parent
	 * handler.
	 */
	private static final int MSG_ALIPAY = 0x123;

	/**
	 * Bound to the main looper so that the SDK result, produced on a worker thread, is handled
	 * where dialogs can be shown.
	 */
	private SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.what == MSG_ALIPAY) {
				String resultStr = (String) msg.obj;
				MLog.info(TAG, "doAliPay handleMessage= " + resultStr);
				// An empty or null SDK result gets the retry dialog and is never parsed.
				if (FP.empty(resultStr)) {
					String errorInfo = ResourceUtils.getString(R.string.str_pay_error_pls_retry);
					showMessageDialog(errorInfo);
					return;
				}
				checkSign(resultStr);
			} else {
				super.handleMessage(msg);
			}
		}
	};

	public AliPayController(BaseEnv env) {
		super(env);
	}

	/**
	 * Wraps the event in a PAY notification; PayController listens on that id and toasts the
	 * recharged product on success.
	 */
	private static void postNotify(Object notification) {
		NotificationCenter.getInstance().post(Notification2.obtain(PayNotificationDef.PAY, notification));
	}

	public void rechargeByAlipayApp(String productName, double amount, IPayService.PayUnit payUnit, String returnUrl,
	                                long amountSid, String virtualIdentity, final Activity activity, final JSONObject extraJsonObj) {
		MLog.info(TAG, "rechargeByAlipayApp:prodName=" + productName + "payAmount=" + amount + "payUnit=" + payUnit + "returnUrl=" + returnUrl + "uid=" + amountSid);
		// With no network only a toast is shown, not a dialog, so no ALI_PAY_ERROR notification
		// follows.
		if (!NetworkUtils.isNetworkStrictlyAvailable(RuntimeContext.sApplicationContext)) {
			String networkError = ResourceUtils.getString(R.string.str_pay_network_error);
			ToastUtils.showToast(RuntimeContext.sApplicationContext, networkError, Toast.LENGTH_SHORT);
			return;
		}
		if (!checkRechargeArgument(productName, amount, payUnit, returnUrl, amountSid, virtualIdentity)) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_invalid_param_error));
			return;
		}

		// Channel ids stay 0 when there is no current channel; either way they are sent along in
		// the recharge content.
		ChannelInfo channelInfo = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentChannelInfo();
		long top = 0;
		long sub = 0;
		if (null != channelInfo) {
			top = channelInfo.topSid;
			sub = channelInfo.subSid;
		}

		String content = PayUtils.getRechargeDataContent(productName, amount, payUnit, returnUrl,
				amountSid, virtualIdentity, IPayService.PayType.AliAppPay, null, extraJsonObj, top, sub);
		recharge(content);
	}

	private void recharge(String content) {
		MLog.info(TAG, "recharge = " + content);
		String masterCertId = "242";
		if (FP.empty(masterCertId)) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_invalid_param_error));
			return;
		}
		// The request URL combines the recharge content, the server base chosen by url() and the
		// cert id.
		String url = PayUtils.getRechargeUrl(content, url(), masterCertId);

		// The progress dialog stays up until the HTTP callback dismisses it, on error or on
		// response.
		ProgressDialog pd = new ProgressDialog("正在生成支付订单, 请稍候", false, false, null);
		getDialogManager().showDialog(pd);

		OkHttpUtils.getDefault()
				.get()
				.url(url).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						MLog.error(TAG, "recharge onError= " + call.toString());
						// Dismissing first keeps the progress dialog from being left behind the
						// error dialog.
						getDialogManager().dismissDialog();
						String errorInfo = ResourceUtils.getString(R.string.str_pay_error_pls_retry);
						showMessageDialog(errorInfo);
					}

					@Override
					public void onResponse(String result, int id) {
						MLog.error(TAG, "recharge onResponse= " + result);
						getDialogManager().dismissDialog();
						// The raw body goes to parseRechargeGetUrl, which makes all further
						// checks, including the null case.
						parseRechargeGetUrl(result);
					}
				});
	}

	private void parseRechargeGetUrl(String successResult) {
		if (successResult == null) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_error_pls_retry));
			return;
		}
		PayUtils.AliAppPayRechargeResult alipayRechargeResult = PayUtils.parseAliAppPayRechargeGetUrl(successResult);
		// Only a parsed result whose code equals -2 is taken as an order ready to pay; a parse
		// failure (null) or any other code shows the retry dialog.
		if (alipayRechargeResult == null || alipayRechargeResult.code != -2) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_error_pls_retry));
			return;
		}
		if (FP.empty(alipayRechargeResult.payUrl)) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_error_pls_retry));
			return;
		}

		doAliPay(alipayRechargeResult.payUrl);
	}

	private void doAliPay(final String payUrl) {
		MLog.info(TAG, "doAliPay url= " + payUrl);
		// PayTask.pay blocks until the Alipay flow returns, so it runs on a worker task and the
		// result string travels back as a MSG_ALIPAY message.
		YYTaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The cast needs mContext to be an Activity; a failed cast, like any SDK
					// exception, lands in the catch below, where it is only logged and no message
					// or dialog follows.
					PayTask alipay = new PayTask((Activity) mContext);
					// 调用pay方法发起支付
					String result = alipay.pay(payUrl, true);
					Message msg = Message.obtain();
					msg.what = MSG_ALIPAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
					MLog.info(TAG, "doAliPay sendMessage= " + msg);
				} catch (Exception e) {
					MLog.error(TAG, "parseRechargeGetUrl error! " + e.toString());
				}
			}
		});
	}

	/**
	 * @param result 支付宝结果
	 */
	private void checkSign(String result) {
		MLog.info(TAG, "checkSign= " + result);
		PayUtils.AliPayResult aliPayResult = PayUtils.parseAliPayResult(result);
		if (aliPayResult == null || FP.empty(aliPayResult.resultStatus)) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_error_pls_retry));
			return;
		}
		// A cancel gets its own dialog text; any other non-empty status that is not the success
		// code gets the retry text.
		if (aliPayResult.resultStatus.equalsIgnoreCase(ALIPAY_CANCEL_CODE)) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_error_cancel));
		} else if (!aliPayResult.resultStatus.equalsIgnoreCase(ALIPAY_SUCCESS_CODE)) {
			showMessageDialog(ResourceUtils.getString(R.string.str_pay_error_pls_retry));
		} else {
			// On success the open dialog is dismissed and the success event carries 9000, the same
			// value as ALIPAY_SUCCESS_CODE.
			getDialogManager().dismissDialog();
			postNotify(new OnAliPaySuccessEventArgs(9000));
		}
	}

	private String url() {
		// The base server is picked on each call from the environment setting, so switching to the
		// test environment takes effect on the next recharge.
		if (BaseEnvSettings.instance().shouldUseTestEnv()) {
			return PayConfig.PAY_URL_TEST;
		} else {
			return PayConfig.PAY_URL;
		}
	}

	/**
	 * Returns false at the first failed check: product name, return URL and virtual identity must
	 * be non-empty, payUnit non-null, and amount and amountSid above zero, so an amount of 0.0 or
	 * an amountSid of 0 is rejected.
	 */
	private boolean checkRechargeArgument(String productName, double amount,
	                                      IPayService.PayUnit payUnit, String returnUrl,
	                                      long amountSid, String virtualIdentity) {
		if (FP.empty(productName)) {
			return false;
		}
		if (amount <= 0) {
			return false;
		}
		if (payUnit == null) {
			return false;
		}
		if (FP.empty(returnUrl)) {
			return false;
		}
		if (amountSid <= 0) {
			return false;
		}
		if (FP.empty(virtualIdentity)) {
			return false;
		}
		return true;
	}

	private void showMessageDialog(String message) {
		// Pressing OK dismisses the dialog and posts ALI_PAY_ERROR, so every error and cancel
		// dialog reports a failure once it is acknowledged.
		OkDialog dialog = new OkDialog(message,
				true,
				new OkDialogListener() {
					@Override
					public void onOk() {
						getDialogManager().dismissDialog();
						postErrorNotify();
					}
				}
		);
		getDialogManager().showDialog(dialog);
	}


	private void postErrorNotify() {
		NotificationCenter.getInstance().post(
				Notification2.obtain(AppBaseNotificationDef.INSTANCE.getALI_PAY_ERROR()));
	}

}
