/*
 * Builds the recharge panel that shows the balance, lets the user pick an amount and a pay way,
 * and places an order through the presenter. Construction only creates and attaches the presenter;
 * initView must run next, because it inflates the layout, looks up every child view and sets up
 * the amount and way components. The confirm button checks login first, then the protocol, then
 * calls recharge, which picks the presenter call by the selected pay type. The three success
 * callbacks all run onPaySuccess, which saves the selection that restoreSelection reads on the
 * next open. The amount and way components call back through the listener methods to keep the
 * price and the button text in step.
 */
package com.yy.yylite.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.yy.appbase.service.IPayExternalService;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.pay.constant.PayConstant;
import com.yy.yylite.pay.event.OnAliPaySuccessEventArgs;
import com.yy.yylite.pay.event.OnUnicomiPaySuccessEventArgs;
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs;
import com.yy.yylite.pay.info.RechargeAmount;
import com.yy.yylite.pay.payamount.PayAmountComponent;
import com.yy.yylite.pay.payway.PayWayComponent;
import com.yy.yylite.pay.payway.PayWayModel;
import com.yy.yylite.pay.utils.PayUtils;
import com.yy.yylite.pay.widget.RechargeProtocolView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;

/**
 * 充值中心组件：余额、充值金额、支付方式、充值协议和确认按钮。全屏充值窗口（TYPE_FULL_WINDOW）和半屏充值弹窗
 * （TYPE_VERTICAL_HALF / TYPE_LAND_HALF）都把它加到自己的 mRechargeCenter 里；支付经 RechargeComponentPresenter
 * 交给各支付控制器，支付成功由 PAY 通知回到这里。
 */
public class RechargeComponent extends YYLinearLayout implements IRechargeComponent,
        PayAmountComponent.IPayAmountListener, PayWayComponent.IPayWayListener {

    /** 充值来源，随订单发给支付网关 */
    private static final String RECHARGE_SOURCE = "yylite";

    /**
     * Keeps at most two decimals and drops trailing zeros: 15.0 shows as "15", 15.5 as "15.5" and
     * 15.456 as "15.46".
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("0.##");

    private final BaseEnv mBaseEnv;
    private final DialogLinkManager mDialogLinkManager;
    /**
     * Passed unchanged to both child components in initView, so they lay out for the window that
     * holds this panel.
     */
    private final int mTypeLayout;
    /**
     * Null when the short constructor is used; success and kick-off then leave the window open.
     */
    private final IConfirmBtnClick mConfirmBtnClick;
    private final RechargeComponentPresenter mPresenter;

    private TextView mBalanceText;
    private PayAmountComponent mPayAmount;
    private PayWayComponent mPayWay;
    private RechargeProtocolView mProtocolView;
    private Button mConfirmButton;

    public RechargeComponent(Context context, BaseEnv baseEnv, DialogLinkManager dialogLinkManager, int typeLayout) {
        // Full-window entry: the enter type is fixed and there is no confirm callback.
        this(context, baseEnv, dialogLinkManager, typeLayout, PayConstKt.RECHARGE_FULL, null);
    }

    public RechargeComponent(Context context, BaseEnv baseEnv, DialogLinkManager dialogLinkManager, int typeLayout,
                             int enterType, IConfirmBtnClick confirmBtnClick) {
        super(context);
        setOrientation(VERTICAL);
        mBaseEnv = baseEnv;
        mDialogLinkManager = dialogLinkManager;
        mTypeLayout = typeLayout;
        mConfirmBtnClick = confirmBtnClick;
        // The presenter exists before initView, so getPresenter can be called right after
        // construction.
        mPresenter = new RechargeComponentPresenter(baseEnv);
        mPresenter.attachView(this);
    }

    public RechargeComponentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initView() {
        // Every view field stays null until this runs; updateBalance, saveSelection and onResume
        // check for null, but the other methods read these views directly.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recharge_component, this, true);
        mBalanceText = findViewById(R.id.tv_recharge_balance);
        mPayAmount = findViewById(R.id.pay_amount_component);
        mPayWay = findViewById(R.id.pay_way_component);
        mProtocolView = findViewById(R.id.recharge_protocol_view);
        mConfirmButton = findViewById(R.id.btn_recharge_confirm);

        mPayAmount.initConfig(mBaseEnv, mTypeLayout, this);
        mPayWay.initConfig(mBaseEnv, mTypeLayout, this);
        // The balance reads zero until updateBalance is called with a real value.
        updateBalance(0);
        // The selection is restored before onUpdatePayment, so the button text shows the restored
        // amount.
        restoreSelection();
        onUpdatePayment();
        mConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
    }

    /**
     * 恢复上次的选择：从快捷充值转来时用它带来的金额（只用一次），否则用上次充值成功的金额和支付方式。
     */
    private void restoreSelection() {
        SharedPreferences prefs = SharedPreferencesUtils.INSTANCE.getDefaultPrf();
        // The shortcut flag is cleared once read, so later opens fall back to the last saved
        // amount.
        if (prefs.getBoolean(PayConstant.TO_RECHARGE_BY_SHORTCUT_PAY, false)) {
            mPayAmount.setCustom(prefs.getInt(PayConstant.TO_RECHARGE_BY_SHORTCUT_PAY_AMOUNT, 0));
            prefs.edit().putBoolean(PayConstant.TO_RECHARGE_BY_SHORTCUT_PAY, false).apply();
        } else if (prefs.getBoolean(PayConstant.PREF_RECHARGE_AMOUNT_CUSTOM, false)) {
            mPayAmount.setCustom(prefs.getInt(PayConstant.PREF_RECHARGE_AMOUNT, 0));
        } else {
            mPayAmount.updatePosition(prefs.getInt(PayConstant.PREF_RECHARGE_AMOUNT, 0));
        }
        // pref_recharge_way 与快捷充值共用：PayConstant.PayTypes 的下标（0 支付宝，1 微信）
        IPayService.PayType type = prefs.getInt(PayConstant.PREF_RECHARGE_WAY, PayConstant.WEIXIN_TYPE)
                == PayConstant.ALIPAY_TYPE ? IPayService.PayType.AliAppPay : IPayService.PayType.WeiXin;
        // Any stored value other than ALIPAY_TYPE, including a missing one, picks WeiXin. The loop
        // does not stop at a match, so with duplicate types the last matching row wins; with no
        // match, the way component keeps its own selection.
        for (int i = 0; i < mPayWay.getMPayWayList().size(); i++) {
            if (mPayWay.getMPayWayList().get(i).payType == type) {
                mPayWay.updatePosition(i);
            }
        }
    }

    /**
     * The amount component saves its own pref; the way is stored here as ALIPAY_TYPE for AliAppPay
     * and WEIXIN_TYPE for any other type, Unicom included.
     */
    private void saveSelection() {
        if (mPayAmount != null) {
            mPayAmount.saveRechargeWayAmountPref();
        }
        PayWayModel way = mPayWay != null ? mPayWay.getSelectedItem() : null;
        if (way != null) {
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(PayConstant.PREF_RECHARGE_WAY,
                    way.payType == IPayService.PayType.AliAppPay ? PayConstant.ALIPAY_TYPE : PayConstant.WEIXIN_TYPE).apply();
        }
    }

    /**
     * 确认充值：未登录先登录，未勾选充值协议先确认协议，再按选中的支付方式下单。
     */
    private void onConfirmClick() {
        // After login the user must tap again; nothing is queued.
        if (!LoginUtil.INSTANCE.isLogined()) {
            mPresenter.gotoLogin();
            return;
        }
        if (mProtocolView != null && !mProtocolView.isProtocolChecked()) {
            // Only CONFIRM checks the protocol box and places the order; any other answer leaves
            // the box unchecked and places no order.
            RechargeProtocolConfirmDialog.Companion.show(which -> {
                if (which == RechargeProtocolConfirmDialog.CONFIRM) {
                    mProtocolView.setProtocolCheck();
                    recharge();
                }
                return kotlin.Unit.INSTANCE;
            });
            return;
        }
        recharge();
    }

    private void recharge() {
        RechargeAmount amount = mPayAmount.selectedItem();
        PayWayModel way = mPayWay.getSelectedItem();
        double payAmount = mPayAmount.getPaymentAmount();
        // A missing amount, a missing way, or a payment of zero or less returns without any
        // feedback.
        if (amount == null || way == null || payAmount <= 0) {
            return;
        }
        String prodName = amount.getDisplayName();
        // The product name is reported only when the router has the service; the order is placed
        // either way.
        IPayExternalService payService = RouterServiceManager.INSTANCE.getPayExternalService();
        if (payService != null) {
            payService.onConfirmRecharge(prodName);
        }
        // The payment calls take an Activity, so the env's context is cast to one here.
        Activity activity = (Activity) mBaseEnv.getContext();
        String returnUrl = PayUtils.registerURI();
        long uid = LoginUtil.INSTANCE.getUid();
        // Any type that is neither AliAppPay nor WeiXin goes to the Unicom call, which takes the
        // payment amount twice.
        if (way.payType == IPayService.PayType.AliAppPay) {
            mPresenter.rechargeByAlipayApp(prodName, payAmount, IPayService.PayUnit.CNY, returnUrl, uid,
                    RECHARGE_SOURCE, activity, null);
        } else if (way.payType == IPayService.PayType.WeiXin) {
            mPresenter.rechargeByWeiXin(prodName, payAmount, IPayService.PayUnit.CNY, returnUrl, uid,
                    RECHARGE_SOURCE, activity, null);
        } else {
            mPresenter.rechargeByUnicom(prodName, payAmount, payAmount, IPayService.PayUnit.CNY, returnUrl, uid,
                    RECHARGE_SOURCE, activity, null);
        }
    }

    /**
     * @param balance 余额（Y币）
     */
    public void updateBalance(double balance) {
        if (mBalanceText != null) {
            // A balance of 120.5 shows as "120.5", and a balance of 0 shows as "0".
            mBalanceText.setText(getContext().getString(R.string.str_recharge_balance, AMOUNT_FORMAT.format(balance)));
        }
    }

    public void queryBalanceDelay() {
        mPresenter.queryBalance();
    }

    /**
     * The selection is saved first, then the balance is queried again, and only then is the half
     * window closed.
     */
    private void onPaySuccess() {
        saveSelection();
        queryBalanceDelay();
        if (mConfirmBtnClick != null) {
            mConfirmBtnClick.finishHalfWindow();
        }
    }

    @Override
    public void onWXPaySuccess(OnWXPaySuccessEventArgs busEventArgs) {
        onPaySuccess();
    }

    @Override
    public void onAliPaySuccess(OnAliPaySuccessEventArgs busEventArgs) {
        onPaySuccess();
    }

    @Override
    public void onUnicomPaySuccess(OnUnicomiPaySuccessEventArgs busEventArgs) {
        onPaySuccess();
    }

    @Override
    public void onHide() {
        mDialogLinkManager.dismissDialog();
    }

    @Override
    public void onKickOff() {
        // Resets the shown balance so the kicked-off account's balance does not stay on screen.
        updateBalance(0);
        if (mConfirmBtnClick != null) {
            mConfirmBtnClick.finishHalfWindow();
        }
    }

    @Override
    public void onResume() {
        if (mPayWay != null) {
            mPayWay.onResume();
        }
    }

    // PayAmountComponent.IPayAmountListener

    @Override
    public void onAmountCustomClick() {
        // The input is limited to as many characters as MAX_RECHARGE_AMOUNT has digits.
        mDialogLinkManager.showSimpleNumberInputDialog(getContext().getString(R.string.str_recharge_custom_amount_hint),
                true, true, String.valueOf(PayConstant.MAX_RECHARGE_AMOUNT).length(),
                new DialogLinkManager.InputDialogAdapter() {
                    @Override
                    public boolean confirm(String text) {
                        // The text is parsed as a double and then truncated, so "12.9" gives 12. A
                        // value of zero or less, or one above the maximum, returns false without
                        // dismissing the dialog.
                        int amount = (int) StringUtils.safeParseDouble(text);
                        if (amount <= 0 || amount > PayConstant.MAX_RECHARGE_AMOUNT) {
                            return false;
                        }
                        mDialogLinkManager.dismissDialogHideIME();
                        // The dialog is closed and the keyboard hidden before the amount is
                        // applied.
                        mPayAmount.chooseCustomAmount(amount);
                        return true;
                    }

                    @Override
                    public void cancel() {
                        mDialogLinkManager.dismissDialogHideIME();
                    }
                });
    }

    @Override
    public void onAmountUpdateUnicomView(boolean disPayWayUniCom) {
        mPayWay.updatePayWay(disPayWayUniCom);
    }

    /** 确认按钮显示要付的金额，例如“确认充值 15元” */
    @Override
    public void onUpdatePayment() {
        double payAmount = mPayAmount.getPaymentAmount();
        String confirm = getContext().getString(R.string.str_confirm_recharge);
        // A payment of zero or less shows the bare label with no amount.
        mConfirmButton.setText(payAmount > 0 ? confirm + " " + AMOUNT_FORMAT.format(payAmount) + "元" : confirm);
    }

    // PayWayComponent.IPayWayListener

    @Override
    public void onPayWayClick() {
        PayWayModel way = mPayWay.getSelectedItem();
        // Passes true only when Unicom is selected; any other way, or none, passes false.
        mPayAmount.updatePrice(way != null && way.payType == IPayService.PayType.UniComPay);
    }
}
