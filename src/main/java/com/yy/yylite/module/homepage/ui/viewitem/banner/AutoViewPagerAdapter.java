/*
 * Supplies the banner image pages for a looping ViewPager. With two or more items it reports two
 * extra pages: a copy of the last item before the first, and a copy of the first after the last.
 * index() maps a pager position back to a data index. setData replaces the items and drops cached
 * views. instantiateItem creates and caches one image view per pager position, binding its image
 * and a click handler that forwards to the listener set through setOnItemClickListener.
 */
package com.yy.yylite.module.homepage.ui.viewitem.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.yy.base.image.RecycleImageView;
import com.yy.base.image.RoundPressImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ScreenUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo;
import com.yy.yylite.module.homepage.ui.viewitem.CoverHeightConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import satellite.yy.com.Satellite;

public class AutoViewPagerAdapter extends PagerAdapter {
    private final List<BannerItemInfo> mData = new ArrayList<>();
    /**
     * Views are keyed by pager position, not data index, so each wrap-around copy gets its own
     * view. destroyItem only detaches a view, so a cached view is reused when its position comes
     * back.
     */
    private final Map<Integer, RoundPressImageView> mViews = new HashMap<>();

    //page最大宽度
    private int width = ScreenUtils.getInstance().getWidthPixels();
    //page最大高度
    private int height = CoverHeightConfig.getInstance().getBannerHeight();

    private OnBannerItemClick mListener;

    private static final String TAG = "AutoViewPagerAdapter";

    public void setData(List<BannerItemInfo> data) {
        MLog.info(TAG, "setData data = " + data);

        mData.clear();
        // Cached views are bound to the old items, so they must go before new data is shown.
        mViews.clear();
        if (!FP.empty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        // With 3 items this gives 5 pages, and positions 0..4 map to data 2,0,1,2,0. With zero or
        // one item there are no extra pages.
        return mData.size() > 1 ? mData.size() + 2 : mData.size();
    }

    @Override public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        RoundPressImageView recycleImageView = mViews.get(position);
        if (recycleImageView == null) {
            recycleImageView = new RoundPressImageView(container.getContext());
            bindView(recycleImageView, index(position));
            mViews.put(position, recycleImageView);
        } else {
            // A cached view may still be attached to a container and can have only one parent, so
            // it is detached before being added again.
            if (recycleImageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) recycleImageView.getParent()).removeView(recycleImageView);
            }
        }
        container.addView(recycleImageView);
        return recycleImageView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void bindView(final RecycleImageView view, final int index) {
        MLog.info(TAG, "bindView view = %s, index = %d", view, index);
        final BannerItemInfo info = mData.get(index);
        if (info == null) {
            return;
        }

        // Uses thumb when present, otherwise pic, then appends thumbnail parameters sized to the
        // screen width and banner height.
        String imgUrl = FP.empty(info.thumb) ? info.pic : info.thumb;
        StringBuilder builder = new StringBuilder();
        builder.append(imgUrl).append("?ips_thumbnail/4/0/w/").append(width).append("/h/").append(height);
        imgUrl = builder.toString();
        MLog.info(TAG, "imgUrl = " + imgUrl);
        ImageLoader.loadCorpImageWithNineBg(view, imgUrl, R.drawable.mobile_live_topic_default_bg, false);
        // Stores the real data index, not the pager position, on the item.
        info.postion = index;

        view.setOnClickListener(new View.OnClickListener() {
            private long _mStart_ = 0;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                long _mNow_ = System.currentTimeMillis();
                // Taps within 250 ms of the previous tap are dropped. _mStart_ is updated on every
                // tap, dropped ones included, so steady rapid tapping stays suppressed.
                if (_mNow_ - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    if (mListener != null) {
                        mListener.onBannerItemClick(view, info, index);
                    }
                }
                _mStart_ = _mNow_;
            }
        });
    }

    public int index(int position) {
        // For 3 items, position 0 maps to 2, position 4 (getCount()-1) maps to 0, and position 2
        // maps to 1. For a single item, getCount() is 1 and position 0 maps to 0.
        return position == 0 ? getSize() - 1 : position == getCount() - 1 ? 0 : position - 1;
    }

    public int getSize() {
        return mData.size();
    }

    public void setOnItemClickListener(OnBannerItemClick listener) {
        mListener = listener;
    }
}
