/*
 * The home screen: a ViewPager of nav pages bound to a sliding tab strip, a portrait button that
 * starts login or acts on a drawer holding the user panel, and a live-notice entry that opens the
 * notice popup. An A/B team check decides where the notice tip appears: team 1 hides the top entry
 * and places a bubble over the follow tab, other teams use the top tip. Nav lists arrive through
 * HomePagerView callbacks and rebuild the adapter, while a TabPagerAdapter built during init
 * supplies the selected index. HomePageCallbacks must be set before taps, visibility or nav
 * selection reach it.
 */
package com.yy.yylite.module.homepage.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.appbase.login.LoginUtil;
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip;
import com.yy.appbase.user.UserInfo;
import com.yy.base.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.ImageOptions;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.DimensionUtils;
import com.yy.base.utils.ListUtils;
import com.yy.framework.core.ui.FaceHelperFactory;
import com.yy.yylite.R;
import com.yy.yylite.abtest.config.AbTestTeams;
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder;
import com.yy.yylite.commonbase.hiido.HiidoReporter;
import com.yy.yylite.login.ui.PortraitLoader;
import com.yy.yylite.module.homepage.HomePageCallbacks;
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel;
import com.yy.yylite.module.homepage.model.livedata.LiveNav;
import com.yy.yylite.module.homepage.nav.NavConstants;
import com.yy.yylite.module.homepage.social.view.SocialPager;
import com.yy.yylite.module.homepage.tab.TabPagerAdapter;
import com.yy.yylite.module.homepage.ui.subnav.HomeLivingSubNavPopup;
import com.yy.yylite.module.task.entrance.TaskEntranceConfig;

import java.util.List;

/**
 * Description: 首页
 */
public class HomePager extends YYFrameLayout implements HomePagerView {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private SubNavPagerAdapter navPagerAdapter;
    private TabPagerAdapter tabAdapter;

    private CircleImageView portraitView;
    View layoutLiveNotice;
    private ImageView liveNoticeRedHot;
    private TextView livingNoticeTip;
    private TextView livingNoticeTipTab;
    private ImageView portraitRedHot;

    private DrawerLayout drawerLayout;
    private YYFrameLayout userPanel;

    HomePageCallbacks homePageCallbacks;

    public HomePager(Context context) {
        super(context);
        initView(context);
    }

    public HomePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Moves the panel supplied by the callbacks into the drawer's userPanel, filling it; a view
     * may have only one parent, so it is first removed from any previous one. Null callbacks leave
     * the panel alone.
     */
    public void setHomePageUICallbacks(HomePageCallbacks callbacks) {
        homePageCallbacks = callbacks;
        if (callbacks != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View panel = callbacks.getUserPanelView();
            if (panel != null && panel.getParent() != null) {
                ((ViewGroup)panel.getParent()).removeView(panel);
            }
            userPanel.addView(panel, lp);
        }
    }

    /**
     * Only refresh code 15 is handled, by telling the tab adapter to refresh live notices; every
     * other code is ignored.
     */
    public void handleRefreshCode(byte refreshCode) {
        if (refreshCode == 15) {
            if (tabAdapter != null) {
                tabAdapter.onLiveNoticeRefresh();
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Passes the current uid to the callbacks, then lets the nav adapter react to the page
        // becoming visible.
        homePageCallbacks.onHomePagerVisible(LoginUtil.getUid());

        if (navPagerAdapter != null) {
            navPagerAdapter.notifyVisible();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_pager, this, true);

        viewPager = (ViewPager) findViewById(R.id.home_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.top_tabs_live);
        livingNoticeTip = (TextView) findViewById(R.id.living_notice_tip);
        livingNoticeTipTab = (TextView) findViewById(R.id.living_notice_tip_tab);

        // The adapter is bound to the pager and strip before initTabStrip and initNoticeView,
        // which both configure the strip; the TabPagerAdapter is built last, once every view
        // exists.
        navPagerAdapter = new SubNavPagerAdapter(true);
        viewPager.setAdapter(navPagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Nav picks from a sub-nav popup are forwarded to the callbacks together with their index.
        navPagerAdapter.setNavSelectListener(new HomeLivingSubNavPopup.NavSelectListener() {
            @Override
            public void onNavSelect(LiveNav nav, int index) {
                homePageCallbacks.onSubNavSelected(nav, index);
            }
        });

        initTabStrip();
        initNoticeView();
        initDrawer();

        tabAdapter = new TabPagerAdapter(this);
        tabAdapter.start();
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        userPanel = (YYFrameLayout) findViewById(R.id.layout_user_panel);
        // The drawer starts locked closed, so the user cannot open it until setDrawerLock(false).
        setDrawerLock(true);
    }

    public void loadPortraitUrl(String url) {
        // A null or empty url shows the default logged-out portrait instead of loading one.
        if (!TextUtils.isEmpty(url)) {
            PortraitLoader.loadPortrait(url, portraitView, R.drawable.no_login_default_portrait);
        } else {
            ImageLoader.loadImage(portraitView, R.drawable.no_login_default_portrait);
        }
    }

    public void loadUserPortrait(UserInfo info) {
        // When logged out the default portrait is shown and info is not read; when logged in info
        // must be non-null.
        if (!LoginUtil.isLogined()) {
            ImageLoader.loadImage(portraitView, R.drawable.no_login_default_portrait);
        } else {
            PortraitLoader.loadPortrait(info.iconUrl_100_100, info.iconIndex, FaceHelperFactory.FaceType.FriendFace, portraitView, ImageOptions.defaultOptions(), 0);
        }
    }

    private void initNoticeView() {
        final View imgLivePortraitContainer = findViewById(R.id.img_live_portrait_container);
        portraitView = (CircleImageView) findViewById(R.id.img_live_portrait);
        imgLivePortraitContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out: start login with -1. Logged in: hand the user panel to the drawer,
                // if both exist. The click event is reported in either case.
                if (!LoginUtil.isLogined()) {
                    homePageCallbacks.toLogin(-1L);
                } else {
                    if (drawerLayout != null && userPanel != null) {
                        drawerLayout.h(userPanel);
                    }
                }
                HiidoReporter.report(HiidoEventBuilder.obtain().eventId("50401").label("0001"));
            }
        });
        portraitRedHot = (ImageView) findViewById(R.id.user_portrait_red_hot);

        layoutLiveNotice = findViewById(R.id.layout_live_notice);
        liveNoticeRedHot = (ImageView) layoutLiveNotice.findViewById(R.id.live_notice_red_hot);
        layoutLiveNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap (team 2 only) and opens the notice popup for this pager, then
                // hides the red dot with INVISIBLE so its space stays and removes the top tip with
                // GONE.
                reportNoticeClickHiido();
                homePageCallbacks.showLiveNoticePopup(HomePager.this);
                if (liveNoticeRedHot != null) {
                    liveNoticeRedHot.setVisibility(View.INVISIBLE);
                }
                if (livingNoticeTip != null) {
                    livingNoticeTip.setVisibility(View.GONE);
                }
            }
        });

        // Team 1 hides the notice entry and other teams show it, which matches where
        // showLiveNoticeTip puts the tip for each team.
        reportNoticeViewABTest();

        // Of the three callbacks, only the one taking two ints does work: it forwards both ints to
        // navPagerAdapter.onPageSelected and hides the tab tip.
        tabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.k() {
            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void a(int i, int num) {
                if (navPagerAdapter != null) {
                    navPagerAdapter.onPageSelected(i, num);
                }
                livingNoticeTipTab.setVisibility(View.INVISIBLE);
            }

            @Override
            public void a(int i) {

            }
        });
    }

    private void initTabStrip() {
        tabStrip.a(null, 0);
        tabStrip.setShouldExpand(true);
        tabStrip.setUseFadeEffect(true);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.1f);
        tabStrip.setOnClickCallBack(new PagerSlidingTabStrip.g() {
            @Override
            public void a(int positionAt) {
                // A tap on the tab that is already current re-selects its page: the page at
                // NavConstants.getCurrentNavIndex() gets onTabReselected, through its presenter
                // for LivingPager; other page types ignore it.
                if (positionAt == tabStrip.getCurrentPosition()) {
                    Page pager = (Page) navPagerAdapter.getPages().get(NavConstants.getCurrentNavIndex());
                    if (pager instanceof LivingPager) {
                        ((LivingPager) pager).getPresenter().onTabReselected();
                    } else if (pager instanceof SocialPager) {
                        ((SocialPager) pager).onTabReselected();
                    }
                }
            }
        });

        tabStrip.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the strip hides the tab tip; returning false leaves the touch for
                // the strip to handle.
                livingNoticeTipTab.setVisibility(View.INVISIBLE);
                return false;
            }
        });
    }

    private void setNavList(List<LiveNav> nav) {
        if (navPagerAdapter != null && tabStrip != null) {
            // With zero or one nav the tabs keep their natural width instead of stretching across
            // the strip.
            if (nav.size() <= 1) {
                tabStrip.setShouldExpand(false);
            } else {
                tabStrip.setShouldExpand(true);
            }

            navPagerAdapter.setNavList(null, nav);
            // Setting the adapter again makes the pager rebuild its pages for the new list.
            viewPager.setAdapter(navPagerAdapter);
            tabStrip.a();

            // The pager jumps without animation to the index the tab adapter holds; when it lands
            // there, the nav adapter is told directly with -1 as the first value, so selection
            // handling runs even if no page-change callback fires for that position.
            int selectIdx = tabAdapter.getSelectedIndex();
            viewPager.setCurrentItem(selectIdx, false);
            if (viewPager.getCurrentItem() == selectIdx) {
                navPagerAdapter.onPageSelected(-1, selectIdx);
            }
        }
    }

    @Override
    public void onNavListChanged(List<LiveNav> livingNavs) {
        setNavList(livingNavs);
    }

    @Override
    public void onNavUpdated(int index, LiveNav liveNav) {
        // The update is a no-op if the nav, strip or adapter is null; otherwise only the nav at
        // index is replaced and the strip redrawn.
        if (tabStrip != null && liveNav != null && navPagerAdapter != null) {
            navPagerAdapter.updateNav(index, liveNav);
            tabStrip.a();
        }
    }

    public void onLiveNoticeChanged(boolean hasNotice) {
    }

    public void showLiveNoticeTip(final boolean show, final CharSequence text) {
        // Teams other than 1 toggle the top tip; its text changes only when showing with non-empty
        // text, so hiding keeps the old text.
        if (!AbTestTeams.isInTeam1()) {
            if (livingNoticeTip != null) {
                livingNoticeTip.setVisibility(show ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(text) && show) {
                    livingNoticeTip.setText(text);
                }
            }
        } else {
            // Team 1 shows the tab tip only when a follow tab exists and is not the current tab; a
            // hide request just makes it INVISIBLE.
            if (show) {
                final int followTabIndex = getFollowTabIndex();
                if (tabStrip != null && followTabIndex != -1 && followTabIndex != tabStrip.getCurrentPosition()) {
                    livingNoticeTipTab.setText(text);

                    final View tabView = tabStrip.d(followTabIndex);
                    // Positioning runs on the main thread 300 ms later, reading the strip's scroll
                    // and tabView's bounds only then.
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tabStrip != null) {
                                int scrollX = tabStrip.getScrollX();
                                // Example: a tabView spanning left 200 to right 400 gives centerX
                                // 300; with scrollX 100 and 25 dp as 50 px, leftMargin becomes 300
                                // + 50 - 100 = 250. If centerX is not past scrollX the tip's
                                // visibility is left unchanged.
                                int centerX = (tabView.getLeft() + tabView.getRight()) / 2;

                                if (centerX > scrollX) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)livingNoticeTipTab.getLayoutParams();
                                    params.leftMargin = centerX + DimensionUtils.dpToPx(25.0F) - scrollX;
                                    livingNoticeTipTab.setLayoutParams(params);

                                    livingNoticeTipTab.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 300L);
                }
            } else {
                livingNoticeTipTab.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Scans the nav list for the biz speed_subscribed and returns the last matching index, or -1
     * when the list is null, empty or has no match; each nav's biz must be non-null.
     */
    private int getFollowTabIndex() {
        int index = -1;
        List<LiveNav> list = HomeLivingNavsModel.INSTANCE.getNavList();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).biz.equals("speed_subscribed")) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * False when no nav adapter exists.
     */
    public boolean hasCurrentPager() {
        return navPagerAdapter != null ? navPagerAdapter.hasCurrentPage() : false;
    }

    /**
     * Does nothing without the drawer or the user panel; animate is passed through to the drawer
     * call.
     */
    public void closeUserPanel(boolean animate) {
        if (drawerLayout != null && userPanel != null) {
            if (drawerLayout.k(userPanel)) {
                drawerLayout.b(userPanel, animate);
            }
        }
    }

    /**
     * Locked holds the drawer closed; unlocked lets the user open it.
     */
    public void setDrawerLock(boolean lock) {
        if (drawerLayout != null) {
            if (lock) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    private void reportNoticeViewABTest() {
        Logger.e("HomePager", "notifyViewABtest");
        if (AbTestTeams.isInTeam1()) {
            Logger.e("HomePager", "notifyViewABtest : team is 1, report.");
            layoutLiveNotice.setVisibility(View.GONE);
        } else {
            Logger.e("HomePager", "notifyViewABtest : team is not 1, report.");
            layoutLiveNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs every notice tap but reports the event only for team 2.
     */
    private void reportNoticeClickHiido() {
        Logger.e("HomePager", "clickNotifyViewHiidoReport");
        if (AbTestTeams.isInTeam2()) {
            Logger.e("HomePager", "clickNotifyViewHiidoReport : team is 2, report.");
            HiidoReporter.report(HiidoEventBuilder.obtain().
                    eventId("55001").label("0001"));
        }
    }

    public void setTaskEntranceConfig(TaskEntranceConfig config) {
        if (navPagerAdapter != null) {
            navPagerAdapter.setTaskEntranceConfig(config);
        }
    }

    /**
     * Switches the pager, with ViewPager's default smooth scrolling, to each nav whose biz equals
     * selectBiz, so the last match wins; an unknown biz or an empty list changes nothing.
     */
    public void setSelect(String selectBiz) {
        List<LiveNav> list = HomeLivingNavsModel.INSTANCE.getNavList();
        if (!ListUtils.isEmpty(list) && viewPager != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).biz.equals(selectBiz)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * Hidden means INVISIBLE, so the dot keeps its layout space.
     */
    public void setPortraitRedHotVisible(boolean visible) {
        if (portraitRedHot != null) {
            portraitRedHot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
