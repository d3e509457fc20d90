/*
 * Page offering two policy documents: tapping either entry asks the callback to open that entry's
 * fixed web address, and the back button calls callback.onBack. Every callback use is
 * null-checked, so a page built by the attribute constructors, which set no callback, ignores all
 * taps.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.login.R;

public class PolicyPager extends YYFrameLayout {
    private View rootView;

    private SimpleTitleBar titleBar;
    private View policyOne;
    private View policyTwo;

    /**
     * Stays null when the page is built from XML attributes.
     */
    private PolicyCallback callback;

    public PolicyPager(Context context, PolicyCallback callback) {
        super(context);
        this.callback = callback;
        initView(context, null);
    }

    public PolicyPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public PolicyPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        // Inflating into this returns this, so rootView is the pager itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_policy_activity, this);

        titleBar = (SimpleTitleBar) findViewById(R.id.policy_title_bar);
        policyOne = findViewById(R.id.policy_one);
        policyTwo = findViewById(R.id.policy_two);

        titleBar.setTitlte("手机Acme许可及服务协议");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBack();
                }
            }
        });

        policyOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("PolicyPager", "policy one clicked");
                if (callback != null) {
                    // Each entry is tied to its own hard-coded address, so changing a target means
                    // editing this string.
                    callback.openUrl("https://policy.example/notice/declare-1.html");
                }
            }
        });

        policyTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("PolicyPager", "policy two clicked");
                if (callback != null) {
                    callback.openUrl("https://policy.example/notice/declare-2.html");
                }
            }
        });

    }
}
