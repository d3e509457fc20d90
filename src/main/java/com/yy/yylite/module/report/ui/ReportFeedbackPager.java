/*
 * Inflates the feedback layout shown after a report and forwards close-button taps to the
 * listener's onFeedbackClose. The container sets the listener when it creates this page. Taps
 * arriving within 250 ms of the previous tap are dropped. Because the timestamp moves on every
 * tap, a steady series of quick taps is dropped after the first, and without a listener a tap does
 * nothing.
 */
package com.yy.yylite.module.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;
import com.yy.yylite.module.report.UerReportUiCallback;

import satellite.yy.com.Satellite;

/**
 * <p> 举报反馈页面 </p>
 *
 */
public class ReportFeedbackPager extends YYFrameLayout {
    private UerReportUiCallback mCloseListener;

    public ReportFeedbackPager(Context context) {
        super(context);
        createView(context);
    }

    public ReportFeedbackPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public ReportFeedbackPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_report_feedback, this);
        findViewById(R.id.report_close_btn).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v,null);

                Log.d("ViewPlugin", "onclick sate!");

                if(System.currentTimeMillis() - lastClickTime < 250 ) {

                    Log.d("ViewPlugin", "click abort!");

                    lastClickTime = System.currentTimeMillis();
                }else{

                    if (mCloseListener != null) {
                        mCloseListener.onFeedbackClose();
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Receives the shared report callback; only its onFeedbackClose is used here.
     */
    public void setOnCloseListener(UerReportUiCallback mCloseListener) {
        this.mCloseListener = mCloseListener;
    }
}
