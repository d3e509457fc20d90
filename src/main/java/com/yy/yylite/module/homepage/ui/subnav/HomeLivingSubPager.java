/*
 * A frame that shows one first-level live nav's sub-navs as a tab strip above a view pager, and
 * passes page load start and end on to the hosted LivingPagers. setNavInfo stores the nav in a
 * SubNavState. refreshNavs copies the sub-nav list into the adapter and then selects the state's
 * selected index on both the pager and the tabs. Selecting a tab moves the pager, then tells the
 * old page it stopped loading and the new page it started. The tab's "more" button builds a
 * HomeLivingSubNavPopup on first use, fills it with the current nav and lays it over this frame.
 */
package com.yy.yylite.module.homepage.ui.subnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.appbase.ui.widget.DirectionListView;
import com.yy.base.logger.ChannelLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ObjectUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.presenter.SubNavState;
import com.yy.yylite.module.homepage.model.livedata.LivingNavInfo;
import com.yy.yylite.module.homepage.ui.LivingPager;
import com.yy.yylite.module.homepage.ui.PageSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * 直播 一级分类显示controller View
 */
public class HomeLivingSubPager extends YYFrameLayout implements PageSelectListener {
    private HomeLivingSubNavTab subNavTab;
    private CustomViewpager viewPager;

    private HomeLivingSubPagerAdapter adapter;

    /**
     * The listener is kept here so a popup created after setOnClickSubNav still receives it.
     */
    private HomeLivingSubNavPopup.SubNavClickListener navClickListener;
    private HomeLivingSubNavPopup navPopup;

    /**
     * The state holds the nav and the selected index; both refreshNavs and the more button read
     * from it.
     */
    private SubNavState navState;

    public HomeLivingSubPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLivingSubPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnClickSubNav(HomeLivingSubNavPopup.SubNavClickListener listener) {
        if (navPopup != null) {
            navPopup.setOnClickSubNav(listener);
        }
        navClickListener = listener;
    }

    /**
     * The state is created on demand in case this runs before initView has made one. refreshNavs
     * then returns early if info is null or has no sub-navs.
     */
    public void setNavInfo(LivingNavInfo info) {
        if (navState == null) {
            navState = new SubNavState();
        }
        navState.navInfo = info;
        refreshNavs();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_living_sub_pager, this);

        subNavTab = (HomeLivingSubNavTab) findViewById(R.id.living_sub_tab);
        viewPager = (CustomViewpager) findViewById(R.id.living_sub_viewpager);

        adapter = new HomeLivingSubPagerAdapter();
        viewPager.setAdapter(adapter);

        //点击更多显示二级分类
        subNavTab.setMoreClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ChannelLog.info("HomeSubPager", "click sub tab more button");
                if (navPopup == null) {
                    navPopup = new HomeLivingSubNavPopup(getContext());
                    navPopup.setOnClickSubNav(navClickListener);
                }
                navPopup.setNavInfo(navState.navInfo);
                // The popup is removed before it is re-added, so adding it does not fail when it
                // is still attached. Adding at getChildCount puts it last, so it draws above the
                // tabs and the pager.
                removeView(navPopup);
                navPopup.setVisibility(VISIBLE);
                addView(navPopup, getChildCount());
            }
        });

        // With positions such as 1 and 3, page 1 gets onLoadEnd before page 3 gets onLoadStart.
        // Either call is skipped when the adapter has no pager at that position.
        subNavTab.setSelectedListener(new HomeLivingSubNavTab.SelectedListener() {
            @Override public void onTabSelected(int oldPos, int newPos) {
                ChannelLog.info("HomeSubPager", "select page oldPos: %d, newPos: %s", oldPos, newPos);
                viewPager.setCurrentItem(newPos);
                if (adapter != null) {
                    ChannelLog.info("HomeLivingSubPagerAdapter", "onPageSelected : oldPosition=" + oldPos + " ,newPosition=" + newPos);
                    String oldPageId = adapter.getPageId(oldPos);
                    String newPageId = adapter.getPageId(newPos);
                    PageSelectListener oldPage = adapter.getPager(oldPos);
                    PageSelectListener newPage = adapter.getPager(newPos);
                    if (oldPage != null) {
                        oldPage.onLoadEnd(oldPageId, oldPos);
                    }
                    if (newPage != null) {
                        newPage.onLoadStart(newPageId, newPos);
                    }
                }
            }
        });

        // A state exists after construction, so the more button can read navState.navInfo without
        // a null check.
        if (navState == null) {
            navState = new SubNavState();
        }
        refreshNavs();
    }

    private void refreshNavs() {
        // These guards cover calls made before initView has assigned the views.
        if (subNavTab == null || adapter == null || navState == null) {
            return;
        }
        LivingNavInfo nav = navState.navInfo;
        List<LivingNavInfo> subList = navState.navInfo != null ? navState.navInfo.getNavs() : null;
        if (nav == null || ObjectUtils.isEmpty(subList)) {
            return;
        }

        // The tab strip receives the sub-nav list as it is. The adapter's copy below is cleared
        // first, so each call replaces the old entries instead of adding to them.
        subNavTab.setSubNavs(subList);
        ChannelLog.info("HomeLivingSubPagerAdapter", "setNavInfo : navInfo=" + nav + " ,subList=" + subList);
        adapter.subNavs.clear();
        adapter.navInfo = nav;
        if (subList != null) {
            adapter.subNavs.addAll(subList);
        }
        // Collections.singleton(null) makes removeAll drop every null entry at once.
        adapter.subNavs.removeAll(Collections.singleton(null));
        adapter.notifyDataSetChanged();

        // The pager and the tabs are both moved to the state's index, so the two stay in step
        // after the list changes.
        int indexSelected = navState.getSelectedIndex();
        viewPager.setCurrentItem(indexSelected);
        subNavTab.selectTab(indexSelected);
    }

    /**
     * 子分页 滑动时显示
     */
    @Override
    public final void onLoadStart(String subPageId, int subNavPos) {
        // The arguments are only logged. The page that is notified is the one at
        // adapter.currentPosition, and it receives that position's own page id.
        if (adapter != null) {
            ChannelLog.info("HomeLivingSubPagerAdapter", "onSelected : pageId=" + subPageId + " ,pos=" + subNavPos);
            LivingPager pager = adapter.getPager(adapter.currentPosition);
            if (pager != null) {
                pager.onLoadStart(adapter.getPageId(adapter.currentPosition), adapter.currentPosition);
            }
        }
    }

    @Override public void setOnScrollDirectionListener(DirectionListView.OnScrollDirectionListener onScrollDirectionListener) {

    }

    @Override public String getNavBiz() {
        return null;
    }

    /**
     * 子分页 滑动隐藏
     */
    @Override
    public final void onLoadEnd(String subPageId, int subNavPos) {
        // Like onLoadStart, this acts on the page at adapter.currentPosition, which is told it
        // stopped loading.
        if (adapter != null) {
            ChannelLog.info("HomeLivingSubPagerAdapter", "onUnselected : pageId=" + subPageId + " ,pos=" + subNavPos);
            LivingPager pager = adapter.getPager(adapter.currentPosition);
            if (pager != null) {
                pager.onLoadEnd(adapter.getPageId(adapter.currentPosition), adapter.currentPosition);
            }
        }
    }

    @Override
    public final void onLoadRetry() {
    }
}
