/*
 * Shows a grey strip of up to three equally weighted text tabs, plus a "more" icon when there are
 * more sub-navigation entries, and reports tab clicks. setSubNavs copies the entries into mSubNavs
 * and calls updateTab, which rebuilds the child views from that list; the constructors only create
 * the empty container. A tab click clears the selected state of every tab, selects the clicked one
 * and passes the previous and new positions to the selection listener. The "more" icon forwards
 * its click to its own listener. Both listeners can be set at any time, because the click handlers
 * read the fields only when a click happens.
 */
package com.yy.yylite.module.homepage.ui.subnav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import satellite.yy.com.Satellite;

public class HomeLivingSubNavTab extends YYFrameLayout {
    private static final String TAG = "HomeLivingSubNavTab";
    /**
     * Holds the non-null entries from the last setSubNavs call; updateTab reads tab names from it
     * by index.
     */
    private final List<LiveNavInfoItem> mSubNavs = new ArrayList<>();
    private LinearLayout mContainer;
    private OnTabSelectedListener mSelectedListener;
    private View.OnClickListener mMoreClickListener;
    /**
     * Tab views in position order, so index i holds the tab whose tag is i; selected and
     * unselected touch only these views, never the more icon.
     */
    private List<TextView> mTabViews = new ArrayList<>(3);
    /**
     * Position last reported as new to the listener; it starts at 0 and changes only on a tab
     * click while a listener is set.
     */
    private int mCurrentPos = 0;

    public HomeLivingSubNavTab(Context context) {
        super(context);
        createView(context);
    }

    public HomeLivingSubNavTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public HomeLivingSubNavTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Builds the single child container, inset 8 dp at top and bottom and by the
     * home_living_margin dimension on both sides; tabs and the more icon are later added to it,
     * not to this frame.
     */
    private void createView(Context context) {
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        mContainer = new YYLinearLayout(getContext());
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        mContainer.setBackgroundResource(R.drawable.bg_home_sub_nav_tab);
        int padding = ResolutionUtils.dip2Px(8);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.bottomMargin = padding;
        lp.topMargin = padding;
        lp.leftMargin = lp.rightMargin = RuntimeContext.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.home_living_margin);
        addView(mContainer, lp);
    }

    /**
     * Creates one tab with weight 1, so the tabs share whatever width the more icon leaves; the
     * position is kept in the view's tag and read back on click.
     */
    private TextView addContentItem(LinearLayout parent, String name, int pos) {
        YYTextView tab = new YYTextView(getContext());
        tab.setBackgroundResource(R.drawable.bg_home_sub_nav_tab_item);
        tab.setSelected(false);
        tab.setText(name);
        tab.setTextColor(RuntimeContext.sApplicationContext.getResources().getColor(R.color.sub_nav_text_color));
        tab.setTextSize(14);
        tab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        parent.addView(tab, lp);
        tab.setTag(pos);
        tab.setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                // A click within 250 ms of the previous one is dropped, and the dropped click also
                // restarts the timer: with clicks at 0, 200 and 400 ms only the first is handled,
                // since each gap from the last click is under 250 ms.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                // Selection changes even when no listener is set, but mCurrentPos is updated only
                // when the listener is called, so a later oldPos is the last position reported to
                // a listener.
                unselected();
                v.setSelected(true);
                Object object = v.getTag();
                if (object instanceof Integer) {
                    if (mSelectedListener != null) {
                        int newPos = (int) object;
                        mSelectedListener.onSelected(mCurrentPos, newPos);
                        mCurrentPos = newPos;
                    }
                }
                MLog.info(TAG, "click sub tab: %s", object);
                lastClickTime = System.currentTimeMillis();
            }
        });
        return tab;
    }

    private void unselected() {
        for (View view : mTabViews) {
            if (view.isSelected()) {
                view.setSelected(false);
            }
        }
    }

    /**
     * Adds a fixed 60 dp icon at the end of the row; its clicks use the same 250 ms drop rule as
     * the tabs but change no selection.
     */
    private void addMoreBtn(LinearLayout parent) {
        ImageView more = new YYImageView(getContext());
        more.setScaleType(ImageView.ScaleType.CENTER);
        more.setBackgroundResource(0);
        more.setImageResource(R.drawable.icon_sub_tab_open);
        parent.addView(more, new LinearLayout.LayoutParams(ResolutionUtils.dip2Px(60), LayoutParams.MATCH_PARENT));
        more.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                if (mMoreClickListener != null) {
                    mMoreClickListener.onClick(v);
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * The entries are copied, so later changes to the caller's list do not reach this view. A null
     * list gives no tabs, and null entries are dropped.
     */
    public void setSubNavs(List<LiveNavInfoItem> subNavs) {
        mSubNavs.clear();
        if (subNavs != null) {
            mSubNavs.addAll(subNavs);
        }
        mSubNavs.removeAll(Collections.singleton(null));
        updateTab();
    }

    public void setSelectedListener(OnTabSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        mMoreClickListener = moreClickListener;
    }

    /**
     * Tabs are built for the first min(size, 3) entries. For example, 5 entries give 3 tabs and a
     * "more" button, and 2 entries give 2 tabs and no button. Each call rebuilds mContainer and
     * mTabViews.
     */
    public void updateTab() {
        // Clearing both lists first keeps mTabViews in step with the children of mContainer, so
        // unselected no longer touches tabs from an earlier build.
        mContainer.removeAllViews();
        mTabViews.clear();
        TextView tab;
        int defaultNum = 3;
        int accessNum = mSubNavs.size() > defaultNum ? defaultNum : mSubNavs.size();
        for (int index = 0; index < accessNum; index++) {
            tab = addContentItem(mContainer, mSubNavs.get(index).name, index);
            mTabViews.add(tab);
        }
        if (mSubNavs.size() > defaultNum) {
            addMoreBtn(mContainer);
        }
    }

    /**
     * Marks one tab as selected without calling the listener or changing mCurrentPos; pos must lie
     * from 0 to the tab count minus one, so tabs must already be built, or the list lookup throws.
     */
    public void selected(int pos) {
        if (mTabViews != null) {
            unselected();
            mTabViews.get(pos).setSelected(true);
        }
    }


    public interface OnTabSelectedListener {

        /**
         * 当种类选中时触发事件
         *
         * @param oldPos
         * @param newPos
         */
        void onSelected(int oldPos, int newPos);
    }

}
