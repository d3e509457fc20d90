/*
 * Pager adapter that keeps page titles and page views in two parallel lists, where index i of each
 * belongs to the same page. setData replaces both lists, addData inserts into both, and
 * updatePageTitle swaps one title; getCount follows the title list. instantiateItem returns the
 * stored view itself as the page key, which isViewFromObject compares by identity.
 */
package com.yy.live.module.channel.tabview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.yy.base.utils.StringUtils;

import java.util.ArrayList;

public class ChannelTabAdapter extends PagerAdapter {
    private static final String TAG = "ChannelTabAdapter";
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<View> views = new ArrayList<View>();

    private Context mContext;

    public ChannelTabAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> titles, ArrayList<View> views) {
        // Null lists or unequal sizes throw, which keeps the two lists the same length; the
        // entries are copied into this adapter's own lists.
        if (titles == null || views == null || titles.size() != views.size())
            throw new RuntimeException("title.size != views.size");

        this.titles.clear();
        this.titles.addAll(titles);
        this.views.clear();
        this.views.addAll(views);

        notifyDataSetChanged();
    }

    public void addData(int index, String title, View view) {
        // Indices at or past the end append, so addData(5, ...) on three pages adds page 3;
        // negative indices are ignored.
        if (index >= titles.size()) {
            titles.add(title);
            views.add(view);
            notifyDataSetChanged();
        } else if (index >= 0) {
            titles.add(index, title);
            views.add(index, view);
            notifyDataSetChanged();
        }
    }

    public void updatePageTitle(int index, String title) {
        int oldTitleSize = titles.size();
        // An empty title, as judged by StringUtils.isEmpty, or an out-of-range index leaves the
        // titles unchanged; otherwise a new list with that one entry replaced takes the old list's
        // place, and no notification is sent.
        if (!StringUtils.isEmpty(title)) {
            if (index >= 0 && index < oldTitleSize) {
                ArrayList<String> array = new ArrayList<String>();
                for (int i = 0; i < oldTitleSize; i++) {
                    if (i != index) {
                        array.add(titles.get(i));
                    } else {
                        array.add(title);
                    }

                }
                titles = array;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View chilid;
        // A position with no stored view gets an empty placeholder view.
        if (position >= 0 && position < views.size()) {
            chilid = views.get(position);
        } else {
            chilid = new View(mContext);
        }

        // A view can have only one parent, so it is detached from any old one first; otherwise
        // addView would throw.
        if (chilid.getParent() != null) {
            ViewGroup parent = (ViewGroup) chilid.getParent();
            if (parent != null) {
                parent.removeView(chilid);
            }

        }
        container.addView(chilid);
        return chilid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
