/*
 * Shows the sub-navigation entries of one LiveNav group as pages of a ViewPager, topped by a tab
 * strip, or by a plain title when the group has a single entry. setData stores the group and the
 * wanted page, copies the group's nav list and hands it to the SubNavPagerAdapter, which also
 * supplies the tab strip's tabs. Page selections reported by the tab strip are forwarded to the
 * adapter through TaskExecutor.post. Taps on the back area go to the HomePageCallbacks, if one has
 * been set.
 */
package com.yy.yylite.module.homepage.ui.subnav;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.CollectionUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageCallbacks;
import com.yy.yylite.module.homepage.model.livedata.LiveNav;
import com.yy.yylite.module.homepage.ui.SubNavPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的nav界面
 */
public class HomeLivingSubNavMorePager extends YYFrameLayout {
    private ViewPager viewPager;
    private LinearLayout backLayout;
    private TextView titleView;
    private PagerSlidingTabStrip tabStrip;
    private SubNavPagerAdapter navAdapter;
    private LiveNav navGroup;
    /**
     * Page to show once data arrives. It is 0 by default, and refreshSelectedPage acts only while
     * it is still 0.
     */
    private int selectedIndex = 0;
    private HomePageCallbacks homePageCallbacks;

    public HomeLivingSubNavMorePager(Context context) {
        super(context);
        initView(context);
    }

    public HomeLivingSubNavMorePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLivingSubNavMorePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHomePageUICallbacks(HomePageCallbacks callbacks) {
        this.homePageCallbacks = callbacks;
    }

    /**
     * tabIndex is not checked against the list size here; it is passed straight to
     * ViewPager.setCurrentItem in setNavList.
     */
    public void setData(LiveNav navGroup, int tabIndex) {
        this.navGroup = navGroup;
        this.selectedIndex = tabIndex;

        setNavList(getNavList());
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_living_sub_more_pager, this);
        tabStrip = findViewById(R.id.sub_top_tab_navs);
        viewPager = findViewById(R.id.living_pager);
        backLayout = findViewById(R.id.back_layout);
        titleView = findViewById(R.id.sub_nav_title);

        // The adapter is attached to the pager before tabStrip.setViewPager, so the strip builds
        // its tabs from this adapter.
        navAdapter = new SubNavPagerAdapter(false);
        viewPager.setAdapter(navAdapter);
        tabStrip.setViewPager(viewPager);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePageCallbacks != null) {
                    homePageCallbacks.onBack(true);
                }
            }
        });

        if (navGroup != null) {
            setNavList(getNavList());
        }

        tabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position, int pageSelected) {
                if (navAdapter != null) {
                    // The adapter call is handed to TaskExecutor.post instead of being made
                    // directly inside the listener callback.
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            navAdapter.onPageSelected(position, pageSelected);
                        }
                    });
                }
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Returns a new list holding the group's entries, or null when there is no group or the group
     * has no list. The adapter therefore gets its own list object, although the LiveNav elements
     * are shared with navGroup.
     */
    private List<LiveNav> getNavList() {
        List<LiveNav> liveNavs = null;

        if (navGroup != null && navGroup.getNavs() != null) {
            liveNavs = new ArrayList<>();
            liveNavs.addAll(navGroup.getNavs());
        }

        return liveNavs;
    }

    private void setNavList(List<LiveNav> liveNavs) {
        // Nothing changes unless all three views exist and the list has at least one entry, so a
        // null or empty list leaves the previously shown pages in place.
        if (navAdapter != null && tabStrip != null && viewPager != null && !CollectionUtils.isEmpty(liveNavs)) {
            navAdapter.setData(navGroup, liveNavs);

            // With one entry named, say, "A", the tabs are hidden and "A" is shown as the title.
            // With two or more entries the strip is shown, stretched to fill the width and told to
            // rebuild its tabs.
            if (liveNavs.size() == 1) {
                tabStrip.setVisibility(GONE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(liveNavs.get(0).name);
            } else {
                tabStrip.setVisibility(VISIBLE);
                titleView.setVisibility(GONE);
                tabStrip.setShouldExpand(true);
                tabStrip.notifyDataSetChanged();
            }

            // This runs in both branches; false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(selectedIndex, false);
        }
    }

    /**
     * Re-triggers the adapter's selection handling for the first page only, passing -1 in the
     * position slot where the listener passes the real position.
     */
    public void refreshSelectedPage() {
        if (navAdapter != null && selectedIndex == 0) {
            navAdapter.onPageSelected(-1, selectedIndex);
        }
    }
}
