/*
 * A tab strip whose animated indicator is a DachshundIndicatorV2 built from the strip's underline
 * color and line bottom padding. Every constructor and each of these setters creates a new
 * indicator holding the latest values. setAnimatedIndicator ignores its argument and installs the
 * current field, copying in the strip's indicator color and height. onLayout resets that indicator
 * against the laid-out strip and redraws. The setters only replace the field, so animatedIndicator
 * points to a new instance only once setAnimatedIndicator runs again.
 */
package com.yy.live.module.channel.tabview;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.appbase.ui.widget.tab.AnimatedIndicatorInterface;
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip;

/**
 * <p>
 * Description: 直播间顶部tab
 * <p>
 */
class LivingPagerSlidingTabStrip extends PagerSlidingTabStrip {
    /**
     * Created by the constructors and rebuilt by the setters below.
     */
    private DachshundIndicatorV2 mDachshundIndicatorV2;

    public LivingPagerSlidingTabStrip(Context context) {
        super(context);
        // Built after super, so the getters return the values the base constructor set.
        mDachshundIndicatorV2 = new DachshundIndicatorV2(this, getUnderlineColor(), getLineBottomPadding());
    }

    public LivingPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDachshundIndicatorV2 = new DachshundIndicatorV2(this, getUnderlineColor(), getLineBottomPadding());
    }

    public LivingPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDachshundIndicatorV2 = new DachshundIndicatorV2(this, getUnderlineColor(), getLineBottomPadding());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The indicator is reset after the base layout has placed the tabs, and invalidate then
        // redraws it.
        mDachshundIndicatorV2.reset(this);
        invalidate();
    }

    @Override
    public void setAnimatedIndicator(AnimatedIndicatorInterface indicator) {
        // The argument is unused, so the strip always uses its own indicator.
        animatedIndicator = mDachshundIndicatorV2;
        animatedIndicator.setSelectedTabIndicatorColor(getIndicatorColor());
        animatedIndicator.setSelectedTabIndicatorHeight(getIndicatorHeight());
        invalidate();
    }

    @Override
    public void setUnderlineColor(int underlineColor) {
        // The new indicator is built from the new color before super stores that color.
        mDachshundIndicatorV2 = new DachshundIndicatorV2(this, underlineColor, getLineBottomPadding());
        super.setUnderlineColor(underlineColor);
    }

    @Override
    public void setUnderlineColorResource(int resId) {
        // The resource is resolved here so that the indicator receives a color value rather than a
        // resource id.
        int underlineColor = getResources().getColor(resId);
        mDachshundIndicatorV2 = new DachshundIndicatorV2(this, underlineColor, getLineBottomPadding());
        super.setUnderlineColorResource(resId);
    }

    @Override
    public void setLineBottomPadding(int padding) {
        mDachshundIndicatorV2 = new DachshundIndicatorV2(this, getUnderlineColor(), padding);
        super.setLineBottomPadding(padding);
    }
}
