/*
 * Hosts a title bar above a container that shows one of three report pages at a time: type
 * selection, reason entry, or feedback. Each show method hides whichever page is visible, creates
 * its own page on first use and wires it to the shared UerReportUiCallback, then sets the title
 * and re-adds the page to the container. The back button steps from the reason page to the type
 * page, and otherwise hands control to the callback. Only the constructor that takes a callback
 * sets mUiCallback; with the other two, back does nothing and the pages get a null listener.
 */
package com.yy.yylite.module.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.env.RuntimeContext;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;
import com.yy.yylite.module.report.UerReportUiCallback;

import satellite.yy.com.Satellite;

/**
 * <p> 一些列举报容器 </p>
 *
 */
public class ReportContainerPager extends YYFrameLayout {
    /**
     * One params object shared by all pages, so each page fills the container.
     */
    private FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private SimpleTitleBar mTitleBar;
    private LinearLayout mContainer;

    private ReportTypePager mTypePager;
    private ReportReasonPager mEditReasonPager;
    private ReportFeedbackPager mFeedbackPager;

    private UerReportUiCallback mUiCallback;

    public ReportContainerPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    public ReportContainerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public ReportContainerPager(Context context, UerReportUiCallback reportUiCallback) {
        super(context);
        mUiCallback = reportUiCallback;
        createView(context);
    }

    private void createView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_report_pager, this);
        mTitleBar = findViewById(R.id.user_report_title_bar);
        mContainer = findViewById(R.id.user_report_container);
        mTitleBar.setTitlte(RuntimeContext.sApplicationContext.getString(R.string.str_report_type));
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v,null);

                Log.d("ViewPlugin", "onclick sate!");

                // Clicks within 250 ms of the previous click are dropped, and the timestamp moves
                // even on dropped clicks. Example: taps at 0, 200 and 400 ms handle only the
                // first, because each later tap is 200 ms after the one before it.
                if(System.currentTimeMillis() - lastClickTime < 250 ) {

                    Log.d("ViewPlugin", "click abort!");

                    lastClickTime = System.currentTimeMillis();
                }else{

                    onBackClick();

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Always starts at the type page.
     */
    public void showReport(long uid, long sid) {
        showTypePager();
    }

    /**
     * The list is forwarded only when the type page exists, so call this after showReport.
     */
    public void setReportList(SparseArray<String> arrayList) {
        if (mTypePager != null) {
            mTypePager.setTypeList(arrayList);
        }
    }

    private void onBackClick() {
        // isShown needs the page both visible and attached, so a reason page that is merely
        // created but hidden leads to back().
        if (mEditReasonPager != null && mEditReasonPager.isShown()) {
            showTypePager();
        } else {
            back();
        }
    }

    /**
     * Pages are hidden before the callback runs. The reason text is cleared afterwards so that the
     * next visit starts empty.
     */
    public void back() {
        if (mUiCallback != null) {
            hidePager();
            mUiCallback.back();
            if (mEditReasonPager != null) {
                mEditReasonPager.clearEditText();
            }
        }
    }

    private void showTypePager() {
        hidePager();
        if (mTypePager == null) {
            mTypePager = new ReportTypePager(getContext());
            mTypePager.setTypeClick(mUiCallback);
        }
        mTitleBar.setTitlte(RuntimeContext.sApplicationContext.getString(R.string.str_report_type));
        mTypePager.setVisibility(VISIBLE);
        addViewToContainer(mTypePager);
    }

    public void showEditPager() {
        showEditPager(null);
    }

    /**
     * The no-argument overload passes null, which means no checkbox row.
     */
    public void showEditPager(AdditionalCheckBoxItem additionalCheckBoxItem) {
        hidePager();
        if (mEditReasonPager == null) {
            mEditReasonPager = new ReportReasonPager(getContext());
            mEditReasonPager.setOnSubmitListener(mUiCallback);
            // The reason page is reused, so its checkbox row is added once, when the page is made.
            if (additionalCheckBoxItem != null) {
                mEditReasonPager.addBlackListItem(additionalCheckBoxItem);
            }
        }
        mTitleBar.setTitlte(RuntimeContext.sApplicationContext.getString(R.string.str_report_cause));
        mEditReasonPager.setVisibility(VISIBLE);
        addViewToContainer(mEditReasonPager);
    }

    public void showFeedbackPager() {
        hidePager();
        if (mFeedbackPager == null) {
            mFeedbackPager = new ReportFeedbackPager(getContext());
            mFeedbackPager.setOnCloseListener(mUiCallback);
        }
        mTitleBar.setTitlte(RuntimeContext.sApplicationContext.getString(R.string.str_report_type));
        mFeedbackPager.setVisibility(VISIBLE);
        addViewToContainer(mFeedbackPager);
    }

    /**
     * The keyboard is closed before the reason page is hidden, so it does not stay up over the
     * next page.
     */
    private void hidePager() {
        if (mTypePager != null && mTypePager.isShown()) {
            mTypePager.setVisibility(GONE);
        }
        if (mEditReasonPager != null && mEditReasonPager.isShown()) {
            mEditReasonPager.hideImeKeyboard();
            mEditReasonPager.setVisibility(GONE);
        }
        if (mFeedbackPager != null && mFeedbackPager.isShown()) {
            mFeedbackPager.setVisibility(GONE);
        }
    }

    /**
     * A view with a parent cannot be added again, so the page is detached first. Hidden pages stay
     * in the container as GONE children, and the shown page moves to the end.
     */
    private void addViewToContainer(View view) {
        if (view != null && mContainer != null) {
            removeFromParent(view);
            mContainer.addView(view, mLayoutParams);
        }
    }

    private void removeFromParent(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
