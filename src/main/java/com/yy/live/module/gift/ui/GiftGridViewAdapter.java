/*
 * Supplies one page's gift item views to GiftGridView. It creates a GiftItemViewHolder per
 * position and keeps it in mViewHolders, so later updates and tab events reach the bound holder.
 * Loading data recomputes a default selection index. On pager page 0, the holder created at that
 * index starts highlighted and is remembered for setDefaultSelected. Taps on item views go through
 * onClick to the registered listener, together with the holder stored in the view's tag.
 */
package com.yy.live.module.gift.ui;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.yy.base.utils.FP;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.bean.FlowerGiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    private final List<IGiftInfo> mGiftData = new ArrayList<>();
    private final SparseArray<GiftItemViewHolder> mViewHolders = new SparseArray<>();

    private OnGiftItemClickListener mItemClickListener;

    private int mPagerPosition;
    /**
     * Stays -1 until setGiftData walks a non-empty list.
     */
    private int mDefaultSelected = -1;
    private GiftItemViewHolder mDefaultSelectedHolder;

    private int mTemplate;

    public void setGiftData(@Nullable List<IGiftInfo> data) {
        mGiftData.clear();
        mDefaultSelected = -1;
        if (!FP.empty(data)) {
            mGiftData.addAll(data);
            // advance the default selection up to the first non-flower gift
            for (IGiftInfo giftInfo: data) {
                // For example, [flower, A, B] stops at 1, while a list made only of flowers ends
                // on its last index.
                mDefaultSelected++;
                if (!(giftInfo instanceof FlowerGiftInfo)) {
                    break;
                }
            }
        }
        // Tells GiftGridView to rebuild its children.
        notifyDataSetChanged();
    }

    public void setTemplate(int template) {
        mTemplate = template;
    }

    public void updateGiftItem(IGiftInfo info, int position) {
        // Ignores out-of-range positions and null info. Otherwise it replaces the list entry and,
        // if a holder was created for that position, redraws it.
        if (position < 0 || position >= mGiftData.size() || info == null) {
            return;
        }
        mGiftData.set(position, info);
        GiftItemViewHolder holder = mViewHolders.get(position);
        if (holder != null) {
            holder.updateView(holder, info, position);
        }
    }

    public GiftItemViewHolder getItemViewHolder(int position) {
        return mViewHolders.get(position);
    }

    @Override
    public int getCount() {
        return mGiftData.size();
    }

    @Override
    public Object getItem(int position) {
        return mGiftData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The gift id doubles as the adapter item id.
        return mGiftData.get(position).getGiftId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftItemViewHolder viewHolder;
        View itemView;
        // A new holder is made only when no convert view is given. GiftGridView passes its
        // per-position cache, so under that grid each position is built once.
        if (convertView == null) {
            viewHolder = new GiftItemViewHolder();
            itemView = viewHolder.createGiftItemView(parent.getContext(), parent);
            itemView.setTag(viewHolder);
            // The default highlight applies only on pager page 0, and only when the view is first
            // created. setPagerPosition must therefore be called before the views are built.
            if (mPagerPosition == 0 && position == mDefaultSelected) {
                viewHolder.setSelected(true);
                mDefaultSelectedHolder = viewHolder;
            }
            mViewHolders.put(position, viewHolder);
        } else {
            viewHolder = (GiftItemViewHolder)convertView.getTag();
            itemView = convertView;
        }
        // Binding runs on every call, so a reused view shows the gift currently at this position.
        viewHolder.bindView(viewHolder, mGiftData.get(position), position);
        // The adapter itself handles clicks and reads the holder back from the tag.
        itemView.setOnClickListener(this);
        return itemView;
    }

    public void setGiftItemClickListener(OnGiftItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setPagerPosition(int position) {
        mPagerPosition = position;
    }

    public void onSelectedTab() {
        // Looks holders up by the keys 0 to size - 1, which are the positions under which getView
        // stored them.
        int size = mViewHolders.size();
        for (int i = 0; i < size; i++) {
            GiftItemViewHolder viewHolder = mViewHolders.get(i);
            if (viewHolder != null) {
                viewHolder.onSelectedTab();
            }
        }
    }

    public void onUnselectedTab() {
        int size = mViewHolders.size();
        for (int i = 0; i < size; i++) {
            GiftItemViewHolder viewHolder = mViewHolders.get(i);
            if (viewHolder != null) {
                viewHolder.onUnselectedTab();
            }
        }
    }

    /**
     * Returns the remembered default holder, or null if none was created on page 0.
     */
    @Nullable
    public GiftItemViewHolder setDefaultSelected(boolean selected) {
        if (mDefaultSelectedHolder != null) {
            mDefaultSelectedHolder.setSelected(selected);
        }
        return mDefaultSelectedHolder;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are dropped; views whose tag is not a holder are ignored.
        if (mItemClickListener == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof GiftItemViewHolder) {
            GiftItemViewHolder holder = (GiftItemViewHolder)tag;
            mItemClickListener.onGiftItemClick(v, holder);
        }
    }

}
