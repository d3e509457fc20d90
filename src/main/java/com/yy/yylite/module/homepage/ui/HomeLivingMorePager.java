/*
 * A full-screen "more live" page: a title bar with a back button above a LivingMorePager that
 * shows the chosen nav pair. Nav and title updates are cached here and forwarded to the inner
 * pager, and the back button is passed to HomePageCallbacks once they are set.
 */
package com.yy.yylite.module.homepage.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.HomePageCallbacks;
import com.yy.yylite.module.homepage.model.livedata.LiveNav;
import com.yy.yylite.module.homepage.model.livedata.NavTitleInfo;

/**
 * Description: 首页点击直播更多页面
 */
public class HomeLivingMorePager extends YYFrameLayout {

    private SimpleTitleBar titleBar;
    private LivingMorePager livingMorePager;

    private HomePageCallbacks homePageCallbacks;

    private NavTitleInfo titleInfo;

    private int navIndex;
    private LiveNav primaryNav;
    private LiveNav secondaryNav;

    public HomeLivingMorePager(Context context) {
        super(context);
        initView(context);
    }

    public HomeLivingMorePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeLivingMorePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHomePageUICallbacks(HomePageCallbacks callbacks) {
        homePageCallbacks = callbacks;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_living_more_pager, this);
        titleBar = (SimpleTitleBar) findViewById(R.id.live_more_bar);
        livingMorePager = (LivingMorePager) findViewById(R.id.living_more_pager);

        // Back does nothing until setHomePageUICallbacks has supplied callbacks; it then calls
        // onBackClick(true).
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePageCallbacks != null) {
                    homePageCallbacks.onBackClick(true);
                }
            }
        });
    }

    public void setTitle(String titleStr) {
        titleBar.setTitlte(titleStr);
    }

    /**
     * A null info or an empty title falls back to the title 其他; the info is stored either way.
     */
    public void setTitleInfo(NavTitleInfo titleInfo) {
        this.titleInfo = titleInfo;

        if (titleInfo != null && !TextUtils.isEmpty(titleInfo.title)) {
            titleBar.setTitlte(titleInfo.title);
        } else {
            titleBar.setTitlte("其他");
        }
    }

    /**
     * The navs are cached for getPageId before being forwarded, and the inner pager is skipped
     * only if the layout lacked it.
     */
    public void updateNavs(int title, LiveNav primary, LiveNav secondary) {
        this.navIndex = title;
        this.primaryNav = primary;
        this.secondaryNav = secondary;

        if (livingMorePager != null) {
            livingMorePager.setNavs(title, primary, secondary);
        }
    }

    /**
     * Joins the biz of both navs, using idx for a missing one: a primary biz of game with no
     * secondary gives gameidx, and no navs at all give idxidx.
     */
    public String getPageId() {
        return (primaryNav != null ? primaryNav.biz : "idx") + (secondaryNav != null ? secondaryNav.biz : "idx");
    }

    public void refreshList() {
        if (livingMorePager != null) {
            livingMorePager.refreshData();
        }
    }
}
