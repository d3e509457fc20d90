/*
 * Drives a quick-recharge flow: it works out a suggested amount and two alternatives from a
 * balance, shows a bottom dialog, and starts an Alipay or WeChat payment for the chosen amount.
 * The dialog calls back here through IShortCutRechargeCallBacks. Pickers report through the
 * dialog's own behavior, which updates the dialog and then forwards prices here. autoPrice and
 * autoPrices are shared state: setPriceInfo rewrites both, confirmRecharge spends autoPrice, and
 * saveRechargeMoney stores it after a payment-success notification. Balance replies and payment
 * results arrive later through the PAY notification registered in the constructor.
 */
package com.yy.yylite.pay.shortcut;

import android.app.Activity;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.AliPayController;
import com.yy.yylite.pay.IPayService;
import com.yy.yylite.pay.WXPayController;
import com.yy.yylite.pay.constant.PayConstant;
import com.yy.yylite.pay.event.OnAliPaySuccessEventArgs;
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs;
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs;
import com.yy.yylite.pay.info.PaySourceInfo;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.pay.utils.PayUtils;

import org.json.JSONObject;

public class ShortCutRechargeController extends DefaultController implements IShortCutRechargeCallBacks {
    /**
     * The two alternative amounts offered next to autoPrice; setPriceInfo and getAutoPrice
     * overwrite them whenever the suggested amount is recomputed.
     */
    public int[] autoPrices = new int[2];
    /**
     * Set as a side effect of isInDefaultMoneys to the index of the matching default amount, and
     * read right after by saveRechargeMoney.
     */
    private int selecteItem = 0;//选中的默认item,选默认充值方式时刷新

    private int giftCountPrice = 0;
    /**
     * Amount that confirmRecharge pays and saveRechargeMoney stores; the same number is used as Y币
     * and as yuan.
     */
    private int autoPrice = 0;

    private ShortCutRechargeDialog mShortCutRechargeDialog;

    private String mReturnUri = "";


    private JSONObject currentWebSourceExtendObj;

    /**
     * The dialog is built with this controller as its callbacks, and setPrices runs before any
     * showing, so initView can read a ready autoPrice through getAotuPrice.
     */
    public ShortCutRechargeController(BaseEnv environment, PaySourceInfo baseInfo) {
        super(environment);
        mReturnUri = PayUtils.registerURI();
        currentWebSourceExtendObj = baseInfo.currentWebSourceExtendObj;
        mShortCutRechargeDialog = new ShortCutRechargeDialog(this, baseInfo.currentWebSource);
        setPrices(baseInfo.balance);
        NotificationCenter.getInstance().registerNotification(PayNotificationDef.PAY, this);
    }

    /**
     * Maps type 0 to PayTypes[1] and type 1 to PayTypes[0]; any other type returns a one-element
     * array holding null.
     */
    public static String[] getPayTypes(int type) {
        String[] payType = new String[1];
        if (type == 0) {
            payType[0] = PayConstant.PayTypes[1];
        } else if (type == 1) {
            payType[0] = PayConstant.PayTypes[0];
        }
        return payType;
    }

    /**
     * Index 0 selects the Alipay branch of confirmRecharge and 1 the WeChat branch; unmatched text
     * also gives 1, and null text throws NullPointerException.
     */
    public static int getTypeIndex(String text) {
        if (text.equals(PayConstant.PayTypes[0])) {
            return 0;
        }

        if (text.equals(PayConstant.PayTypes[1])) {
            return 1;
        }

        return 1;
    }

    /**
     * The balance query is fired after showing; its reply comes back through notify and fills the
     * dialog's balance text.
     */
    public void showShortCutDialog() {
        if (mShortCutRechargeDialog != null) {
            getDialogManager().showDialog(mShortCutRechargeDialog);
            queryData();
        }
    }

    /**
     * The pay type is read back from the dialog's label text, so the label must hold one of the
     * PayTypes strings for the intended branch. mContext is cast to Activity for the pay
     * controllers. The label is the amount with two decimals, e.g. 50 gives "50.00 Y币".
     */
    private void confirmRecharge() {
        int type = getTypeIndex(mShortCutRechargeDialog.getRechargeType());
        long uid = LoginUtil.INSTANCE.getUid();
        double price = autoPrice;
        String sBirdCount = String.format("%.2f Y币", price);
        switch (type) {
            case 0:
                AliPayController mAliPayController = new AliPayController(getEnvironment());
                mAliPayController.rechargeByAlipayApp(sBirdCount, price, IPayService.PayUnit.CNY, mReturnUri, uid, "kuainan", (Activity) mContext, currentWebSourceExtendObj);
                break;
            case 1:
                final WXPayController mWXPayController = new WXPayController(getEnvironment());
                mWXPayController.rechargeByWeiXin(sBirdCount, price, IPayService.PayUnit.CNY, mReturnUri, uid, "kuainan", (Activity) mContext, currentWebSourceExtendObj);
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfirmRecharge() {
        confirmRecharge();
    }

    @Override
    public void onShowItemDialog(boolean needAddCustomPrice, int type, int currentPayIndex) {
        if (mShortCutRechargeDialog != null) {
            // The picker receives the dialog's inner behavior rather than this controller, so a
            // pick updates the dialog label first and then reaches priceCallBack here.
            ShortCutRechargeItemDialog mShortCutRechargeItemDialog = new ShortCutRechargeItemDialog(mContext, needAddCustomPrice, type, currentPayIndex, autoPrices);
            mShortCutRechargeItemDialog.setShortCutRechargeBehavior(mShortCutRechargeDialog.getShortCutRechargeBehavior());
            mShortCutRechargeItemDialog.showItemDialog();
        }
    }

    @Override
    public int getAotuPrice() {
        return autoPrice;
    }

    @Override
    public void payTypeCallBack(String payType) {

    }

    /**
     * setPriceInfo rounds the pick to recompute the alternatives, then autoPrice is overwritten
     * with the exact pick. For example, 250 yields alternatives 400 and 500 while autoPrice stays
     * 250. The assignment must come after the call, or the rounded 300 would remain.
     */
    @Override
    public void priceCallBack(double price) {
        int newPrice = (int) price;
        setPriceInfo(newPrice);
        autoPrice = newPrice;
    }

    @Override
    public void toRechargeCenter() {
        // The flag and current amount are saved before leaving, for the recharge page to pick up.
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean("to_recharge_by_shortcut_pay", true).apply();
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt("to_recharge_by_shortcut_pay_amount", autoPrice).apply();
        getDialogManager().dismissDialog();

        RouterServiceManager.INSTANCE.getPayExternalService().showPayPage();
    }

    /**
     * 查询余额等信息
     */
    private void queryData() {
        RouterServiceManager.INSTANCE.getPayExternalService().queryBalance();
    }


    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        // Only PAY notifications are handled; the body type selects balance display or a success
        // handler.
        if (notification.id == PayNotificationDef.PAY) {
            if (notification.body instanceof OnQueryMoneyBalanceEventArgs) {
                if (mShortCutRechargeDialog != null)
                    mShortCutRechargeDialog.onQueryMoneyBalance((OnQueryMoneyBalanceEventArgs) notification.body);

            } else if (notification.body instanceof OnWXPaySuccessEventArgs) {
                onWXPaySuccess((OnWXPaySuccessEventArgs) notification.body);
            } else if (notification.body instanceof OnAliPaySuccessEventArgs) {
                onAliPaySuccess((OnAliPaySuccessEventArgs) notification.body);
            }
        }

    }

    public static final int MaxRechargeMoney = 2000;

    /**
     * 设置购买数量列表
     *
     * @param balance
     */
    public void setPrices(double balance) {
        // Adding 0.4 before rint rounds up fractional balances above about 0.1, e.g. 3.2 → 3.6 → 4
        // and 3.0 → 3.4 → 3; rint sends exact halves to the even neighbour.
        giftCountPrice = (int) Math.rint(balance + 0.4);   //给2毛以下的做进位
        setPriceInfo(giftCountPrice);
    }

    /**
     * Amounts up to 100 use the fixed tiers of getAutoPrice. Larger ones round up to the next
     * hundred, e.g. 250 → 300 with alternatives 400 and 500. A result of 1900 gives 2000 and 1800.
     * Anything above 1900 gets 1800 and 1900, and autoPrice is capped at MaxRechargeMoney, e.g.
     * 2150 → 2200 → 2000.
     */
    private void setPriceInfo(int giftCountPrice) {

        if (giftCountPrice <= 100) {
            autoPrice = getAutoPrice(giftCountPrice);
        } else {
            int remain = giftCountPrice / 100;
            int mod = giftCountPrice % 100;
            if (mod > 0) {
                autoPrice = (remain + 1) * 100;
            } else {
                autoPrice = giftCountPrice;
            }
            if (autoPrice <= MaxRechargeMoney - 200) {
                autoPrices[0] = autoPrice + 100;
                autoPrices[1] = autoPrice + 200;
            } else if (autoPrice <= MaxRechargeMoney - 100) {
                autoPrices[0] = autoPrice + 100;
                autoPrices[1] = autoPrice - 100;
            } else if (autoPrice <= MaxRechargeMoney || autoPrice > MaxRechargeMoney) {
                autoPrices[0] = 1800;
                autoPrices[1] = 1900;
            }
            if (autoPrice > MaxRechargeMoney) {
                autoPrice = MaxRechargeMoney;
            }
        }

    }

    /**
     * Returns whether the amount is one of PayConstant.defaultRechargeMoneys and records the first
     * matching index in selecteItem.
     */
    private boolean isInDefaultMoneys(int amound) {
        int index = 0;
        for (int s : PayConstant.defaultRechargeMoneys) {
            if (amound == s) {
                selecteItem = index;
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Picks the smallest tier not below price and sets its two alternatives, e.g. 7 gives 10 with
     * 50 and 100. Zero and negative prices fall into the first tier and give 1. The final return
     * of 1 is reached only for prices above 100, which setPriceInfo never passes here.
     */
    private int getAutoPrice(int price) {
        if (price <= 1) {
            autoPrices[0] = 5;
            autoPrices[1] = 10;
            return 1;
        } else if (price <= 5) {
            autoPrices[0] = 10;
            autoPrices[1] = 50;
            return 5;
        } else if (price <= 10) {
            autoPrices[0] = 50;
            autoPrices[1] = 100;
            return 10;
        } else if (price <= 50) {
            autoPrices[0] = 100;
            autoPrices[1] = 200;
            return 50;
        } else if (price <= 100) {
            autoPrices[0] = 200;
            autoPrices[1] = 300;
            return 100;
        }
        return 1;
    }


    //***************************充值接口*************************************************//

	/*
     * 支付宝充值成功
	 */

    public void onAliPaySuccess(OnAliPaySuccessEventArgs args) {
        // Both success handlers do the same thing: close the dialog, store the amount, and show a
        // toast.
        getDialogManager().dismissDialog();
        saveRechargeMoney();
        ToastUtils.showToast(RuntimeContext.sApplicationContext, "充值成功", Toast.LENGTH_SHORT);

    }

	/*
     * 微信充值成功
	 */

    public void onWXPaySuccess(OnWXPaySuccessEventArgs args) {
        getDialogManager().dismissDialog();
        saveRechargeMoney();
        ToastUtils.showToast(RuntimeContext.sApplicationContext, "充值成功", Toast.LENGTH_SHORT);

    }

    /**
     * "pref_recharge_amount" holds a list index when the custom flag is false and a raw amount
     * when it is true, so readers must check the flag first.
     */
    private void saveRechargeMoney() {
        if (isInDefaultMoneys(autoPrice)) {
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean("pref_recharge_amount_custom", false).apply();
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt("pref_recharge_amount", selecteItem).apply();
        } else {
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean("pref_recharge_amount_custom", true).apply();
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt("pref_recharge_amount", autoPrice).apply();
        }
    }
}
