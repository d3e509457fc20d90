/*
 * Adapter for a horizontal list of home-page module items, with one SlipItemViewHolder per row
 * view. It passes the module type, line data id and navigation tags to each holder and binds the
 * item. It also sizes each row so the first item has spacing on both sides and later items only on
 * the right. setData copies the list, numbers items from 1 and tags each with the line data id
 * before refreshing.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.appbase.ui.widget.horizontallist.AbsHListView;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo;
import com.yy.yylite.module.homepage.ui.viewholder.SlipItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 模块卡片 活动条（横向）
 */
public class SlipListAdapter extends BaseAdapter {
    // 数据源
    List<HomeItemInfo> mData = new ArrayList<HomeItemInfo>();
    /**
     * These dp defaults are replaced by dimension resources in the constructor.
     */
    private int mPadding = ResolutionUtils.dip2Px(10.0F);
    private int mItemWidth = ResolutionUtils.dip2Px(150.0F);
    private int mModuleType;
    private int mLineDataId;
    /**
     * 导航 一级标签
     */
    private LiveNavInfoItem mNavInfo;
    /**
     * 导航 二级标签
     */
    private LiveNavInfoItem mSubNavInfo;

    public SlipListAdapter(int moduleType, int lineDataId) {
        mModuleType = moduleType;
        mLineDataId = lineDataId;
        // Resources come from the application context, so the adapter can be built without a view
        // context.
        mPadding = (int) RuntimeContext.sApplicationContext.getResources().getDimension(R.dimen.home_living_margin);
        mItemWidth = (int) RuntimeContext.sApplicationContext.getResources().getDimension(R.dimen.home_living_gold_width);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HomeItemInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SlipItemViewHolder holder;
        HomeItemInfo item = getItem(position);
        // The module type and line data id are set only when a new holder is created. Nav info and
        // data are applied on every call because recycled views may show other items.
        if (convertView == null) {
            holder = new SlipItemViewHolder();
            convertView = holder.getView(parent);
            holder.setModuleType(mModuleType);
            holder.setLineDataId(mLineDataId);
            convertView.setTag(holder);
        } else {
            holder = (SlipItemViewHolder) convertView.getTag();
        }
        // Width and padding are set again on every bind, because a recycled view may move between
        // position 0 and other positions.
        adjustWidth(convertView, position);
        holder.setNavInfo(mNavInfo,mSubNavInfo);
        holder.bindViewHolder(item);
        return convertView;
    }

    private void adjustWidth(View convertView, int position) {
        // Views whose layout params are not from the horizontal list keep their size and padding.
        if (convertView.getLayoutParams() instanceof AbsHListView.LayoutParams) {
            AbsHListView.LayoutParams lp = (AbsHListView.LayoutParams) convertView.getLayoutParams();
            if (position == 0) {
                // With 10 px padding and 150 px item width, the first item is 170 px wide with 10
                // px on each side. Later items are 160 px wide with 10 px on the right only, so
                // the gaps stay even.
                lp.width = mPadding * 2 + mItemWidth;
                convertView.setPadding(mPadding, 0, mPadding, 0);
            } else {
                lp.width = mPadding + mItemWidth;
                convertView.setPadding(0, 0, mPadding, 0);
            }
            convertView.setLayoutParams(lp);
        }
    }

    public void setData(List<HomeItemInfo> list) {
        // A null list keeps the current data. An empty list clears it.
        if (null == list)
            return;
        mData.clear();
        mData.addAll(list);
        for (int i = 0; i < mData.size(); i++) {
            HomeItemInfo itemInfo = mData.get(i);
            // Positions start at 1, so the first item gets pos 1. These fields are written on the
            // caller's own item objects.
            itemInfo.pos = i + 1;
            itemInfo.moduleId = mLineDataId;
        }
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here. New tags reach holders only when getView runs again.
     */
    public void setNavInfo(LiveNavInfoItem navInfo, LiveNavInfoItem subNavInfo) {
        mNavInfo = navInfo;
        mSubNavInfo = subNavInfo;
    }
}
