/*
 * Shows a small bottom-right popup of shortcut recharge choices and reports the chosen one through
 * an IShortCutRechargeBehavior. The constructor stores the mode and prices, and showItemDialog
 * hands this object to a DialogManager, which calls init to lay out the window and fill the rows
 * through initView. In Balance_type mode only the first row stays visible, showing a pay type
 * label. Otherwise rows one and two show the two auto prices and row three opens the recharge
 * center. An accepted click runs the matching callback and dismisses the dialog, and dismissal
 * clears the manager, so later showItemDialog calls do nothing.
 */
package com.yy.yylite.pay.shortcut;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.utils.ResolutionUtils;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager;
import com.yy.yylite.pay.R;

import satellite.yy.com.Satellite;

public class ShortCutRechargeItemDialog implements View.OnClickListener, BaseDialog {

    public static final int Balance_type = 2;
    public static final int Balance_type_money = 1;
    private long _mStart_;
    private int mType = Balance_type_money;
    private int mCurrentPayType;
    private String[] payInfos;

    private View mItemContainer1;
    private View mItemContainer2;
    private View mItemContainer3;
    private TextView mItem3Tv;
    private TextView mItem2Tv;
    private TextView mItem1Tv;
    private int[] mAutoPrices;

    public ShortCutRechargeItemDialog(Context context, final boolean fromBalance,
                                      int type, int currentPayType, int[] autoPrices) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mItemDialogManager = new DialogManager((Activity) context);
        mAutoPrices = autoPrices;
        mType = type;
        // The current pay type is kept only in Balance_type mode; in any other mode it stays 0.
        if (type == Balance_type) {
            mCurrentPayType = currentPayType;
        }
    }

    private DialogManager mItemDialogManager;

    public void showItemDialog() {
        if (mItemDialogManager != null) {
            mItemDialogManager.showDialog(this);
        }
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setContentView(R.layout.dialog_shortcut_item_selected);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // With BOTTOM gravity, y is measured from the bottom edge: 147 dp in money mode and 104 dp
        // otherwise.
        params.y = ResolutionUtils.dip2Px(mType == Balance_type_money ? 147 : 104);
        int width = ResolutionUtils.dip2Px(132.0F);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // params is the window's own attribute object, so writing it back applies the y offset set
        // above.
        dialog.getWindow().setAttributes(params);
        initView(dialog.getWindow());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Once this is null, both showItemDialog and the dismiss step in onClick skip
                // their calls.
                mItemDialogManager = null;
            }
        });
    }

    @Override
    public int getId() {
        return DialogId.ShortCutRechargeItemDialog;
    }

    public void initView(Window window) {
        mItemContainer1 = window.findViewById(R.id.item_container_1);
        mItemContainer2 = window.findViewById(R.id.item_container_2);
        mItemContainer3 = window.findViewById(R.id.item_container_3);
        mItem3Tv = (TextView) window.findViewById(R.id.item_3_tv);
        mItem2Tv = (TextView) window.findViewById(R.id.item_2_tv);
        mItem1Tv = (TextView) window.findViewById(R.id.item_1_tv);

        mItemContainer1.setOnClickListener(this);
        mItemContainer2.setOnClickListener(this);
        mItemContainer3.setOnClickListener(this);

        if (mType == Balance_type) {
            // The pay type list must have at least one entry, since only element 0 is shown and
            // later passed back.
            payInfos = ShortCutRechargeController.getPayTypes(mCurrentPayType);
            mItem1Tv.setText(payInfos[0]);
            mItemContainer2.setVisibility(View.GONE);
            mItemContainer3.setVisibility(View.GONE);
        } else {
            // mAutoPrices needs at least two entries, and each price fills both placeholders; for
            // example, 10 gives "10Y币（10元）".
            String item1 = String.format("%dY币（%d元）", mAutoPrices[0], mAutoPrices[0]);
            String item2 = String.format("%dY币（%d元）", mAutoPrices[1], mAutoPrices[1]);
            mItem1Tv.setText(item1);
            mItem2Tv.setText(item2);
            mItem3Tv.setText("其他金额");
        }
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the time check, so clicks that are then aborted are still tracked.
        Satellite.INSTANCE.trackView(v, null);

        Log.d("ViewPlugin", "onclick sate!");
        // On the first click _mStart_ is still 0, so duration equals the current epoch time and
        // the click passes.
        long duration = System.currentTimeMillis() - _mStart_;
        // ignore clicks that follow the previous one within 250 ms
        if (duration >= 250) {
            if (v == mItemContainer1) {
                if (mType == Balance_type) {
                    if (shortCutRechargeBehavior != null) {
                        shortCutRechargeBehavior.payTypeCallBack(payInfos[0]);
                    }
                } else {
                    if (shortCutRechargeBehavior != null) {
                        shortCutRechargeBehavior.priceCallBack(mAutoPrices[0]);

                    }
                }
            } else if (v == mItemContainer2) {
                if (mType == Balance_type) {
                } else {
                    if (shortCutRechargeBehavior != null) {
                        shortCutRechargeBehavior.priceCallBack(mAutoPrices[1]);
                    }
                }
            } else if (v == mItemContainer3) {
                if (mType == Balance_type) {
                } else {
                    if (shortCutRechargeBehavior != null) {
                        shortCutRechargeBehavior.toRechargeCenter();
                    }
                }
            }
            // Any accepted click dismisses the dialog, including Balance_type clicks on rows that
            // run no callback.
            if (mItemDialogManager != null) {
                mItemDialogManager.dismissDialog();
            }
        } else {
            Log.d("ViewPlugin", "click abort!");
        }
        // The time is stored even for aborted clicks, so each tap is compared with the one before
        // it. With taps at 0, 200 and 400 ms, the second and third taps are both aborted.
        _mStart_ = System.currentTimeMillis();

    }

    private IShortCutRechargeBehavior shortCutRechargeBehavior;

    /**
     * The field is read at click time, so it may be set after the dialog is shown. While it is
     * null, clicks only dismiss the dialog.
     */
    public void setShortCutRechargeBehavior(IShortCutRechargeBehavior shortCutRechargeBehavior) {
        this.shortCutRechargeBehavior = shortCutRechargeBehavior;
    }
}
