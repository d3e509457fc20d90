/*
 * Builds and refreshes the top bar of a vertical full-screen live room. getView builds a
 * RelativeLayout once and caches it: the anchor view sits at the left, the function icons (share
 * and more) at the right, and the contribution and recommend buttons sit below the anchor, with a
 * true-love tip added last. The update methods push values, either single ones or a whole
 * IDataProvider, into the child views, and each returns early while its target view is still null.
 * Clicks are reported through mUICallBack.onItemViewClick with an integer code: 6 for the rich
 * text, 12 for the contribution list and 1 for recommendations.
 */
package com.yy.live.module.channel.topbar.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;
import com.yy.lite.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalFullTopBar extends IBaseTopBar {
    private static final String TAG = "VerticalFullTopBar";

    /**
     * 顶部bar
     */
    private YYRelativeLayout mContainer;
    /**
     * 房间贡献榜
     */
    private YYTextView mRichTop;

    /**
     * 频道号
     */
    private YYTextView mRoomIdTextView;


    /**
     * 功能区域
     */
    private FunctionItemsView mFunctionItems;

    /**
     * Rebuilt on each addRecommendView call, and read by updateRecommendStatus to show or hide it.
     */
    private TextView mGuessYouLike;

    public VerticalFullTopBar(IItemViewOnClick uiCallback) {
        super(uiCallback);
    }

    /**
     * Does nothing until getView has created mFunctionItems. It rebuilds the icon list from
     * scratch each time and replaces the items, so there is no state to merge with earlier calls.
     */
    private void updateFunctions() {
        if (mFunctionItems != null) {
            int top = ResourceUtils.getDimen(R.dimen.top_bar_vertical_full_item_top_padding);
            int right = ResourceUtils.getDimen(R.dimen.top_bar_vertical_full_item_right_padding);
            int gap = ResourceUtils.getDimen(R.dimen.top_bar_vertical_full_item_gap);

            // Item ids 0 (share) and 2 (more) are the values the function view works with for
            // these icons.
            List<MenuItemData> menuItemDatas = new ArrayList<>(1);
            MenuItemData leaveItemDate = new MenuItemData();
            // share item
            leaveItemDate.itemId = 0;
            leaveItemDate.iconRes = R.drawable.live_ic_live_top_share;
            menuItemDatas.add(leaveItemDate);

            MenuItemData moreItemDate = new MenuItemData();
            // more item
            moreItemDate.itemId = 2;
            moreItemDate.iconRes = R.drawable.live_ic_live_top_more;
            menuItemDatas.add(moreItemDate);

            // Padding order is left, top, right, bottom, so the top dimen sets the left, top and
            // bottom padding and only the right side uses its own dimen.
            mFunctionItems.setPadding(top, top, right, top);
            mFunctionItems.setItemGap(gap);
            mFunctionItems.updateItems(menuItemDatas);
        }
    }

    @Override
    public View getView(Context context) {
        if (mContainer == null) {
            int richRightMargin = ResourceUtils.getDimen(
                    R.dimen.top_bar_vertical_full_rich_rightmargin);
            int richTopPadding = ResourceUtils.getDimen(
                    R.dimen.top_bar_vertical_full_rich_toppadding);
            int richTextSize = ResourceUtils.getDimen(
                    R.dimen.top_bar_vertical_full_rich_text_size);

            mContainer = new YYRelativeLayout(context);
            mAnchor = new AnchorWithBackView(context, mUICallBack);
            mAnchor.setNameMaxWidth(ResourceUtils.getDimen(R.dimen.live_room_anchor_view_vertical_full_name_max_width));
            // The anchor needs this id before the contribution and recommend views are laid out,
            // because their BELOW rules point at R.id.anchor_item.
            mAnchor.setId(R.id.anchor_item);
            mFunctionItems = new FunctionItemsView(context, mUICallBack);
            mRichTop = new YYTextView(context);

            RelativeLayout.LayoutParams anchorParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            anchorParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mAnchor.setLayoutParams(anchorParam);

            RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mFunctionItems.setLayoutParams(itemParam);
            // The rich text and room id views use BELOW R.id.top_bar_id and the recommend button
            // uses ALIGN_RIGHT R.id.top_bar_id, so this id has to be set for those rules to
            // resolve.
            mFunctionItems.setId(R.id.top_bar_id);

            RelativeLayout.LayoutParams richParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            richParams.rightMargin = richRightMargin;
            richParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            richParams.addRule(RelativeLayout.BELOW,R.id.top_bar_id);
            mRichTop.setLayoutParams(richParams);
            mRichTop.setTextColor(ResourceUtils.getColor(R.color.live_room_rich_text_color));
            mRichTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, richTextSize);
            // Left padding comes from the rich top-padding dimen and bottom padding is twice the
            // right margin. For example, a 5px margin gives 10px of bottom padding.
            mRichTop.setPadding(richTopPadding, 0, 0, richRightMargin * 2);

            int bitmapW = ResolutionUtils.dip2Px(13);
            int bitmapH = ResolutionUtils.dip2Px(11);
            BitmapDrawable drawable = ImageUtil.getBitmapDrawableFromResource(bitmapW,bitmapH, R.drawable.live_noble_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so without this 13x11 dp
            // rectangle the icon would have zero size.
            drawable.setBounds(0, 0, bitmapW, bitmapH);
            mRichTop.setCompoundDrawables(drawable, null, null, null);


            mRoomIdTextView = new YYTextView(context);
            mRoomIdTextView.setTextColor(ResourceUtils.getColor(R.color.live_room_rich_text_color));
            mRoomIdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, richTextSize);
            mRoomIdTextView.setPadding(richTopPadding, 0, 0, richRightMargin * 2);

            RelativeLayout.LayoutParams roomIdParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            roomIdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            roomIdParams.addRule(RelativeLayout.BELOW,R.id.top_bar_id);
            roomIdParams.leftMargin = richRightMargin;
            mRoomIdTextView.setId(R.id.top_bar_room_id_tv);
            mRoomIdTextView.setLayoutParams(roomIdParams);

            // RelativeLayout draws its children in the order they are added, so the true-love tip,
            // added last, is drawn above the views added before it.
            mContainer.addView(mAnchor);
            addContribution(context, mContainer);
            addRecommendView(context, mContainer);
            mContainer.addView(mFunctionItems);
            mContainer.addView(createTrueLoveTip(context, mAnchor));
            // Stays INVISIBLE until updateContribution receives non-null text. INVISIBLE still
            // keeps its space in the layout.
            mRichTop.setVisibility(View.INVISIBLE);
            mRichTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUICallBack != null) {
                        // rich top click
                        mUICallBack.onItemViewClick(6, null, null);
                    }
                }
            });
            updateFunctions();
        }
        return mContainer;
    }

    @Override
    public void showClarityBtn(boolean show) {

    }

    /**
     * Builds the contribution button 40dp in from the left edge and 10dp below the anchor view. It
     * is not kept in a field, so after this call it is reached only through its click listener.
     */
    private void addContribution(Context context, ViewGroup container) {
        int contributionStartDp = ScreenUtils.getInstance().dip2px(40);
        TextView contribution = new TextView(context);
        contribution.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contribution.setTextColor(Color.WHITE);
        contribution.setBackground(DrawableUtil.getDrawable(R.drawable.live_room_top_recommend_bg));

        Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_chip);
        contribution.setCompoundDrawablePadding(ScreenUtils.getInstance().dip2px(3));
        contribution.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        contribution.setPadding(ScreenUtils.getInstance().dip2px(8), ScreenUtils.getInstance().dip2px(3),
                ScreenUtils.getInstance().dip2px(8), ScreenUtils.getInstance().dip2px(3));
        contribution.setGravity(Gravity.CENTER);
        contribution.setText("贡献榜");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.getInstance().dip2px(10);
        params.leftMargin = contributionStartDp;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.BELOW,R.id.anchor_item);
        contribution.setLayoutParams(params);
        container.addView(contribution);
        contribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUICallBack != null) {
                    // contribution list click
                    mUICallBack.onItemViewClick(12, null, null);
                }
            }
        });
    }

    /**
     * 添加推荐  view
     */
    private void addRecommendView(Context context, ViewGroup container) {
        // Detaches any earlier recommend view from its parent before a new one replaces the field,
        // so a second call leaves only the new view attached.
        if(mGuessYouLike != null && mGuessYouLike.getParent() != null && mGuessYouLike.getParent() instanceof ViewGroup){
            ((ViewGroup) mGuessYouLike.getParent()).removeView(mGuessYouLike);
        }
        mGuessYouLike = new TextView(context);
        mGuessYouLike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mGuessYouLike.setTextColor(Color.WHITE);
        mGuessYouLike.setBackground(DrawableUtil.getDrawable(R.drawable.live_room_top_recommend_bg));
        mGuessYouLike.setCompoundDrawablePadding(ScreenUtils.getInstance().dip2px(3));
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_ic_live_room_top_recomend);
        mGuessYouLike.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        mGuessYouLike.setPadding(ScreenUtils.getInstance().dip2px(8), ScreenUtils.getInstance().dip2px(3),
                ScreenUtils.getInstance().dip2px(8), ScreenUtils.getInstance().dip2px(3));
        mGuessYouLike.setGravity(Gravity.CENTER);
        mGuessYouLike.setText("猜你喜欢");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.getInstance().dip2px(10);
        // ALIGN_RIGHT lines up this view's right edge with the function items, and the 12dp margin
        // then pulls it inward from that edge.
        params.rightMargin = ScreenUtils.getInstance().dip2px(12);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.top_bar_id);
        params.addRule(RelativeLayout.BELOW,R.id.anchor_item);
        mGuessYouLike.setLayoutParams(params);
        container.addView(mGuessYouLike);
        mGuessYouLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUICallBack != null) {
                    // recommend list click
                    mUICallBack.onItemViewClick(1, null, null);
                }
            }
        });
    }

    @Override
    public void updateRecommendStatus(Boolean isShow) {
        if (mGuessYouLike == null) {
            return;
        }
        MLog.info(TAG, "updateRecommendStatus: " + isShow);
        if (isShow) {
            mGuessYouLike.setVisibility(View.VISIBLE);
        } else {
            mGuessYouLike.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateViews(IDataProvider provider) {
        // When either value is null nothing is updated, including the contribution text and the
        // room id, even though those use other views.
        if (provider == null || mAnchor == null) {
            return;
        }
        mAnchor.updateAnchorName(provider.getName());
        mAnchor.updateOnlineCount(provider.getOnlineSum());
        // Takes no argument here, so the channel id shown by the anchor view comes from its own
        // source, not from the provider.
        mAnchor.updateChanelId();
        mAnchor.updateSubscribeText(provider.getSubscribeText());
        mAnchor.updateIcon(provider.getAnchorIconUrl(),
                provider.getAnchorIconIndex(),
                provider.getAnchorIconRes());
        mAnchor.updateTrueLoveMedal(provider.getTrueMedalIcon());
        updateContribution(provider.getContribution());
        updateRoomId(provider.getSSid());

    }


    @Override
    public void updateOnlineCount(String count) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateOnlineCount(count);
    }

    @Override
    public void updateName(String nickName) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateAnchorName(nickName);
    }

    @Override
    public void updateContribution(CharSequence text) {
        if (mRichTop != null) {
            if (text == null) {
                if (mRichTop.getVisibility() != View.INVISIBLE) {
                    mRichTop.setVisibility(View.INVISIBLE);
                }
            } else if (mRichTop.getVisibility() != View.VISIBLE) {
                mRichTop.setVisibility(View.VISIBLE);
            }
            mRichTop.setText(text);
        }
    }


    @Override
    public void updateRoomId(long ssid) {
        if(mRoomIdTextView == null){
            return;
        }
        // The ssid is turned into its decimal string and passed as the format argument of the
        // channel-id resource. For example, 12345 becomes "12345" in the resource's placeholder.
        String idString = mRoomIdTextView.getContext().getString(R.string.live_room_channel_id,String.valueOf(ssid));
        mRoomIdTextView.setText(idString);
    }

    @Override
    public void updateAnchorIcon(String headUrl, int headIdx, int headVerIdx) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateIcon(headUrl, headIdx, headVerIdx);
    }

    @Override
    public void updateSubscribeText(String text) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.updateSubscribeText(text);
    }

    @Override
    public void showSubscribeButton(boolean isShow) {
        if (mAnchor == null) {
            return;
        }
        mAnchor.showSubscribeButton(isShow);
    }

    @Override
    public void onSubscribeSuccess() {
        if (mAnchor == null) {
            return;
        }
        mAnchor.onSubscribeSuccess();
    }
}
