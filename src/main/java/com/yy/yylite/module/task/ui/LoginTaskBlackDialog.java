/*
 * Small fixed-size dialog showing the streak length and that day's reward, closed by a tap outside
 * through the base dialog.
 */
package com.yy.yylite.module.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.base.utils.ResolutionUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.task.bean.LoginTaskInfo;

public class LoginTaskBlackDialog extends LoginTaskBaseDialog{

    private TextView mDay;
    private TextView mMoney;

    public LoginTaskBlackDialog(@NonNull Context context) {
        super(context);
        // This must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0,0,0,0);

        // 窗口背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(context).inflate(R.layout.login_task_black_dialog, null, true);
        setContentView(root, new ViewGroup.LayoutParams(ResolutionUtils.dip2Px(160)
                , ResolutionUtils.dip2Px(190)));

        mDay = findViewById(R.id.login_task_black_dialog_day);
        mMoney = findViewById(R.id.login_task_black_dialog_money);

        // Turns on the base dialog's tap-outside dismissal and disables the default outside
        // cancel.
        setCloseWhenClickedOutSide(true);
    }

    public void setData(LoginTaskInfo info) {
        if (info == null) {
            return;
        }

        mDay.setText(String.format("连续%d天登录", info.continueDay));
        // The amount is set only when continueDay is between 1 and the list size; with continueDay
        // 3 and golds [10, 20, 30] the text is "+30". Otherwise the money text keeps whatever it
        // showed before.
        if (info.golds != null && info.continueDay > 0 && info.golds.size() >= info.continueDay) {
            mMoney.setText(String.format("+%d", info.golds.get(info.continueDay-1)));
        }
    }
}
