package com.yy.yylite.pay.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.base.utils.PolicyToastUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.yylite.pay.R;
import com.yy.yylite.pay.constant.PayConstant;
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs;
import com.yy.yylite.pay.info.MoneyBalance;

import satellite.yy.com.Satellite;

/**
 * Builds the bottom quick-recharge panel that shows balance, amount and pay type, and turns button
 * taps into calls on the IShortCutRechargeCallBacks it was given. The pay type lives as the text
 * of rechargeTypeTv, which the controller reads back at confirm time. Its index is saved under
 * pref_recharge_way so the next opening restores it. The inner ShortCutRechargeBehavior goes to
 * pickers: it updates this panel's labels first and then forwards prices and recharge-center
 * requests. currentWebSource changes the tips, whether the amount can be changed, and the
 * policy-toast key.
 */
public class ShortCutRechargeDialog implements View.OnClickListener, BaseDialog {

    /**
     * Time of the last handled tap, used by onClick to drop taps that come within 250 ms.
     */
    private long _mStart_;
    private IShortCutRechargeCallBacks mRechargeCallBacks;
    private IShortCutRechargeBehavior mRechargeBehavior;

    private TextView balanceTv;
    private Button btnConfirmRecharge;
    private View rechargeMoenyBtn;
    private View rechargeTypeBtn;
    private TextView rechargeNumberTv;
    private TextView rechargeTypeTv;
    private TextView moneyTipsTv;

    /**
     * Index into PayConstant.PayTypes; it starts at 1 and is replaced from preferences in
     * initView.
     */
    public int currentBuyType = 1;

    private int currentWebSource = -1;
    public ShortCutRechargeDialog(IShortCutRechargeCallBacks mRechargeCallBacks, int currentWebSource) {
        this.mRechargeCallBacks = mRechargeCallBacks;
        //真正的实现类
        mRechargeBehavior = new ShortCutRechargeBehavior();
        this.currentWebSource = currentWebSource;
    }

    public IShortCutRechargeBehavior getShortCutRechargeBehavior() {
        return mRechargeBehavior;
    }


    @Override
    public void init(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_shortcut_recharge);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.DialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the panel spans the screen
        // bottom at its natural height.
        window.setLayout(-1, -2);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView(window);

    }

    public void initView(Window window) {

        currentBuyType = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt("pref_recharge_way", 1);
        // A stored index outside PayTypes is reset to 1 and saved back, so the PayTypes lookup
        // below cannot go out of range.
        if (currentBuyType >= PayConstant.PayTypes.length || currentBuyType < 0) {
            currentBuyType = 1;
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt("pref_recharge_way", 1).apply();
        }
        balanceTv = window.findViewById(R.id.balance_tv);

        moneyTipsTv = window.findViewById(R.id.money_tips_tv);

        if (currentWebSource == 4) {
            setBalanceTips("兑换红钻余额不足，请先充值");
        }

        rechargeMoenyBtn = window.findViewById(R.id.recharge_moeny_btn);
        rechargeTypeBtn = window.findViewById(R.id.recharge_type_btn);

        btnConfirmRecharge = window.findViewById(R.id.btn_confirm_recharge);
        btnConfirmRecharge.setOnClickListener(this);

        rechargeTypeBtn.setOnClickListener(this);
        rechargeMoenyBtn.setOnClickListener(this);

        rechargeNumberTv = window.findViewById(R.id.recharge_number_tv);
        rechargeTypeTv = window.findViewById(R.id.recharge_type_tv);
        rechargeTypeTv.setText(PayConstant.PayTypes[currentBuyType]);

        //这些来源下不能选择充值金额
        if (currentWebSource == 5 || currentWebSource == 6) {
            setBalanceTips("当前账户");
            rechargeMoenyBtn.setEnabled(false);
        }


        Drawable drawable = ResourceUtils.getDrawable(R.drawable.up_arrow_shortcut);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            int padding = ResolutionUtils.dip2Px(10.0f);
            rechargeTypeTv.setCompoundDrawablePadding(padding);
            rechargeTypeTv.setCompoundDrawables(null, null, drawable, null);
            if (currentWebSource != 5 && currentWebSource != 6) {
                rechargeNumberTv.setCompoundDrawablePadding(padding);
                rechargeNumberTv.setCompoundDrawables(null, null, drawable, null);
            }
        }

        int price = 0;
        if (mRechargeCallBacks != null) {
            price = mRechargeCallBacks.getAotuPrice();
        }
        // The same number is shown as Y币 and yuan, e.g. 50 gives "50Y币（50元）".
        rechargeNumberTv.setText(String.format("%dY币（%d元）", price, price));

        showPolicyToast(window.getContext());
    }

    private void showPolicyToast(Context context) {
        // The source number is appended to the key, so each source has its own policy-toast key.
        String supportKey = PolicyToastUtils.PolicyToast.ShortCutRecharge.getKey() + currentWebSource;
        String msg = PolicyToastUtils.PolicyToast.ShortCutRecharge.getMsg();

        PolicyToastUtils.INSTANCE.showToast(context, supportKey, msg, Toast.LENGTH_LONG, 0);
    }


    /**
     * The controller maps this text back to a pay index, so the label is where the selected pay
     * type is kept.
     */
    public String getRechargeType() {
        return rechargeTypeTv.getText().toString();
    }

    public void setBalanceTips(String tips) {
        if (moneyTipsTv != null) {
            moneyTipsTv.setText(tips);
        }
    }


    public void onQueryMoneyBalance(final OnQueryMoneyBalanceEventArgs args) {
        final int result = args.getResult();
        final MoneyBalance info = args.getMoneyBalance();
        // The balance text updates only for result 0 with balance data. The balance is divided by
        // 100 and shown with two decimals, e.g. 12345 → "123.45".
        if (result == 0) {
            if (info != null) {
                String currentBalance = String.format("%.02f", (float) (info.balance / 100.00f));
                balanceTv.setText(String.format("余额：%sY币", currentBalance));
            }
        }

    }


    @Override
    public void onClick(View v) {
        Satellite.INSTANCE.trackView(v, null);
        Log.d("ViewPlugin", "onclick sate!");
        // _mStart_ is reset below even for dropped taps, so a burst of quick taps keeps being
        // ignored until a 250 ms pause.
        if (System.currentTimeMillis() - _mStart_ < 250) {
            Log.d("ViewPlugin", "click abort!");
        } else if (v == rechargeMoenyBtn || v == rechargeTypeBtn) {
            boolean needAddCustomPrice = false;
            // Picker type 1 is sent for the amount button and 2 for the pay-type button; custom
            // price entry is never requested from here.
            int type = 2;
            if (rechargeMoenyBtn == v) {
                type = 1;
            }
            if (mRechargeCallBacks != null) {
                mRechargeCallBacks.onShowItemDialog(needAddCustomPrice, type, currentBuyType);
            }
        } else if (v == btnConfirmRecharge) {
            if (mRechargeCallBacks != null) {
                mRechargeCallBacks.onConfirmRecharge();
            }
        }
        _mStart_ = System.currentTimeMillis();
    }

    @Override
    public int getId() {
        return DialogId.ShortCutRechargeDialog;
    }


    class ShortCutRechargeBehavior implements IShortCutRechargeBehavior {

        @Override
        public void payTypeCallBack(String payType) {
            // Saving the index lets initView restore this pay type the next time the panel opens.
            rechargeTypeTv.setText(payType);
            currentBuyType = ShortCutRechargeController.getTypeIndex(payType);
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt("pref_recharge_way", currentBuyType).apply();
        }

        @Override
        public void priceCallBack(double price) {
            // The label shows the truncated amount, while the controller receives the original
            // double and truncates it itself.
            int curPrice = (int)price;
            rechargeNumberTv.setText(String.format("%dY币（%d元）", curPrice, curPrice));
            if (mRechargeCallBacks != null) {
                mRechargeCallBacks.priceCallBack(price);
            }
        }

        @Override
        public void toRechargeCenter() {
            if (mRechargeCallBacks != null) {
                mRechargeCallBacks.toRechargeCenter();
            }
        }

    }
}
