/*
 * Feeds a ViewPager with one ILivingPager view per sub-nav item, each identified by a page id
 * built from the parent nav biz and the sub biz. Pagers are built lazily in instantiateItem and
 * kept in mViewCache even after destroyItem, so returning to a tab re-attaches the same view.
 * onPageSelected moves selection between cached pagers. If the target page is not built yet, it
 * stores the position in needNotifySelectedPos so instantiateItem can send onSelected later.
 * setNavInfo empties the cache, and getItemPosition then reports every old view as gone, which
 * makes the pager rebuild all pages.
 */
package com.yy.yylite.module.homepage.avpage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.yy.appbase.core.event.HomePageTabChangeEventArgs;
import com.yy.appbase.ui.widget.DirectionListView;
import com.yy.base.image.IViewPageSelectedReporter;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.nearby.NearByLiveFragment;
import com.yy.yylite.module.homepage.utils.LivingPagerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HomePagerAdapter extends PagerAdapter {
    private static final String TAG = "HomePagerAdapter";
    protected final List<LiveNavInfoItem> mSubNavInfoList = new ArrayList<>();
    /**
     * Keyed by page id from getPageId. Entries survive destroyItem and are dropped only by
     * clearCacheView, so each page id maps to at most one live pager.
     */
    private final Map<String, ILivingPager> mViewCache = new HashMap<>();
    /**
     * Position whose onSelected is still owed because its pager did not exist when it was
     * selected; -1 means nothing is pending.
     */
    private int needNotifySelectedPos = -1;
    /**
     * Page id of the selected tab. instantiateItem compares against it so a late-built pager can
     * still become mCurrentPager.
     */
    private String mCurrentPageId = "";
    private boolean mIsShowSearchItem;
    private ILivingPager mCurrentPager;

    @Nullable
    private final String mTagOfBarItemBelongsTo;

    private LiveNavInfoItem mNavInfo;

    private InstantiateCallback mInstantiateCallback;

    private DirectionListView.OnScrollDirectionListener mOnScrollDirectionListener;

    public HomePagerAdapter(boolean isShowSearchItem,
                            @Nullable String tagOfBarItemBelongsTo) {
        super();
        mIsShowSearchItem = isShowSearchItem;
        this.mTagOfBarItemBelongsTo = tagOfBarItemBelongsTo;
    }

    public void setNavInfo(@Nullable LiveNavInfoItem navInfo, List<LiveNavInfoItem> subNavInfoList) {
        mNavInfo = navInfo;
        mSubNavInfoList.clear();
        // The cache is cleared before notifyDataSetChanged so getItemPosition answers
        // POSITION_NONE for the old views, forcing new pagers for the new list.
        clearCacheView();

        if (subNavInfoList != null) {
            mSubNavInfoList.addAll(subNavInfoList);
        }
        // Strips null entries so getPageTitle and instantiateItem can read fields without null
        // checks.
        mSubNavInfoList.removeAll(Collections.singleton(null));
        notifyDataSetChanged();
    }

    /**
     * 更新TabTitle
     */
    public void updateSubNavItem(int position, LiveNavInfoItem item) {
        // Only the list entry is swapped. The cached pager keeps its old nav item and no
        // notifyDataSetChanged is sent here. Positions at or beyond the list size are ignored.
        if (null != mSubNavInfoList && mSubNavInfoList.size() > position) {
            mSubNavInfoList.remove(position);
            mSubNavInfoList.add(position, item);
        }
    }

    private void clearCacheView() {
        int index = 0;
        for (Map.Entry<String, ILivingPager> entry : mViewCache.entrySet()) {
            String pageId = entry.getKey();
            ILivingPager pager = entry.getValue();
            // index counts HashMap iteration order, not the pager's position in the tab list.
            pager.onUnselected(pageId, index);
            index++;
        }
        mViewCache.clear();


    }

    @Override
    public int getCount() {
        return mSubNavInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Cached pagers keep their place. Any other object, including views dropped by
        // clearCacheView, is reported as removed so the ViewPager instantiates that position
        // again.
        return mViewCache.containsValue(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LiveNavInfoItem info = mSubNavInfoList.get(position);
        return info.name;
    }

    public void setOnClickSubNav(OnClickSubNav listener) {
        mOnClickSubNav = listener;
    }

    public interface OnClickSubNav {
        void onClickSubNav(LiveNavInfoItem item, int pos);
    }

    private OnClickSubNav mOnClickSubNav;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MLog.info(TAG, "instantiateItem");
        LiveNavInfoItem info = mSubNavInfoList.get(position);
        String pageId = getPageId(position);
        ILivingPager cachePager = mViewCache.get(pageId);
        if (null != cachePager) {
            View cacheView = (View) cachePager;
            // A View can have only one parent, so a cached view still attached elsewhere is
            // detached first, otherwise addView would throw.
            removeViewFromParent(cacheView);
            container.addView(cacheView);
            return cachePager;
        } else if (NearByLiveFragment.Companion.getBIZ_LIVING_NAV_TAB().equals(info.biz)) {
            MLog.info(TAG, "instantiateItem [if],position = %d, version = %d", position, info.version);
            NearbyController.getInstance().setNearByVersion(info.version);
            View nearByView = NearbyController.getInstance().getNearByView(container.getContext());
            removeViewFromParent(nearByView);
            container.addView(nearByView);
            if (nearByView instanceof ILivingPager) {
                mViewCache.put(pageId, (ILivingPager) nearByView);
                if (nearByView instanceof NearByLiveFragment) {
                    // Without a parent nav, the sub item itself is passed as the nav and the
                    // sub-nav slot gets null; the same rule applies to LivingPager below.
                    if (null == mNavInfo) {
                        ((NearByLiveFragment) nearByView).setNavInfo(info, null);
                    } else {
                        ((NearByLiveFragment) nearByView).setNavInfo(mNavInfo, info);
                    }
                }
                if (needNotifySelectedPos == position) {
                    ((ILivingPager) nearByView).onSelected(pageId, position);
                    needNotifySelectedPos = -1;
                }
                if (mCurrentPageId.equals(pageId)) {
                    changeCurrentPager((ILivingPager) nearByView);
                }
            }
            return nearByView;
        } else {
            MLog.info(TAG, "instantiateItem [else] ,position = %d pageId =%s", position, pageId);
            LivingPager livingPager = createLivingPager(container);
            livingPager.setTagOfBarItemBelongsTo(mTagOfBarItemBelongsTo);
            if (null == mNavInfo) {
                livingPager.setNavInfo(info, null);
            } else {
                livingPager.setNavInfo(mNavInfo, info);
            }

            container.addView(livingPager);
            mViewCache.put(pageId, livingPager);
            // 页面创建前已被选中时，在此补发选中通知
            if (needNotifySelectedPos == position) {
                livingPager.onSelected(getPageId(position), position);
                needNotifySelectedPos = -1;
            }
            if (mCurrentPageId.equals(pageId)) {
                changeCurrentPager(livingPager);
            }
            return livingPager;
        }

    }

    @NotNull
    protected LivingPager createLivingPager(ViewGroup container) {
        return new LivingPager(container.getContext());
    }

    private static void removeViewFromParent(View view) {
        if (view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    private String getPageId(int position) {
        // Out-of-range positions give an empty id. The "idx" fallback covers a null entry, which
        // updateSubNavItem could insert.
        if (position < 0 || position >= mSubNavInfoList.size()) {
            return "";
        }
        String subBiz = null == mSubNavInfoList.get(position) ? "idx" : mSubNavInfoList.get(position).biz;
        if (null == mNavInfo) {
            return LivingPagerUtil.INSTANCE.createPageId(subBiz, null);
        } else {
            return LivingPagerUtil.INSTANCE.createPageId(mNavInfo.biz, subBiz);
        }
    }

    /**
     * Report id for a tab. For example, nav biz "a" with sub biz "b" gives "a_b", no nav gives
     * "b", and a null sub entry with nav "a" gives "a_".
     */
    public String getHiidoPageId(int position) {
        if (position < 0 || position >= mSubNavInfoList.size()) {
            return "";
        }
        String subBiz = null == mSubNavInfoList.get(position) ? "" : mSubNavInfoList.get(position).biz;
        if (null == mNavInfo) {
            return "" + subBiz;
        } else {
            return "" + mNavInfo.getBiz() + "_" + subBiz;
        }
    }

    /**
     * Order: record the old page id for exposure, unselect the old pager, select the new one or
     * defer it, store the current page, sync page ids with HomePageController, then broadcast
     * HOME_PAGE_TAB_SELECTED_CHANGE.
     */
    public void onPageSelected(int oldPosition, int newPosition) {
        String oldPageId = getPageId(oldPosition);

        // 设置前一页面id
        ExposureUtils.INSTANCE.setLastPageId(oldPageId);

        String newPageId = getPageId(newPosition);

        ILivingPager oldPager = mViewCache.get(oldPageId);
        ILivingPager newPager = mViewCache.get(newPageId);

        MLog.info(TAG, "onPageSelected, oldPosition = %d,newPosition = %d", oldPosition, newPosition);

        if (oldPager != null) {
            oldPager.onUnselected(oldPageId, oldPosition);
            if (oldPager instanceof IViewPageSelectedReporter) {
                ((IViewPageSelectedReporter) oldPager).onPageSelected(false);
            }
        }

        if (newPager != null) {
            newPager.onSelected(newPageId, newPosition);
            if (newPager instanceof IViewPageSelectedReporter) {
                ((IViewPageSelectedReporter) newPager).onPageSelected(true);
            }
            needNotifySelectedPos = -1;
        } else {
            // The new page is not built yet, so instantiateItem will send onSelected when it
            // creates this position.
            needNotifySelectedPos = newPosition;
        }

        mCurrentPageId = newPageId;
        // newPager may be null here. In that case mCurrentPager becomes null and the matching
        // instantiateItem later sets it and fires the default-instantiate callback.
        changeCurrentPager(newPager);
        // 同步当前页面id与hiido页面id
        HomePageController.LivingItemCallbackObservable.setPageId(mCurrentPageId, getHiidoPageId(newPosition));

        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.HOME_PAGE_TAB_SELECTED_CHANGE, new HomePageTabChangeEventArgs(mCurrentPageId)));
    }

    private void changeCurrentPager(ILivingPager currentPager) {
        // The callback fires whenever the previous current pager was null: for the first pager to
        // become current, and again after a selection of an unbuilt page.
        boolean needToDefaultInstantiate = mCurrentPager == null;
        this.mCurrentPager = currentPager;
        if (needToDefaultInstantiate) {
            if (null != mInstantiateCallback) {
                mInstantiateCallback.onDefaultPagerInstantiate();
            }
        }

    }

    public void onHomeWindowShown() {
        for (ILivingPager livingPager : mViewCache.values()) {
            livingPager.onHomeWindowShown();
        }
    }

    public boolean onWindowBackKeyEvent() {
        // The back key goes to the selected page's pager; it returns false when no page is
        // selected or that pager is not cached.
        if (!TextUtils.isEmpty(mCurrentPageId)) {
            ILivingPager pager = mViewCache.get(mCurrentPageId);
            return null != pager ? pager.onWindowBackKeyEvent() : false;
        }
        return false;
    }

    /**
     * Returns the live cache map itself, so callers' changes alter the adapter's state.
     */
    public Map<String, ILivingPager> getmViewCache() {
        return mViewCache;
    }

    public ILivingPager getCurrentPager() {
        return mCurrentPager;
    }

    public void setInstantiateCallback(InstantiateCallback instantiateCallback) {
        mInstantiateCallback = instantiateCallback;
    }

    public interface InstantiateCallback {
        void onDefaultPagerInstantiate();
    }

}
