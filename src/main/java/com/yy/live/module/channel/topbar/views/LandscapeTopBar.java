/*
 * Builds and updates the landscape top bar. The layout has an anchor block on the left, a "guess
 * you like" button, a right-aligned row of share and more icons, and the tip from the base class.
 * getView builds this tree once and caches it in mContainer. The update methods forward to mAnchor
 * or mGuessYouLike and return early if getView has not run. Clarity and definition calls are
 * ignored in this orientation, and all taps reach the callback given to the constructor.
 */
package com.yy.live.module.channel.topbar.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;
import com.yy.lite.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏顶部布局
 */
public class LandscapeTopBar extends IBaseTopBar {

    /**
     * Assigned in addRecommendView. It stays null until getView runs, and until then
     * updateRecommendStatus does nothing.
     */
    private TextView mGuessYouLike; //猜你喜欢布局
    private static final String TAG = "LandscapeTopBar";

    public LandscapeTopBar(IItemViewOnClick mUICallBack) {
        super(mUICallBack);
    }

    private YYRelativeLayout mContainer;
    private FunctionItemsView mFunctionItems;

    /**
     * 更新功能ICON
     */
    private void updateFunctions() {
        // mFunctionItems is only assigned in getView, so an earlier call does nothing.
        if (mFunctionItems != null) {
            // The top-padding dimension read here is used for the left, top and bottom padding of
            // the icon row.
            int leftPadding = ResourceUtils.getDimen(R.dimen.top_bar_landscape_item_top_padding);
            int rightPadding = ResourceUtils.getDimen(R.dimen.top_bar_landscape_item_right_padding);
            int itemPadding = ResourceUtils.getDimen(R.dimen.top_bar_landscape_item_gap);

            // The capacity of 1 is only an initial size; the list grows to hold both items.
            List<MenuItemData> itemsData = new ArrayList<>(1);
            //分享
            MenuItemData share = new MenuItemData();
            share.itemId = IItemViewOnClick.ITEM_SHARE;
            share.iconRes = R.drawable.live_ic_live_top_share;
            itemsData.add(share);

            //更多
            MenuItemData more = new MenuItemData();
            more.itemId = IItemViewOnClick.ITEM_MORE;
            more.iconRes = R.drawable.live_ic_live_top_more;
            itemsData.add(more);

            // Padding and gap must be set before updateItems, because it reads them while building
            // each icon.
            mFunctionItems.setPadding(leftPadding, leftPadding, rightPadding, leftPadding);
            mFunctionItems.setItemGap(itemPadding);
            mFunctionItems.updateItems(itemsData);

        }
    }

    /**
     * 顶部布局
     */
    @Override
    public View getView(Context context) {
        // The tree is built only on the first call. Later calls return the same container, and the
        // context passed then is ignored.
        if (mContainer == null) {
            mContainer = new YYRelativeLayout(context);
            mAnchor = new AnchorWithBackView(context,mUICallBack);

            mAnchor.setNameMaxWidth(ResourceUtils.getDimen(R.dimen.live_room_anchor_view_full_name_max_width));
            LinearLayout funcitonItem = new LinearLayout(context);
            // The row wrapper needs an id because the recommend button is laid out LEFT_OF it.
            // RelativeLayout resolves sibling ids at layout time, so it does not matter that the
            // button is added before the row.
            funcitonItem.setId(R.id.function_item);
            mFunctionItems = new FunctionItemsView(context, mUICallBack);

            funcitonItem.setOrientation(LinearLayout.HORIZONTAL);
            funcitonItem.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.topMargin = ScreenUtils.getInstance().dip2px(8f);
            // The anchor id must be set here, before createTrueLoveTip is called, so the tip's
            // BELOW rule can find it.
            mAnchor.setId(R.id.anchor_item);
            mAnchor.setLayoutParams(lp);

            RelativeLayout.LayoutParams functionLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            functionLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            funcitonItem.setLayoutParams(functionLayoutLp);
            // Children are drawn in the order they are added, so the tip, added last, draws over
            // the anchor and the other views.
            mContainer.addView(mAnchor);
            addRecommendView(context, mContainer);
            // FunctionItemsView is wrapped in a LinearLayout that carries the id and the right
            // alignment.
            funcitonItem.addView(mFunctionItems);
            mContainer.addView(funcitonItem);
            mContainer.addView(createTrueLoveTip(context, mAnchor));

            //默认更新横屏显示
            updateFunctions();
        }
        return mContainer;
    }

    private void addRecommendView(Context context, ViewGroup containView) {
        // A button from an earlier call is detached from its parent before a new one is made, so
        // repeated calls do not leave two buttons in a layout.
        if (mGuessYouLike != null){
            if (mGuessYouLike.getParent() != null && mGuessYouLike.getParent() instanceof ViewGroup){
                ((ViewGroup) mGuessYouLike.getParent()).removeView(mGuessYouLike);
            }
        }
        mGuessYouLike = new TextView(context);
        mGuessYouLike.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 13);
        mGuessYouLike.setTextColor(Color.WHITE);
        mGuessYouLike.setBackground(DrawableUtil.getDrawable(R.drawable.live_room_top_recommend_bg));
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_recomend);
        mGuessYouLike.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        mGuessYouLike.setPadding(ScreenUtils.getInstance().dip2px(8), 0, 0, 0);
        mGuessYouLike.setGravity(Gravity.CENTER);
        mGuessYouLike.setText("猜你喜欢");
        // The button has a fixed size of 94 x 32 dp. Its 8dp top margin matches the anchor's
        // margin, so the two line up.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getInstance().dip2px(94), ScreenUtils.getInstance().dip2px(32));
        lp.topMargin = ScreenUtils.getInstance().dip2px(8);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.function_item);
        mGuessYouLike.setLayoutParams(lp);
        containView.addView(mGuessYouLike);

        mGuessYouLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUICallBack != null){
                    // No data is sent, so the receiver must cope with null data and extraData for
                    // ITEM_RECOMMEND.
                    mUICallBack.onItemViewClick(IItemViewOnClick.ITEM_RECOMMEND, null, null);
                }
            }
        });
    }

    @Override
    public void updateRecommendStatus(Boolean showStatus){
        if (mGuessYouLike == null){
            return;
        }
        MLog.info(TAG, "updateRecommendStatus: " + showStatus);
        // showStatus is a boxed Boolean and is unboxed here, so a null argument throws
        // NullPointerException; callers must pass true or false.
        if (showStatus){
            mGuessYouLike.setVisibility(View.VISIBLE);
        }else {
            mGuessYouLike.setVisibility(View.GONE);
        }
    }
    @Override
    public void updateViews(IDataProvider mTopDataProvider) {
        // Nothing is updated if the provider is null or getView has not yet created mAnchor.
        if (mTopDataProvider == null || mAnchor == null) {
            return;
        }
        mAnchor.updateAnchorName(mTopDataProvider.getName());
        // The channel id is refreshed without any value from the provider; getSSid is not read on
        // this path.
        mAnchor.updateChanelId();
        mAnchor.updateOnlineCount(mTopDataProvider.getOnlineSum());
        mAnchor.updateSubscribeText(mTopDataProvider.getSubscribeText());
        mAnchor.updateIcon(mTopDataProvider.getAnchorIconUrl(),mTopDataProvider.getAnchorIconIndex(),
                mTopDataProvider.getAnchorIconRes());
        mAnchor.updateTrueLoveMedal(mTopDataProvider.getTrueMedalIcon());
        // These calls reach this class's empty overrides, so the provider's clarity flag and
        // definition have no effect in landscape.
        showClarityBtn(mTopDataProvider.isClarityBtnShow());
        updateDefinition(mTopDataProvider.getDefinition());
    }

    @Override
    public void updateOnlineCount(String onlineCount) {
        if (mAnchor == null) {
            return;
        }
        // Every single-field update below forwards to mAnchor in the same way and is dropped
        // before getView has run.
        mAnchor.updateOnlineCount(onlineCount);
    }

    @Override
    public void updateName(String name) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateAnchorName(name);
    }

    @Override
    public void updateAnchorIcon(String iconUrl, int imIcon, int iconIndex) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateIcon(iconUrl,imIcon,iconIndex);
    }

    @Override
    public void updateSubscribeText(String text) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateSubscribeText(text);
    }

    @Override
    public void showSubscribeButton(boolean show) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.showSubscribeButton(show);
    }

    @Override
    public void onSubscribeSuccess() {
        if (mAnchor == null) {
            return;
        }
        // Subscribe success is handled entirely by the anchor view; the bar itself changes
        // nothing.
        mAnchor.onSubscribeSuccess();
    }

    @Override
    public void showClarityBtn(boolean show) {
        //横屏无清晰度
    }

    @Override
    public void updateDefinition(String definition) {
        //横屏无清晰度
    }

}
