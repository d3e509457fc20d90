/*
 * Hosts an auto-flipping banner pager with one indicator dot per item. setData fills both the dots
 * and an AutoViewPagerAdapter from the same list, then starts on pager position 1, which is the
 * first real item. The page-change listener keeps these in step. On each selection it checks the
 * matching dot and, for type 1006, shows or hides the live label. When a scroll settles on one of
 * the adapter's copy pages, it jumps without animation to the matching real page so the loop
 * appears endless. Dragging stops auto flipping and settling resumes it.
 */
package com.yy.yylite.module.homepage.ui.viewitem.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.model.livedata.BannerItemInfo;

import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class TopBanner extends RelativeLayout {
    private List<BannerItemInfo> mData = new ArrayList<>();

    private AutoViewPagerAdapter mAdapter;

    AutoViewPager mAutoPager;

    TextView txtEnterLive;

    RadioGroup mRadios;

    int type;

    /**
     * Static, so once any TopBanner is created on phone type 1 the interval becomes 6000 ms for
     * every later instance too.
     */
    private static int THREE_SECOND_DURATION = 3000;

    private LiveNavInfoItem mNavInfo, mSubNavInfo;
    private int bannerId;

    public TopBanner(Context context) {
        super(context);
        init();
    }

    public TopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (RuntimeContext.getPhoneType() == 1) {
            THREE_SECOND_DURATION = 6000;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.item_living_banner, this, true);
        mAutoPager = (AutoViewPager) findViewById(R.id.banner_gallery);
        txtEnterLive = (TextView) findViewById(R.id.banner_enter_live_btn);
        mRadios = (RadioGroup) findViewById(R.id.living_banner_radiogroup);
        mAutoPager.setFlipInterval(THREE_SECOND_DURATION);

        mAutoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                onItemSelected(position);
            }

            @Override public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // With 3 items, settling on page 0 jumps to page 3 (the last item) and
                    // settling on page 4 jumps to page 1 (the first item). Both jumps are
                    // unanimated so the swap is invisible.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mAutoPager.getCurrentItem() == 0) {
                            mAutoPager.setCurrentItem(mAdapter.getSize(), false);
                        } else if (mAutoPager.getCurrentItem() == mAdapter.getSize() + 1) {
                            mAutoPager.setCurrentItem(1, false);
                        }
                        mAutoPager.startAutoFlip();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mAutoPager.stopAutoFlip();
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter = new AutoViewPagerAdapter();
        mAutoPager.setAdapter(mAdapter);
    }

    private void onItemSelected(int position) {
        if (mAutoPager == null) return;
        int realPosition = mAdapter.index(position);
        // This relies on there being exactly one dot per data item, which addRadios builds from
        // the same list as the adapter.
        mRadios.check(mRadios.getChildAt(realPosition).getId());

        final BannerItemInfo info = mData.get(realPosition);
        // Only type 1006 drives the live label. For other types it is left as it was.
        if (type == 1006) {
            if (info.dataType == 1) {
                txtEnterLive.setVisibility(View.VISIBLE);
                txtEnterLive.setText(getResources().getString(R.string.living_live));
                txtEnterLive.setTextColor(PrimaryColorUtil.INSTANCE.getPrimaryTxtColorInt());
                txtEnterLive.setBackgroundResource(R.drawable.top_banner_txt_live_bg);
            } else {
                txtEnterLive.setVisibility(View.GONE);
            }

            if (!FP.empty(info.url)) {
                // The listener records the tap with Satellite and ignores taps within 250 ms of
                // the previous one.
                txtEnterLive.setOnClickListener(new OnClickListener() {
                    private long _mStart_ = 0;

                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v, null);
                        Log.d("ViewPlugin", "onclick sate!");
                        long _mNow_ = System.currentTimeMillis();
                        if (_mNow_ - _mStart_ < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        }
                        _mStart_ = _mNow_;
                    }
                });
            }
        }
    }

    public void setData(List<BannerItemInfo> data, int type) {
        // A null list is ignored and the current banners stay. An empty list clears everything.
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);

        if (mRadios != null) {
            if (mData.size() <= 1) {
                mRadios.setVisibility(View.GONE);
            } else {
                mRadios.setVisibility(View.VISIBLE);
            }
        }

        this.type = type;
        addRadios(data);
        mRadios.clearCheck();
        if (mRadios.getChildCount() > 0) {
            mRadios.check(mRadios.getChildAt(0).getId());
        }

        mAdapter.setData(data);
        // Setting the adapter again makes the pager rebuild its pages for the new data. With more
        // than one item, position 1 is the first real item because position 0 is the copy of the
        // last one.
        mAutoPager.setAdapter(mAdapter);
        if (data.size() > 1) {
            mAutoPager.setCurrentItem(1, false);
            mAutoPager.startAutoFlip();
        } else {
            mAutoPager.setCurrentItem(0, false);
        }
    }

    private void addRadios(List<BannerItemInfo> data) {
        mRadios.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Each dot gets a fixed base plus its index as its id, so ids are distinct and check()
            // can find a dot by position.
            button.setId(i + 4660);
            button.setClickable(false);
            button.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.top_banner_selector));
            mRadios.addView(button, generateDefaultParam());
        }

        mRadios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < mData.size(); i++) {
                    RadioButton button = (RadioButton) group.getChildAt(i);
                }
            }
        });
    }

    private RadioGroup.LayoutParams generateDefaultParam() {
        int radiuDotSize = (int) getResources().getDimension(R.dimen.home_top_banner_dot);
        // In pixels, the dot is 12 px wider than it is tall, which spaces neighbouring dots apart.
        return new RadioGroup.LayoutParams(radiuDotSize + 12, radiuDotSize);
    }

    public void setOnItemClickListener(OnBannerItemClick listener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void startAutoScroll() {
        // With one item there are no copy pages to loop through, so auto flipping is not started.
        if (mData.size() > 1 && mAutoPager != null) {
            mAutoPager.startAutoFlip();
        }
    }

    public void endAutoScroll() {
        if (mAutoPager != null) {
            mAutoPager.stopAutoFlip();
        }
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setNav(LiveNavInfoItem nav, LiveNavInfoItem subNav) {
        mNavInfo = nav;
        mSubNavInfo = subNav;
    }
}
