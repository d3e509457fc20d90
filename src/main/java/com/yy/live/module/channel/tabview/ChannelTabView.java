/*
 * Hosts a ViewPager with a PagerSlidingTabStrip over a list of tab content views, and drives each
 * view's lifecycle as the selected tab changes. setData replaces the views and addData inserts
 * one; both keep mViews and the mViewCreate flags in step with the adapter's pages. A selection
 * made by swiping or through setTab reaches updateSelectPager through the page listener, and
 * setData calls it directly. updateSelectPager creates the view on its first selection, shows it
 * or posts flow model messages for it, then hides the previous tab. The class also posts a tab
 * selected notification and can place a tip under a tab, removed after 3000 ms or when that tab is
 * selected.
 */
package com.yy.live.module.channel.tabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip;
import com.yy.base.image.IViewPageSelectedReporter;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.utils.LiveStaticsUtils;
import com.yy.live.base.widget.tabView.TwoTabView;
import com.yy.live.flowmodel.LiveRoomFlowModelManager;
import com.yy.live.module.recommend.view.RecommendComponent;
import com.yy.live.module.richtop.view.RichTopComponent;
import com.yy.live.module.truelove.ui.TipView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 频道主Tab的切换视图
 * <p>
 */
public class ChannelTabView extends YYRelativeLayout {

    private static final String TAG = "ChannelTabView";

    /**
     * -1 means no tab selected yet (or since setData); it also makes the first selection skip the
     * hide step for a previous tab.
     */
    private int mCurrentSelect = -1;
    /**
     * Index of the tab selected before mCurrentSelect. A value of -1 tells updateSelectPager there
     * is no previous view to hide.
     */
    private int mPreSelect = -1;

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ChannelTabAdapter mChannelTabAdapter;
    /**
     * One flag per entry of mViews, marking that onCreate has run. It is reallocated, all false,
     * whenever the list is replaced; when a view is added, the flags of the views already there
     * move with them.
     */
    private boolean mViewCreate[];

    private List<View> mViews = new ArrayList<View>();

    private Context mContext;

    /**
     * Created on the first call to addViewTipUnderChannelTab and reused after that. mTipShowIndex
     * holds the tab the tip points at, or -1 when no tip is pending.
     */
    private TipView mTipView;
    private int mTipShowIndex = -1;

    public ChannelTabView(Context context) {
        super(context);
        init(context);
    }


    /**
     * @param titles 顶部tab的名字
     * @param views  tab的内容view
     */
    public void setData(ArrayList<String> titles, ArrayList<View> views) {
        // The strip is bound to the pager before the adapter receives the new data, and
        // notifyDataSetChanged then rebuilds the tabs from it.
        mViewPager.setAdapter(mChannelTabAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        if (mChannelTabAdapter != null) {
            mChannelTabAdapter.setData(titles, views);
            mPagerSlidingTabStrip.notifyDataSetChanged();
            // The selection so far is of the old views: the one shown is hidden, and the first
            // tab below is selected as a first selection.
            if (mCurrentSelect >= 0 && mCurrentSelect < mViews.size()) {
                View shown = mViews.get(mCurrentSelect);
                if (shown instanceof YYFrameLayout) {
                    ((YYFrameLayout) shown).onHide();
                }
                if (shown instanceof IViewPageSelectedReporter) {
                    ((IViewPageSelectedReporter) shown).onPageSelected(false);
                }
            }
            mCurrentSelect = -1;
            mViews.clear();
            mViews.addAll(views);
            // The new flags are all false, so each new view gets onCreate on its first selection.
            mViewCreate = new boolean[views.size()];
            // Selects tab 0 here rather than through the page listener. It reads mViews.get(0), so
            // views must hold at least one entry.
            updateSelectPager(0);
        }
    }

    public void addData(int index, String title, View view) {
        if (mChannelTabAdapter != null) {
            // The current item is read before the insert, because the insert shifts every position
            // after index.
            int cur = mViewPager.getCurrentItem();
            mChannelTabAdapter.addData(index, title, view);
            mPagerSlidingTabStrip.notifyDataSetChanged();
            // An index past the end appends. For example, with 3 views and index 5, the view lands
            // at position 3.
            if (index >= mViews.size()) {
                mViews.add(view);
            } else {
                mViews.add(index, view);
            }
            boolean[] created = mViewCreate;
            mViewCreate = new boolean[mViews.size()];
            if (created != null) {
                // The flags after the insert point move right with their views.
                int at = Math.min(index, created.length);
                System.arraycopy(created, 0, mViewCreate, 0, at);
                System.arraycopy(created, at, mViewCreate, at + 1, created.length - at);
            }
            // Resetting the adapter makes the pager rebuild its pages. The tab shown before is
            // then selected again, one place further if the insert was at or before it: with cur 2
            // and index 1, setTab(3) is called.
            mViewPager.setAdapter(mChannelTabAdapter);
            if (cur >= index) {
                setTab(cur + 1);
            } else {
                setTab(cur);
            }
        }
    }

    /**
     * 更新PagerSlidingTabStrip 指定index的标题
     * @param index 需要更新的index
     * @param title 需要更新的字段
     */
    public void updateTabTitle(int index, String title) {
        if (mPagerSlidingTabStrip != null) {
            // The adapter holds the titles, and the strip redraws its tabs from them.
            mChannelTabAdapter.updatePageTitle(index, title);
            mPagerSlidingTabStrip.notifyDataSetChanged();
        }
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_function_view, this, true);
        mViewPager = (ViewPager) findViewById(R.id.function_pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.function_bar);
        mChannelTabAdapter = new ChannelTabAdapter(mContext);
        initTab();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Lifecycle handling runs first, and then the new position is posted as intArg of
                // a CHANNEL_TAB_SELECTED notification.
                updateSelectPager(i);
                Notification2 notification = Notification2.obtain(EventIds2.CHANNEL_TAB_SELECTED);
                notification.intArg = i;
                NotificationCenter.getInstance().postNotification(notification);
                // A tip is removed once its tab is selected. Because the check is for greater than
                // zero, a tip at tab 0 is left to the timed dismiss.
                if (mTipShowIndex > 0 && i == mTipShowIndex) {
                    removeTipView();
                    mTipShowIndex = -1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initTab() {
        DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();

        //单屏幕最多tab
        int maxSingleScreen = 1;
        int tabPadding = ResolutionUtils.dip2Px(12);
        // Screens under 720 px wide get 6 dp of side padding per tab, and wider ones get 12 dp.
        if (outMetrics.widthPixels < 720) {
            mPagerSlidingTabStrip.setPadding(0, 0, 0, 0);
            mPagerSlidingTabStrip.setTabPaddingLeftRight(ResolutionUtils.dip2Px(6));
        } else {
            mPagerSlidingTabStrip.setPadding(0, 0, 0, 0);
            mPagerSlidingTabStrip.setTabPaddingLeftRight(tabPadding);
        }

        mPagerSlidingTabStrip.setBackgroundColor(Color.TRANSPARENT);

        mPagerSlidingTabStrip.setAverageMaxNumber(maxSingleScreen);
        mPagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
        mPagerSlidingTabStrip.setShouldExpand(false);
        mPagerSlidingTabStrip.setUseFadeEffect(true);
        mPagerSlidingTabStrip.setFadeEnabled(true);
        // The indicator and the underline share this one color.
        int color = Color.parseColor("#FF7000");
        mPagerSlidingTabStrip.setIndicatorColor(color);
        mPagerSlidingTabStrip.setIndicatorHeight(ScreenUtils.getInstance().dip2px(6));
        mPagerSlidingTabStrip.setUnderlineColor(color);
        mPagerSlidingTabStrip.setLineBottomPadding(0);

        mPagerSlidingTabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position, int count) {
                // Reports the clicked position together with its view, so position has to be a
                // valid index into mViews.
                LiveStaticsUtils.INSTANCE.onChannelTabClicked(position, mViews.get(position));
            }
        });

    }

    /**
     * 频道tab选中时调用
     * @param position 选中的tab在ViewList中的索引
     */
    private void updateSelectPager(int position) {
        // Statistics are reported before any lifecycle call, and even when the guard below skips
        // them.
        LiveStaticsUtils.INSTANCE.onChannelTabSelected(position, mViews.get(position));
        // A mCurrentSelect of -1, as left by init or setData, always passes this check.
        if (mCurrentSelect < mViews.size()) {
            mPreSelect = mCurrentSelect;
            mCurrentSelect = position;

            View view = mViews.get(mCurrentSelect);
            if (view instanceof YYFrameLayout) {
                // onCreate runs at most once per view for each flag array. The array is rebuilt by
                // setData, and its flags are shifted by addData.
                if (!mViewCreate[mCurrentSelect]) {
                    ((YYFrameLayout) view).onCreate();
                    mViewCreate[mCurrentSelect] = true;
                }
                // For these tab types, flow model messages take the place of onShow. onCreate has
                // still run above.
                if (isClickFlowModel(view)) {
                    dispatchFlowModelMsg(view);
                } else {
                    ((YYFrameLayout) view).onShow();
                }
            }
            // This check does not depend on the one above, so a TwoTabView reaches
            // dispatchFlowModelMsg here whatever its base class.
            if (view instanceof TwoTabView) {
                dispatchFlowModelMsg(view);
            }
            if (view instanceof IViewPageSelectedReporter) {
                ((IViewPageSelectedReporter) view).onPageSelected(true);
            }
            // The previous view is hidden only after the new one has been shown and reported as
            // selected.
            if (mPreSelect != -1) {
                view = mViews.get(mPreSelect);
                if (view instanceof YYFrameLayout) {
                    ((YYFrameLayout) view).onHide();
                }
                if (view instanceof IViewPageSelectedReporter) {
                    ((IViewPageSelectedReporter) view).onPageSelected(false);
                }
            }
        }
    }

    /**
     * 根据tab类型向流模型插入对应的消息
     **/
    private void dispatchFlowModelMsg(View view) {
        // TwoTabView posts priorities 11 then 12, and RecommendComponent posts 13. Any other view
        // posts nothing.
        if (view instanceof TwoTabView) {
            dispatchClickPriorityModelMsg(11);
            dispatchClickPriorityModelMsg(12);
        } else if (view instanceof RecommendComponent) {
            dispatchClickPriorityModelMsg(13);
        }
    }

    /**
     * 向流模型插入点击优先级的消息
     */
    private void dispatchClickPriorityModelMsg(int priority) {
        // Each message is sent with type 5 and the given priority.
        LiveRoomFlowModelManager.INSTANCE.interposeModelMsg(5, priority);
    }

    /**
     * 需要抛到流中去处理的 tab
     */
    private boolean isClickFlowModel(View view) {
        return view instanceof RichTopComponent || view instanceof RecommendComponent || view instanceof TwoTabView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onDestroy reaches every YYFrameLayout in mViews. The mViewCreate flags are left as they
        // are.
        for (View view : mViews) {
            if (view instanceof YYFrameLayout) {
                ((YYFrameLayout) view).onDestroy();
            }
        }
    }

    public void reset() {
        mPagerSlidingTabStrip.reset();
    }

    public Rect getTabRect() {
        if(mPagerSlidingTabStrip != null){
            Rect rect = new Rect();
            mPagerSlidingTabStrip.getGlobalVisibleRect(rect);
            return rect;
        }
        return null;
    }

    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    public void releaseView() {
        // Calls the detach hook directly, so the super call and every onDestroy run without the
        // view leaving its window.
        onDetachedFromWindow();
    }

    /**
     * 设置当前的tab
     *
     * @param index tab在ViewList中的位置
     */
    public void setTab(int index) {
        // An out-of-range index is ignored. ViewPager calls onPageSelected only when the item
        // actually changes.
        if (index >= 0 && index < mViews.size()) {
            mViewPager.setCurrentItem(index);
        }
    }

    public void addViewTipUnderChannelTab(int index, String tip) {
        if (mTipView == null) {
            mTipView = new TipView(getContext());
        }
        // Recorded so that selecting this tab in onPageSelected removes the tip.
        mTipShowIndex = index;
        int backgroundLeftRightSize = ResolutionUtils.dip2Px(12);
        mTipView.setDirection(TipView.Direction.UP)
                .setBackgroundPadding(backgroundLeftRightSize, ResolutionUtils.dip2Px(4), backgroundLeftRightSize, ResolutionUtils.dip2Px(4))
                .setArrowXOffset(ResolutionUtils.dip2Px(25), true)
                .setImageViewUrl(null)
                .setBackgroundConnerRadius(20f);
        mTipView.setText(tip);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View tabView = mPagerSlidingTabStrip.getTabAt(index);
        int[] location = new int[2];
        tabView.getLocationInWindow(location);
        // The tip is placed 25 dp left of the tab, and setArrowXOffset uses the same 25 dp, so the
        // arrow lines up with the tab's left edge. At density 2.0, a tab at x=300 px gives a
        // leftMargin of 250 px.
        layoutParams.leftMargin = location[0] - ResolutionUtils.dip2Px(25);
        layoutParams.topMargin = ResolutionUtils.dip2Px(35);
        // A tip that is already attached is removed first, because addView throws if the child
        // still has a parent.
        if (mTipView.getParent() != null) {
            removeTipView();
        }
        addView(mTipView, layoutParams);
        // Each call posts mTipDismissRunnable again, to run 3000 ms later.
        postDelayedDismiss();
    }

    /**
     * A single shared instance that removes the current tip.
     */
    private Runnable mTipDismissRunnable =  new Runnable() {
        @Override
        public void run() {
            removeTipView();
        }
    };

    private void postDelayedDismiss() {
        postDelayed(mTipDismissRunnable, 3000);
    }

    private void removeTipView() {
        if (mTipView != null) {
            // If mTipView is not a child of this view, removeView does nothing.
            removeView(mTipView);
        }
    }
}
