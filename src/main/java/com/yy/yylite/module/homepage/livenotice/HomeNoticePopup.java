/*
 * A dismissable live-notice popup: show() attaches it to a given parent and asks the presenter to
 * load notices, and the presenter answers through IHomeNoticeView by calling showNoticeList or
 * switchViewType. switchViewType shows the one of six child views whose number matches the type
 * and hides the rest, and showNoticeList then re-reveals the count label and divider beside the
 * list. Background taps, item taps, the login button and dismiss() all run hide(), which clears
 * the status layout and detaches the view. setPresenter must be called before show() or any tap
 * that reaches the presenter.
 */
package com.yy.yylite.module.homepage.livenotice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.live.notice.LiveNoticeInfo;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ListUtils;
import com.yy.yylite.R;
import com.yy.yylite.abtest.config.AbTestTeams;
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder;
import com.yy.yylite.commonbase.hiido.HiidoReporter;

import java.util.List;

/**
 * Description: 直播通知弹框
 */
public class HomeNoticePopup extends YYFrameLayout implements IHomeNoticeView {

    /**
     * Used without null checks by show() and the tap handlers, so it must be set through
     * setPresenter first.
     */
    private NoticePresenter presenter;

    private CommonStatusLayout statusLayout;

    private TextView noticeCountText;
    private View splitLine;
    private PullToRefreshListView noticeList;
    private NoticeAdapter noticeAdapter;

    private View loginView;

    private View headNoneCareView;

    public HomeNoticePopup(Context context) {
        super(context);
        initView(context);
    }

    public HomeNoticePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNoticePopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Registers this view with the presenter through attachView so the presenter can call back
     * into IHomeNoticeView.
     */
    public void setPresenter(@NonNull NoticePresenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_live_notice, this);

        statusLayout = (CommonStatusLayout) findViewById(R.id.status_layout);

        View noticeBg1 = findViewById(R.id.live_notice_bg1);
        View noticeBg2 = findViewById(R.id.live_notice_bg2);
        // Both background areas close the popup, so a tap outside the content dismisses it.
        noticeBg1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        noticeBg2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        noticeCountText = (TextView) findViewById(R.id.live_notice_num);
        splitLine = findViewById(R.id.live_notice_split_line);

        noticeList = (PullToRefreshListView) findViewById(R.id.live_notice_list);
        // Pull-to-refresh is switched off; the list only shows what showNoticeList hands the
        // adapter.
        noticeList.setMode(PullToRefreshBase.Mode.DISABLED);
        noticeAdapter = new NoticeAdapter(getContext(), new NoticeAdapter.NoticeItemListener() {
            @Override
            public void onItemClick(View view, LiveNoticeInfo item) {
                // The popup is hidden before the presenter handles the tapped item.
                hide();
                presenter.onNoticeItemClick(view, item);
            }
        });
        noticeList.setAdapter(noticeAdapter);

        loginView = findViewById(R.id.live_notice_login);
        findViewById(R.id.live_notice_login_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on a login tap: report the event (team 2 only), close the popup, then ask
                // the presenter to log in with -1.
                reportLoginClick();
                hide();
                presenter.toLogin(-1);
            }
        });

        headNoneCareView = findViewById(R.id.live_notice_head_none_care);
    }

    public void show(ViewGroup parent) {
        if (parent == null) {
            hide();
        } else {
            // A view can have only one parent, so any earlier parent is left before adding to the
            // new one; a null parent just hides the popup.
            removeFromParent();
            parent.addView(this);
            setVisibility(VISIBLE);
            presenter.loadNotices();
        }
    }

    public void hide() {
        if (statusLayout != null) {
            statusLayout.hideAllStatus();
        }
        setVisibility(GONE);
        removeFromParent();
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void showNoticeList(int ignoreType, int loginVisible, int headVisible, int listVisible,
            List<LiveNoticeInfo> data, long subCount) {
        // A null list and an empty list both count as no data.
        boolean dataExist = !ListUtils.isEmpty(data);

        if (!dataExist) {
            // No notices: state 3 leaves only headNoneCareView visible.
            switchViewType(3);
        } else {
            // State 4 shows the list but hides the views numbered 5 and 6, so the count label and
            // split line must be made visible again right after.
            switchViewType(4);

            noticeCountText.setVisibility(VISIBLE);
            splitLine.setVisibility(VISIBLE);

            ViewGroup.LayoutParams lp = noticeList.getLayoutParams();
            // The presenter derives the list height from the item count.
            lp.height = presenter.getListHeight(data.size());
            noticeList.setLayoutParams(lp);

            // For 3 items the label reads 正在直播(3).
            noticeCountText.setText(String.format("正在直播(%d)", data.size()));
            noticeAdapter.setData(data);
        }
    }

    @Override
    public boolean isPopupShown() {
        // isShown is true only while this view and every ancestor are visible and it is attached
        // to a window, so a hidden or detached popup reports false.
        return isShown();
    }

    @Override
    public void dismiss() {
        hide();
    }

    @Override
    public void switchViewType(@ViewType int type) {
        updateViewVisibility(statusLayout, 1, type);
        updateViewVisibility(loginView, 2, type);
        updateViewVisibility(headNoneCareView, 3, type);
        updateViewVisibility(noticeList, 4, type);
        updateViewVisibility(noticeCountText, 5, type);
        updateViewVisibility(splitLine, 6, type);
    }

    /**
     * Example: type 3 makes headNoneCareView VISIBLE and the other five GONE; type 1 also asks the
     * status layout for its default status. A null target is skipped.
     */
    private void updateViewVisibility(View target, @ViewType int targetType, @ViewType int type) {
        if (target != null) {
            if (targetType == type) {
                target.setVisibility(VISIBLE);
                // type 1 belongs to the status layout
                if (targetType == 1) {
                    statusLayout.showDefaultStatus();
                }
            } else {
                target.setVisibility(GONE);
            }
        }
    }

    /**
     * Logs on every login tap but reports the event only for A/B team 2.
     */
    private void reportLoginClick() {
        Logger.e("HomeNoticePopup", "noticeLoginHiidoReport");
        if (AbTestTeams.isInTeam2()) {
            Logger.e("HomeNoticePopup", "noticeLoginHiidoReport : team is 2, report.");
            HiidoReporter.report(HiidoEventBuilder.obtain().
                    eventId("55001").label("0002"));
        }
    }
}
