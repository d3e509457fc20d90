/*
 * Shows a gender choice screen whose title-bar back button and two options all report to a
 * GenderSelectListener given at construction. The arrow beside male is shown when the listener's
 * current gender is 0, and beside female for any other value. Tapping male sends 0 and tapping
 * female sends 1; the screen does not close or refresh itself, so the listener decides what
 * happens next.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;

/**
 * 描述：选择性别
 **/
public class SelectGenderPager extends YYFrameLayout {
    private View rootView;
    private GenderSelectListener listener;

    public SelectGenderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public SelectGenderPager(Context context, GenderSelectListener listener) {
        super(context);
        this.listener = listener;
        init(context, null);
    }

    public SelectGenderPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    private void init(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_gender_select, this);
        // The attribute constructors have no listener to take the gender from: the layout stays
        // as inflated.
        if (listener == null) {
            return;
        }
        String title = getContext().getString(R.string.str_title_select_gender);
        SimpleTitleBar titlebar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titlebar.setTitlte(title);
        titlebar.setLeftImageButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });

        // Any value other than 0 marks the female row.
        if (listener.getCurrentGender() == 0) {
            findViewById(R.id.iv_arrow1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_arrow2).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.male).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender codes sent back match the check above: 0 for male, 1 for female.
                listener.selectGender(0);
            }
        });
        findViewById(R.id.female).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selectGender(1);
            }
        });
    }


}
