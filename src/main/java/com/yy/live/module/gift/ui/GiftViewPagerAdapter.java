/*
 * Splits one flat gift list into pages of mMaxCount items, each page a GiftGridView with its own
 * GiftGridViewAdapter. Pages are cached by page index and reused when the pager instantiates them
 * again; item updates, tab changes and default selection are forwarded to the cached grids. A data
 * or template change clears the cache and sets isDataChanged, so getItemPosition reports every
 * page as gone and the pager rebuilds them.
 */
package com.yy.live.module.gift.ui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.utils.GiftDimensUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    /**
     * Page index to grid; a page is reachable by updateGiftItem and the tab calls only after it
     * has been instantiated.
     */
    private final SparseArray<GiftGridView> mCacheView = new SparseArray<>();
    private final List<IGiftInfo> mGiftData = new ArrayList<>();
    private OnGiftItemClickListener mItemClickListener;
    /**
     * Items per page, the grid's rows times columns for the current template.
     */
    private int mMaxCount = GiftDimensUtils.getPortraitRow() * GiftDimensUtils.getPortraitColumns();
    /**
     * 重新设置数据后为true，使getItemPosition返回POSITION_NONE。
     */
    private boolean isDataChanged = false;
    /**
     * Set by initSelected and consumed the next time page 0 is instantiated.
     */
    private boolean hadSelected = false;
    private int template;

    public List<IGiftInfo> getGiftData() {
        return mGiftData;
    }


    /**
     * Copies the list, so later changes to the caller's list do not affect the pages; null or
     * empty gives zero pages.
     */
    public void setGiftData(@Nullable List<IGiftInfo> gifts) {
        hadSelected = false;
        isDataChanged = true;
        mCacheView.clear();
        mGiftData.clear();
        if (!FP.empty(gifts)) {
            mGiftData.addAll(gifts);
        }

        notifyDataSetChanged();
    }

    public void setGiftItemClickListener(OnGiftItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setTemplate(int template) {
        this.template = template;

        int oldCount = mMaxCount;
        // 3为横屏模板
        if (template == 3) {
            mMaxCount = GiftDimensUtils.getLandscapeRow() * GiftDimensUtils.getLandscapeColumns();
        } else {
            mMaxCount = GiftDimensUtils.getPortraitRow() * GiftDimensUtils.getPortraitColumns();
        }

        // A changed page size regroups every item, so the cached grids are dropped.
        if (oldCount != mMaxCount) {
            MLog.info("GiftViewPager", "pager max count changed from :%d to %d", oldCount, mMaxCount);
            isDataChanged = true;
            mCacheView.clear();
            notifyDataSetChanged();
        }
    }

    public IGiftInfo getItemGiftInfo(int pos) {
        if (pos >= 0 && pos < mGiftData.size()) {
            return mGiftData.get(pos);
        }

        return null;
    }

    public void updateGiftItem(IGiftInfo gift, int pos) {
        if (pos < 0 || pos >= mGiftData.size() || gift == null) {
            return;
        }

        // Maps a flat index to a page and slot: with 8 per page, position 25 is page 3, slot 1.
        int pageIndex = pos / mMaxCount;
        if (pageIndex > getCount()) {
            return;
        }

        int pagePos = pos % mMaxCount;

        GiftGridView gridView = mCacheView.get(pageIndex);
        if (gridView == null) {
            return;
        }

        GiftGridViewAdapter adapter = gridView.getAdapter();
        if (adapter != null) {
            adapter.updateGiftItem(gift, pagePos);
        }
    }

    @Nullable
    public GiftItemViewHolder setDefaultSelected(boolean isShowSelectedEffect) {
        if (FP.empty(mCacheView)) {
            return null;
        }

        // Only the first page is asked for a default selection.
        if (mCacheView.get(0) != null && mCacheView.get(0).getAdapter() != null) {
            return mCacheView.get(0).getAdapter().setDefaultSelected(isShowSelectedEffect);
        }

        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // While set, every page is treated as removed so the pager recreates it from current data.
        if (isDataChanged) {
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return count(mGiftData);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftGridView gridView = mCacheView.get(position);
        if (gridView == null) {
            // The click listener is captured only here, so a listener set later does not reach
            // grids already cached.
            gridView = new GiftGridView(container.getContext());
            mCacheView.put(position, gridView);

            GiftGridViewAdapter adapter = new GiftGridViewAdapter();
            gridView.setAdapter(adapter);

            adapter.setGiftItemClickListener(mItemClickListener);
            adapter.setPagerPosition(position);

            if (template == 3) {
                gridView.setRowAndColumns(GiftDimensUtils.getLandscapeRow(), GiftDimensUtils.getLandscapeColumns());
            } else {
                gridView.setRowAndColumns(GiftDimensUtils.getPortraitRow(), GiftDimensUtils.getPortraitColumns());
            }
        }

        // Data is refreshed on every instantiate, including for a reused cached grid.
        gridView.getAdapter().setGiftData(getPosData(position));

        container.addView(gridView);

        if (position == 0) {
            // Applies the pending selection from initSelected once, without the selection effect,
            // then clears the flag.
            if (hadSelected) {
                gridView.getAdapter().setDefaultSelected(false);
                hadSelected = false;
            }
        }

        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid stays in the cache, so the page can be shown again without rebuilding.
        container.removeView((View) object);
    }

    //当tab 被选择时调用
    public void onSelectedTab(){
        // valueAt(i) walks the cached pages by storage index, so every cached page is reached.
        int cacheSize = mCacheView.size();
        for (int i = 0; i < cacheSize; i++) {
            GiftGridView gridView = mCacheView.valueAt(i);
            if (gridView != null) {
                GiftGridViewAdapter adapter = gridView.getAdapter();
                if (adapter != null) {
                    adapter.onSelectedTab();
                }
            }
        }
    }

    //当tab 不被选择时调用
    public void onUnselectedTab(){
        int cacheSize = mCacheView.size();
        for (int i = 0; i < cacheSize; i++) {
            GiftGridView gridView = mCacheView.valueAt(i);
            if (gridView != null) {
                GiftGridViewAdapter adapter = gridView.getAdapter();
                if (adapter != null) {
                    adapter.onUnselectedTab();
                }
            }
        }
    }


    private int count(List<IGiftInfo> giftData) {
        if (FP.empty(giftData)) {
            return 0;
        }

        // Ceiling division: 17 items at 8 per page gives (16 / 8) + 1 = 3 pages.
        return (giftData.size() - 1) / mMaxCount + 1;
    }

    private List<IGiftInfo> getPosData(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }

        // The last page is cut at the list end: page 2 of 17 items covers indexes 16 to 17, one
        // item.
        int end = (position + 1) * mMaxCount > mGiftData.size() ? mGiftData.size() : (position + 1) * mMaxCount;
        return new ArrayList<>(mGiftData.subList(position *mMaxCount, end));
    }

    //初始选中时，调用
    public GiftItemViewHolder initSelected(int pagerPos, int gridPos) {
        GiftGridView gridView = mCacheView.get(pagerPos);
        GiftItemViewHolder viewHolder = null;
        if (gridView != null && gridView.getAdapter() != null) {
            viewHolder = gridView.getAdapter().getItemViewHolder(gridPos);
        }
        hadSelected = true;
        return viewHolder;
    }

    public int getMaxCount() {
        return mMaxCount;
    }
}
