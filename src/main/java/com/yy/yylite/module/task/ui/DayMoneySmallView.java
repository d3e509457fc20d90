/*
 * Small reward cell that matches the large one apart from its layout and ids: it inflates into
 * itself, binds a day label and an amount label, and takes selection from the inherited
 * View.setSelected.
 */
package com.yy.yylite.module.task.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.yylite.R;

public class DayMoneySmallView extends RelativeLayout implements IDayMoneyView {

    private TextView dayTv;
    private TextView moneyTv;

    public DayMoneySmallView(Context context) {
        super(context);
        init(context);
    }

    public DayMoneySmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayMoneySmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Attaches the inflated layout to this view, so the ids below are found among its own
     * children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.task_day_money_item_view_small, this, true);
        moneyTv = findViewById(R.id.task_day_small_item_money);
        dayTv = findViewById(R.id.task_day_small_item_day);
    }

    @Override
    public void setMoney(int money) {
        moneyTv.setText(String.format("+%d", money));
    }

    @Override
    public void setDay(int day) {
        // Day 3 is shown as "第3天".
        dayTv.setText(String.format("第%d天", day));
    }
}
