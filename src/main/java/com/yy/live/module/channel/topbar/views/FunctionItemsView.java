/*
 * Builds a horizontal row of icon buttons from a list of MenuItemData and sends each tap to the
 * IItemViewOnClick passed in at construction. setPadding and setItemGap only store values. Those
 * values take effect on the next updateItems call, which rebuilds every child, so callers set them
 * first, as LandscapeTopBar does.
 */
package com.yy.live.module.channel.topbar.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;

import java.util.List;

/**
 * 横竖屏都需要使用的功能区
 */
public class FunctionItemsView extends YYLinearLayout{

    /**点击回调*/
    protected IItemViewOnClick mUICallBack;
    /**距离上下左右边缘的距离*/
    private int mTopPadding = 0;
    private int mLeftPadding = 0;
    private int mRightPadding = 0;
    private int mBottomPadding = 0;
    /**每个item之间的间隔*/
    private int mItemGap = 0;

    public FunctionItemsView(Context context, IItemViewOnClick clickListener) {
        super(context);
        this.mUICallBack = clickListener;
    }

    @Override
    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        this.mTopPadding = topPadding;
        this.mLeftPadding = leftPadding;
        this.mRightPadding = rightPadding;
        this.mBottomPadding = bottomPadding;
    }

    public void setItemGap(int itemGap) {
        mItemGap = itemGap;
    }

    public void updateItems(List<MenuItemData> items) {
        // Old icons are removed before the empty check, so a null or empty list leaves the row
        // cleared.
        removeAllViews();
        if (items == null || items.size() == 0) {
            return;
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        for(int i = 0; i < items.size(); i++) {
            ImageView iconView = new ImageView(getContext());
            addView(iconView);
            // Outer padding goes only on the ends. With three items the left paddings are
            // mLeftPadding, mItemGap, mItemGap, and only the last gets mRightPadding. A single
            // item gets both mLeftPadding and mRightPadding.
            int leftPadding = i == 0 ? mLeftPadding : mItemGap;
            int rightPadding = i == (items.size() - 1 )? mRightPadding : 0;
            iconView.setPadding(leftPadding, mTopPadding, rightPadding, mBottomPadding);
            iconView.setImageDrawable(ResourceUtils.getDrawable(items.get(i).iconRes));
            // The item is stored as the tag so the listener can read its itemId when clicked
            // rather than capturing the loop index.
            iconView.setTag(items.get(i));
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is the tapped MenuItemData itself; extraData is always null from this
                    // row.
                    if (mUICallBack != null && v != null && v.getTag() instanceof MenuItemData) {
                        mUICallBack.onItemViewClick(((MenuItemData) v.getTag()).itemId, v.getTag(), null);
                    }
                }
            });
        }

    }
}
