/*
 * Serves the external pay interface: it remembers the product the user confirmed, toasts a success
 * message when an Alipay or WeChat success event arrives under the PAY notification id, and hands
 * pay, page, dialog and balance requests to other controllers or services. The constructor
 * registers the listener, and onConfirmRecharge must come before the success event for the toast
 * to show.
 */
package com.yy.yylite.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.appbase.pay.IQueryCashBalance;
import com.yy.appbase.pay.QueryUtil;
import com.yy.appbase.service.IPayExternalService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.event.OnAliPaySuccessEventArgs;
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs;
import com.yy.yylite.pay.info.PaySourceInfo;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.pay.shortcut.ShortCutRechargeController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *
 * 支付ExternalService具体实现
 */
@Route(path = "/pay/ExternalService")
public class PayController extends DefaultController implements IPayExternalService, NotificationListener {

    /**
     * Empty means no pending confirmation; set by onConfirmRecharge and cleared after one success
     * toast.
     */
    private String mRechargingProduct = "";

	private PayQueryController mPayQueryController;


	public PayController() {
        NotificationCenter.getInstance().register(PayNotificationDef.PAY, this);
	}


	@Override
	public void notify(Notification2 notification) {
		super.notify(notification);
		if (notification.id == PayNotificationDef.PAY) {
			// Only success events toast, and only while a product is pending; clearing it
			// afterwards means a second success event with no new confirmation shows nothing.
			if (!TextUtils.isEmpty(mRechargingProduct) && (notification.obj instanceof
					OnAliPaySuccessEventArgs || notification.obj instanceof OnWXPaySuccessEventArgs)) {
				ToastUtils.showToast(RuntimeContext.sApplicationContext,
						RuntimeContext.sApplicationContext.getString(R.string.str_success_recharge_amount, mRechargingProduct), Toast.LENGTH_SHORT);
				mRechargingProduct = "";
			}
		}
	}

	@Override
	public void onConfirmRecharge(@NotNull String productName) {
        mRechargingProduct = productName;
	}

	@Override
	public boolean getSupportWX() {
		// A new WXPayController is built on each call just to answer the support query.
		return new WXPayController(getEnvironment()).isSupportWXPay();
	}

	@Override
	public void payModuleByWx(@NotNull PaySourceInfo paySourceInfo) {
		// A fresh PayModuleController per request; its constructor registers it for PAY
		// notifications, and it reports the outcome to the page callback passed here.
		PayModuleController controller = new PayModuleController(getEnvironment());
		controller.payByWX(paySourceInfo.orderUrl, paySourceInfo.callback);
	}

	@Override
	public void payModuleByAli(@NotNull PaySourceInfo paySourceInfo) {
		PayModuleController controller = new PayModuleController(getEnvironment());
		controller.payByAli(paySourceInfo.orderUrl, paySourceInfo.callback);
	}

	/**
	 * 开启充值的Dialog或者Window
	 */
	@Override
	public void showPayPage() {
		// Skips navigation when the recharge window is already current, so a second one is not
		// stacked on it.
		if(NavManager.getCurrentFragment() instanceof RechargeWindow){
			return;
		}
		RouterServiceManager.INSTANCE.getNavigationService().gotoRecharge();
	}

	@Override
	public void showSortCutPage(@NotNull PaySourceInfo paySourceInfo) {
		ShortCutRechargeController shortCutRechargeController = new ShortCutRechargeController(getEnvironment(),paySourceInfo);
		shortCutRechargeController.showShortCutDialog();
	}

	@Override
	public void queryBalance() {
		// Created lazily on the first query and reused for later balance queries.
		if (mPayQueryController == null) {
			mPayQueryController = new PayQueryController(getEnvironment());
		}
		mPayQueryController.queryBalanceDelay(300l);
	}

	@Override
	public void halfRechargeShow(int type) {
		Bundle bundle = new Bundle();
		// The entry type reaches RechargeDialog through its arguments under this key.
		bundle.putInt("RECHARGE_HALF_ENTER", type);

		RechargeDialog dialog = new RechargeDialog();
		dialog.setArguments(bundle);
		// Needs a current fragment; the dialog is attached to that fragment's child fragment
		// manager.
		dialog.show(NavManager.getCurrentFragment().getChildFragmentManager(),"RechargeDialog");
	}

	@Override
	public void queryCashBalance(@NotNull final Function2<? super String, ? super String, Unit> callBack) {
		// Adapts the Kotlin callback to IQueryCashBalance; both values are passed through as given
		// and may be null.
		QueryUtil.INSTANCE.queryCashBalance(new IQueryCashBalance() {
			@Override
			public void getCashBalance(@Nullable String totalBalance, @Nullable String pgbooster) {
				callBack.invoke(totalBalance,pgbooster);
			}
		});

	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void lazyInit() {
	}
}
