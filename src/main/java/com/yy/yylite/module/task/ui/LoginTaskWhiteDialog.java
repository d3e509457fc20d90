/*
 * Dialog showing a seven-day reward grid and an action button. The constructor builds seven cells
 * in day order, with days 1 to 4 in the first row and days 5 to 7 in the second, the last one
 * large, and keeps them in mDayViews so that index i is day i+1. setData fills the grid from a
 * LoginTaskInfo, and a button click notifies the registered listener and then dismisses the
 * dialog.
 */
package com.yy.yylite.module.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.task.bean.LoginTaskInfo;

import java.util.ArrayList;

import satellite.yy.com.Satellite;

public class LoginTaskWhiteDialog extends LoginTaskBaseDialog {

    /**
     * Holds exactly seven entries after construction; setData relies on this count.
     */
    private ArrayList<IDayMoneyView> mDayViews = new ArrayList<>();

    private TextView mLoginDay;
    private LinearLayout mDayLayout1;
    private LinearLayout mDayLayout2;
    private Button mButton;

    private IBtnClickedListener mListener;

    public LoginTaskWhiteDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0,0,0,0);

        // 窗口背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(context).inflate(R.layout.task_continuity_login_dialog, null, true);
        setContentView(root, new ViewGroup.LayoutParams(ResolutionUtils.dip2Px(260)
                , ResolutionUtils.dip2Px(340)));

        mLoginDay = findViewById(R.id.task_continuity_login_dialog_day);
        mDayLayout1 = findViewById(R.id.task_continuity_login_dialog_day_layout1);
        mDayLayout2 = findViewById(R.id.task_continuity_login_dialog_day_layout2);
        mButton = findViewById(R.id.task_continuity_login_dialog_btn);

        // Layout trace: i 0-3 go to the first row with a 9dp right margin, except i 3, which ends
        // the row; i 4-5 go to the second row with the margin; i 6 is the large cell, also in the
        // second row, with no margin.
        for (int i=0; i<7; i++) {
            if (i < 6) {
                // 标准的间隔距离为9dp
                DayMoneySmallView smallView = new DayMoneySmallView(context);
                mDayViews.add(smallView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 3) {
                    params.rightMargin = ResolutionUtils.dip2Px(9);
                }
                if (i <= 3) {
                    mDayLayout1.addView(smallView, params);
                } else {
                    mDayLayout2.addView(smallView, params);
                }

            } else {
                DayMoneyBigView bigView = new DayMoneyBigView(context);
                mDayViews.add(bigView);
                mDayLayout2.addView(bigView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        mButton.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;
            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v,null);
                Log.d("ViewPlugin", "onclick sate!");
                // Taps less than 250 ms apart are ignored, and lastClickTime is updated on ignored
                // taps too, so of taps at t, t+200 and t+400 only the first passes. The tracking
                // call above runs for every tap.
                if (System.currentTimeMillis()-lastClickTime<250){
                    Log.d("ViewPlugin", "click abort!");
                    // 过滤快速点击
                }else{
                    if (mListener != null) {
                        mListener.onBtnClicked();
                    }
                    dismiss();
                }
                lastClickTime=System.currentTimeMillis();
            }
        });

        setCloseWhenClickedOutSide(true);
    }

    public void setData(LoginTaskInfo info) {
        if (info == null) {
            return;
        }

        mLoginDay.setText(info.continueDay + "");
        // The grid is filled only when golds has exactly seven entries; any other size, or null,
        // updates just the day count and leaves the cells and button text unchanged.
        if (info.golds != null && info.golds.size() == mDayViews.size()) {
            IDayMoneyView view;

            for (int i=0; i<info.golds.size(); i++) {
                view = mDayViews.get(i);
                view.setDay(i+1);
                view.setMoney(info.golds.get(i));
                // Days up to the streak are selected: continueDay 3 selects days 1 to 3 and clears
                // the rest.
                if (i < info.continueDay) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
            }

            // The button text changes only when FP.empty reports false for btnStr; otherwise the
            // layout's text stays.
            if (!FP.empty(info.btnStr)) {
                mButton.setText(info.btnStr);
            }
        }
    }

    public void setBtnClickedListener(IBtnClickedListener listener) {
        mListener = listener;
    }

    public interface IBtnClickedListener {
        void onBtnClicked();
    }
}
