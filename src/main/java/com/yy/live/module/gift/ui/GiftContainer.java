/*
 * A gift panel view. It pages a gift list through a ViewPager with a page indicator, and switches
 * between the grid, a loading spinner and an empty state. Data comes in through setGiftData, which
 * cancels the loading timeout and shows the grid. Only when the list differs from the adapter's
 * does it rebuild the pages and restore the selection that SelectedCallback supplies. The
 * highlight lives in one of two places: mCurSelected after a pick, or the adapter's default holder
 * before any pick. Each path that selects clears the other first. initSelected and
 * postAfterInitSelected both queue on the pager, so work posted through the second runs after a
 * pending selection.
 */
package com.yy.live.module.gift.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.FlowerGiftInfo;
import com.yy.live.module.gift.utils.GiftUtils;
import com.yy.live.module.richtop.model.TrueLoveInfo;

import java.util.List;

public class GiftContainer extends YYFrameLayout {
    private static final String TAG = "GiftContainer";

    private LinearLayout mContainerLayout;

    private ViewPager mViewPager;

    private GiftPagerIndicator mIndicator;

    private GiftViewPagerAdapter mAdapter;
    /**
     * Index of the page last reported by onPageSelected; in this class it is only read for
     * logging.
     */
    private int mCurPosition;

    private LinearLayout mEmptyLayout;

    private View mLoading;

    private ImageView mEmptyIcon;

    private TextView mEmptyTips;

    /**
     * The holder highlighted by a tap or by initSelected. It is set back to null when the data
     * changes, and then getCurSelectedGiftInfo falls back to the first non-flower gift.
     */
    private GiftItemViewHolder mCurSelected;

    private int template;

    private OnGiftItemClickListener mItemClickListener;

    /**
     * All three constructors inflate and wire the same child views through createView, so the
     * fields below are set before any public method runs.
     */
    public GiftContainer(Context context) {
        super(context);
        createView(context);
    }

    public GiftContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public GiftContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_layout_gift_container, this);
        mContainerLayout = findViewById(R.id.container);
        mViewPager = findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.indicator);
        mEmptyLayout = findViewById(R.id.empty_status);
        mEmptyIcon = findViewById(R.id.empty_gift_bag_logo);
        mEmptyTips = findViewById(R.id.empty_gift_bag_tv);
        mLoading = findViewById(R.id.instant_loading_progress);
        mAdapter = new GiftViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mAdapter.setGiftItemClickListener(new OnGiftItemClickListener() {
            @Override
            public void onGiftItemClick(View view, GiftItemViewHolder viewHolder) {
                MLog.debug(TAG, "onGiftItemClick, mCurPosition: %s, viewHolder: %s", mCurPosition, viewHolder);
                // Tapping the holder that is already selected changes nothing here. When nothing
                // has been chosen yet, the adapter's default holder still shows the highlight, so
                // that highlight is cleared instead of a previous pick.
                if (viewHolder != null && mCurSelected != viewHolder) {
                    if (mCurSelected != null) {
                        mCurSelected.setSelected(false);
                    } else {
                        setDefaultSelected(false);
                    }
                    viewHolder.setSelected(true);
                    mCurSelected = viewHolder;
                }
                // The outer listener hears every tap, including a repeat tap on the selected item
                // and a tap that arrives with a null holder.
                if (mItemClickListener != null) {
                    mItemClickListener.onGiftItemClick(view, viewHolder);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with swipes as well as with programmatic
                // setCurrentItem calls.
                if (mIndicator != null) {
                    mIndicator.selected(position);
                }
                mCurPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnClickListener(listener);
        }
    }
    /**
     * Acts only while the spinner is hidden, so repeated calls don't restart the timer. The
     * timeout fires 10 * 1000 ms = 10 seconds later.
     */
    public void showLoading() {
        if (mLoading != null && mLoading.getVisibility() != View.VISIBLE) {
            hideEmpty();
            mLoading.setVisibility(View.VISIBLE);
            // Removing before posting guarantees at most one pending timeout for this view.
            YYTaskExecutor.removeRunnableFromMainThread(mTimeoutRunnable);
            YYTaskExecutor.postToMainThread(mTimeoutRunnable, 10 * 1000);
        }
    }

    /**
     * Hides the grid and the spinner and shows the empty state. An iconRes of 0 or less keeps the
     * current icon, and null or empty tips keep the current text; the timeout relies on this by
     * passing 0.
     */
    public void showEmpty(int iconRes, String tips) {
        if (mContainerLayout != null) {
            mContainerLayout.setVisibility(GONE);
        }
        hideLoading();
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(VISIBLE);
        }
        if (iconRes > 0 && mEmptyIcon != null) {
            mEmptyIcon.setBackgroundResource(iconRes);
        }
        if (mEmptyTips != null && !TextUtils.isEmpty(tips)) {
            mEmptyTips.setText(tips);
        }
    }

    public void hideEmpty() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(GONE);
        }
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(GONE);
        }
    }

    /**
     * Runs 10 s after showLoading. If the adapter already holds a non-empty list nothing happens;
     * otherwise the empty state appears with the fixed timeout tip and no icon change.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || FP.empty(mAdapter.getGiftData())) {
                showEmpty(0, "加载礼物超时");
            }
        }
    };

    /**
     * Cancels the timeout and clears the empty and loading states on every call, even when the
     * list turns out unchanged.
     */
    public void setGiftData(@Nullable List<IGiftInfo> list) {
        YYTaskExecutor.removeRunnableFromMainThread(mTimeoutRunnable);
        hideEmpty();
        hideLoading();
        if (mContainerLayout != null) {
            if (!mContainerLayout.isShown()) {
                mContainerLayout.setVisibility(VISIBLE);
            }
        }
        if (mAdapter != null && mViewPager != null) {
            // When GiftUtils.isGiftListEquals reports the lists equal, the current pages and
            // selection are kept as they are.
            boolean isChange = !GiftUtils.isGiftListEquals(list, mAdapter.getGiftData());
            MLog.debug(TAG, "set gift data, isChange: %b", isChange);
            if (isChange) {
                // The old holders go away with the rebuild, so the stale reference is dropped.
                // Re-attaching the same adapter makes the ViewPager discard its current pages
                // before the new data is set.
                mCurSelected = null;
                mViewPager.setAdapter(mAdapter);
                mAdapter.setGiftData(list);
                if (mIndicator != null && mAdapter != null) {
                    // The indicator is sized to the pager adapter's count after the new list is in
                    // place.
                    mIndicator.setSize(mAdapter.getCount());
                }
                // Restores the caller's chosen gift on the rebuilt pages; a gift missing from the
                // new list leaves only the adapter default highlighted.
                if (mSelectedCallBack != null && mSelectedCallBack.getSelectGift() != null) {
                    initSelected(mSelectedCallBack.getSelectGift());
                }
            }
        }
    }

    /**
     * Returns true when there is no adapter or the adapter's list is empty.
     */
    public boolean isDataEmpty() {
        if (mAdapter != null) {
            return FP.empty(mAdapter.getGiftData());
        }
        return true;
    }

    /**
     * Cancels a pending timeout first; otherwise it could later see the now-empty list and show
     * the empty state.
     */
    public void clearGift() {
        YYTaskExecutor.removeRunnableFromMainThread(mTimeoutRunnable);
        if (mAdapter != null) {
            mAdapter.setGiftData(null);
        }
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item, smoothScroll);
        }
    }

    /**
     * Drops the container's own selection, then sets the adapter's default holder to the given
     * state. Returns that holder, or null if the adapter never created one.
     */
    @Nullable
    public GiftItemViewHolder setDefaultSelected(boolean selected) {
        if (mCurSelected != null) {
            mCurSelected.setSelected(false);
            mCurSelected = null;
        }
        if (mAdapter != null) {
            return mAdapter.setDefaultSelected(selected);
        }
        return null;
    }

    public void setTemplate(int template) {
        this.template = template;
        if (mAdapter != null) {
            mAdapter.setTemplate(template);
        }
    }

    public interface SelectedCallback {
        IGiftInfo getSelectGift();
    }

    /**
     * Finds the first gift with a matching id, then maps its list index to a page and a slot using
     * the adapter's per-page maximum. For example, with 10 per page, index 23 gives page 2, slot
     * 3. An unknown gift, or a maximum of 0 (which would divide by zero), leaves the selection
     * unchanged.
     */
    public void initSelected(IGiftInfo giftInfo) {
        if (mAdapter == null) {
            return;
        }

        int position = -1;
        for (int i = 0; i < mAdapter.getGiftData().size(); i++) {
            if (mAdapter.getGiftData().get(i).getGiftId() == giftInfo.getGiftId()) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            return;
        }

        if (mAdapter.getMaxCount() == 0) {
            return;
        }

        final int pageIndex = position / mAdapter.getMaxCount();
        final int itemIndex = position % mAdapter.getMaxCount();

        // The holder is looked up in a posted runnable, which runs after the pager has had a
        // chance to build the target page's views.
        mViewPager.setCurrentItem(pageIndex);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                GiftItemViewHolder holder = mAdapter.initSelected(pageIndex, itemIndex);
                if (holder != null) {
                    // Clears the default highlight and the previous holder before highlighting the
                    // found one, so only one item shows as selected.
                    setDefaultSelected(false);
                    if (mCurSelected != null && mCurSelected != holder) {
                        mCurSelected.setSelected(false);
                    }
                    mCurSelected = holder;
                    mCurSelected.setSelected(true);

                    if (mSelectedCallBack != null) {
                        mSelectedCallBack.getSelectGift();
                    }
                }
            }
        });
    }

    public void setGiftItemClickListener(OnGiftItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Only slot 0 is touched, and only when it holds a FlowerGiftInfo. The object is changed in
     * place and then pushed through updateGiftItem so that a bound holder redraws.
     */
    public void onUpdateFlower(int maxNum, int num, int maxCountDown, int curProgress) {
        if (mAdapter != null) {
            IGiftInfo giftInfo = mAdapter.getItemGiftInfo(0);
            if (giftInfo instanceof FlowerGiftInfo) {
                FlowerGiftInfo flowerGiftInfo = (FlowerGiftInfo) giftInfo;
                flowerGiftInfo.num = num;
                flowerGiftInfo.curProgress = curProgress;
                flowerGiftInfo.maxCountDown = maxCountDown;
                flowerGiftInfo.maxNum = maxNum;
                // iconPath carries a drawable resource id written as a decimal string. The rose
                // icon is used when the true-love auto-flower check passes.
                if (TrueLoveInfo.MyTrueLoveInfo.isTrueLoveUserAutoFlower() ){
                    flowerGiftInfo.iconPath = String.valueOf(R.drawable.live_icon_hua_rose);
                } else {
                    flowerGiftInfo.iconPath = String.valueOf(R.drawable.live_icon_hua);
                }
                updateGiftItem(flowerGiftInfo, 0);
            }
        }
    }

    public void updateGiftItem(IGiftInfo info, int position) {
        if (mAdapter != null) {
            mAdapter.updateGiftItem(info, position);
        }
    }

    public void onSelectedTab() {
        if (mAdapter != null) {
            mAdapter.onSelectedTab();
        }
    }

    public void onUnselectedTab() {
        if (mAdapter != null) {
            mAdapter.onUnselectedTab();
        }
    }

    /**
     * Prefers the holder picked by a tap or by initSelected. Otherwise it reports the gift the
     * adapter highlights by default.
     */
    @Nullable
    public IGiftInfo getCurSelectedGiftInfo() {
        if (mCurSelected != null) {
            return mCurSelected.giftItem;
        }
        return getDefaultSelectedGiftInfo();
    }

    private SelectedCallback mSelectedCallBack;

    /**
     * Returns the first non-flower gift, or null when there is no adapter, the list is empty, or
     * the list holds only flowers.
     */
    @Nullable
    private IGiftInfo getDefaultSelectedGiftInfo() {
        if (mAdapter != null) {
            List<IGiftInfo> giftList = mAdapter.getGiftData();
            if (FP.empty(giftList)) {
                return null;
            }
            for (IGiftInfo giftInfo : giftList) {
                if (!(giftInfo instanceof FlowerGiftInfo)) {
                    return giftInfo;
                }
            }
            return null;
        }
        return null;
    }

    public void setSelectedCallback(SelectedCallback callback) {
        mSelectedCallBack = callback;
    }

    /**
     * Queues on the same pager as initSelected's runnable, so a runnable posted after initSelected
     * runs once that selection is applied.
     */
    public void postAfterInitSelected(Runnable runnable) {
        mViewPager.post(runnable);
    }
}
