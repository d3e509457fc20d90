/*
 * Sets out the shared contract for the landscape and portrait top bars. A subclass builds its view
 * in getView and receives updates through the abstract methods and the optional hooks, which do
 * nothing unless overridden. Clicks go out through the IItemViewOnClick stored at construction.
 * mAnchor and the tip view live here, so updateTrueLoveSimpleMedal and createTrueLoveTip work for
 * any subclass that assigns mAnchor and adds the returned tip to its layout.
 */
package com.yy.live.module.channel.topbar.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.truelove.ui.TipView;

import org.jetbrains.annotations.NotNull;

/**
 * 横竖屏顶部布局统一api
 */
public abstract class IBaseTopBar {

    /**
     * Subclasses build their views here, and fields such as mAnchor are only assigned once it
     * runs. Update calls made earlier fall through their null checks and do nothing.
     */
    abstract public View getView(Context context);

    protected IItemViewOnClick mUICallBack;

    public IBaseTopBar(@NotNull IItemViewOnClick clickListener) {
        this.mUICallBack = clickListener;
    }

    //更新玉玺的勋章
    public void updateTrueLoveSimpleMedal(String iconUrl) {
        // mAnchor stays null until a subclass has built its view, so an earlier call is silently
        // dropped.
        if (this.mAnchor != null) {
            mAnchor.updateTrueLoveMedal(iconUrl);
        }
    }

    private static final long showTipTime = 5000;
    protected AnchorWithBackView mAnchor;

    /**
     * These dimensions are read from resources each time an instance is constructed, as field
     * initializers.
     */
    final int definitionHeight = ResourceUtils.getDimen(R.dimen.top_bar_landscape_definition_height);
    final int definitionTextSize = ResourceUtils.getDimen(R.dimen.top_bar_landscape_definition_textsize);
    final int definitionRight = ResourceUtils.getDimen(R.dimen.top_bar_landscape_definition_rightmargin);
    final int definitionLeftPadding = ResourceUtils.getDimen(R.dimen.top_bar_landscape_definition_leftpadding);
    private TipView mTrueLoveTip;

    /**
     * Creates the tip, keeps it in mTrueLoveTip and returns it for the caller to add. Its layout
     * rules only work inside a RelativeLayout parent. anchorView must already have an id, because
     * the BELOW rule refers to it; LandscapeTopBar sets the anchor id before calling.
     */
    protected TipView createTrueLoveTip(Context context, @NotNull View anchorView) {
        mTrueLoveTip = new TipView(context);
        SpannableString tipText = new SpannableString(ResourceUtils.getString(R.string.true_love_subscribe_tip));
        // Colors characters 10 to 14 of the tip string in the primary color. SpannableString
        // throws IndexOutOfBoundsException if the string is shorter than 15 characters.
        tipText.setSpan(new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt()), 10, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTrueLoveTip.setDirection(TipView.Direction.UP).setText(tipText)
                .setBackgroundPadding(ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(5)
                        , ResolutionUtils.dip2Px(10), ResolutionUtils.dip2Px(5))
                .setBackgroundConnerRadius(ResolutionUtils.dip2Px(10));

        RelativeLayout.LayoutParams tipLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipLp.addRule(RelativeLayout.BELOW, anchorView.getId());
        // The negative margin pulls the tip 8dp up so it overlaps the lower edge of the anchor
        // view.
        tipLp.topMargin = -ResolutionUtils.dip2Px(8);
        tipLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTrueLoveTip.setLayoutParams(tipLp);

        // The tip starts hidden; showing it is left to whoever holds the view.
        mTrueLoveTip.setVisibility(View.GONE);
        return (mTrueLoveTip);
    }

    public void updateSubscribeText(String text) {
        //默认不处理
    }

    public void showSubscribeButton(boolean show) {
        //默认不处理
    }

    public abstract void onSubscribeSuccess();

    public abstract void updateViews(IDataProvider mTopDataProvider);

    public abstract void updateOnlineCount(String onlineCount);

    public abstract void updateName(String name);

    public void updateAnchorIcon(String iconUrl, int imIcon, int iconIndex){
        //默认不处理
    }

    public abstract void showClarityBtn(boolean show);

    public void updateRecommendStatus(Boolean showStatus){
        //目前只在横屏有用
    }

    public void updateDefinition(String definition) {
        //默认不处理
    }

    public void updateContribution(CharSequence contribution) {
        //默认不处理
    }

    public void updateRoomId(long sSid){
        //默认不处理
    }
}
