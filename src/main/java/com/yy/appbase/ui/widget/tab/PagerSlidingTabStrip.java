/*
 * Builds one tab view per page of a ViewPager's adapter inside a horizontal LinearLayout and keeps
 * it in step with the pager through a private PageListener. While pages scroll, the listener
 * records the current page and offset, scrolls the strip toward that tab and redraws; onDraw then
 * draws the underline and an indicator interpolated between the current and next tab. On selection
 * it restyles the tabs and forwards to one delegate listener with the previous page. setViewPager
 * needs a pager with an adapter before any tabs exist; setters that change tab widths rebuild the
 * tabs, the others only restyle or redraw.
 */
package com.yy.appbase.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The row of tabs over a ViewPager: one tab per page (the adapter's title, or the view a
 * {@link CustomTabProvider} adapter makes), a line under the selected tab that follows the pages as
 * they scroll, and an underline across the strip. Tabs are spread over the width when
 * setShouldExpand(true); the selected tab can grow (setZoomMax) and the others fade
 * (setUseFadeEffect / setFadeEnabled). A tap on a tab selects its page and tells the tab listeners.
 */
public class PagerSlidingTabStrip extends AbsPagerSlidingTabStrip {

    /** An adapter that makes its own tab views. */
    public interface CustomTabProvider {
        /**
         * Called for every position on each rebuild; the view is added to the strip as returned,
         * so it must not already have a parent.
         */
        View getPageViewLayout(int position);
    }

    /** Told about page changes, with the page that was selected before. */
    public interface SlidingTabListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * oldPosition is the selection before this change; the first time, it is the pager's item
         * when setViewPager ran.
         */
        void onPageSelected(int oldPosition, int newPosition);

        default void onPageScrollStateChanged(int state) {
        }
    }

    public interface OnPageChangeListener extends SlidingTabListener {
    }

    /** Told about a tap on a tab: its position and the number of tabs. */
    public interface OnTabClickListener {
        void onClick(int position, int count);
    }

    /** Told about a tap on a tab (the app's build named it g, its method a). */
    public interface g {
        void a(int position);
    }

    /**
     * Holds the tabs in page order; a child index here is the page position throughout this class.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * One instance, so setViewPager can remove it from a pager before adding it again.
     */
    private final PageListener pageListener = new PageListener();
    private SlidingTabListener delegatePageListener;
    private OnTabClickListener tabClickListener;
    private g clickCallBack;
    /**
     * When set, onDraw hands the indicator drawing to it and skips both the drawable and the
     * colour line.
     */
    protected AnimatedIndicatorInterface animatedIndicator;
    private Drawable tabIndicator;

    /**
     * Page count read at the last rebuild; 0 after reset, which makes onDraw and scrollToChild do
     * nothing.
     */
    private int tabCount;
    /**
     * currentPosition and currentPositionOffset follow the pager's scroll (the page at the left
     * edge and the fraction 0 to 1 toward the next one) and move the indicator; selectedPosition
     * is the last selected page and drives the tab styles and getCurrentPosition.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;

    private int indicatorColor = 0xFFFF8800;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * Lifts both the underline and the indicator this many pixels above the bottom edge.
     */
    private int lineBottomPadding = 0;
    private int tabPaddingLeftRight;
    private boolean shouldExpand = false;
    /**
     * 0 means only shouldExpand spreads the tabs, because a rebuild with at least one tab never
     * has tabCount <= 0.
     */
    private int averageMaxNumber = 0;
    /**
     * Extra scale of the selected tab, added to 1.
     */
    private float zoomMax = 0f;
    private boolean useFadeEffect = false;
    /**
     * The fade needs both flags true; either alone has no effect.
     */
    private boolean fadeEnabled = false;
    private int textColor = 0xFF666666;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int pressTextColor = 0xFF333333;
    /**
     * Text size in pixels, from 15sp at construction, applied to title tabs in updateTabStyles.
     */
    private int textSizePx;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // A view group skips its own onDraw unless this is cleared, and onDraw is where both lines
        // are drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Defaults in pixels: at density 3 the indicator is 6px, the underline 3px and the tab
        // side padding 36px.
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPaddingLeftRight = dp(12);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
    }

    private int dp(float value) {
        // The result is truncated: 2dp at density 1.5 gives 3, and 1dp at 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The listener leaves the previous pager so that pager no longer moves this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing before adding keeps a single registration when the same pager is set twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // The selection is taken from the pager before the rebuild so the right tab is styled as
        // selected.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Tabs are cleared first, so without a pager or adapter the strip is left empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // tabCount is set before the loop, so addTab applies the same width rule to every tab.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab;
            if (adapter instanceof CustomTabProvider) {
                tab = ((CustomTabProvider) adapter).getPageViewLayout(i);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            addTab(i, tab);
        }
        updateTabStyles();
        requestLayout();
    }

    /**
     * On a tap the tab click listener runs first, then the g callback, then the pager is moved,
     * which reaches onPageSelected through the page listener.
     */
    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onClick(position, tabCount);
                }
                if (clickCallBack != null) {
                    clickCallBack.a(position);
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        // Width 0 with weight 1 splits the row equally: with averageMaxNumber 4, three tabs each
        // take a third; with six tabs each wraps its content and the strip scrolls.
        LinearLayout.LayoutParams params = shouldExpand || tabCount <= averageMaxNumber
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Padding is set again here so setTabPaddingLeftRight reaches tabs that are already
            // built.
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            boolean selected = i == selectedPosition;
            // With zoomMax 0.1 the selected tab is drawn at 1.1 times its size; the scale changes
            // only drawing, not the tab's layout size.
            float scale = selected ? 1f + zoomMax : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
            tab.setAlpha(useFadeEffect && fadeEnabled && !selected ? 0.6f : 1f);
            // Text size, colour and typeface reach only tabs that are TextViews; other custom tab
            // views get padding, scale and alpha only.
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                text.setTextColor(selected ? pressTextColor : textColor);
                text.setTypeface(tabTypeface, tabTypefaceStyle);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Nothing to scroll with no tabs, or when the position is past the tabs, as happens while
        // tabs are rebuilt.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Except for the first tab at rest, the tab is centred: left 300, width 100, strip 400 and
        // offset 0 give 300 - (200 - 50) = 150, which puts the tab's centre at 200, the middle of
        // the strip.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - tabsContainer.getChildAt(position).getWidth() / 2;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        // Baseline for both lines, raised by lineBottomPadding.
        int height = getHeight() - lineBottomPadding;
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, not only its visible part, so it covers every
        // scroll offset.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // The index is capped at the last tab in case currentPosition is left over from a longer
        // tab list.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Mid-scroll the line moves linearly toward the next tab: offset 0.25 between a tab at 0
        // to 100 and one at 100 to 250 gives left 25 and right 137.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        if (animatedIndicator != null) {
            animatedIndicator.draw(canvas);
        } else if (tabIndicator != null) {
            tabIndicator.setBounds((int) lineLeft, height - indicatorHeight, (int) lineRight, height);
            tabIndicator.draw(canvas);
        } else {
            rectPaint.setColor(indicatorColor);
            // The colour line is inset by the tab padding so it spans the tab's content area; the
            // drawable uses the full tab bounds.
            canvas.drawRect(lineLeft + tabPaddingLeftRight, height - indicatorHeight,
                    lineRight - tabPaddingLeftRight, height, rectPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabsContainer.getChildCount() > position) {
                // The scroll offset is that fraction of the current tab's width, so the strip
                // glides toward the next tab in step with the page.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw moves the indicator to the new position and offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the pager's current tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The previous selection is kept before it is overwritten so the delegate gets both.
            int old = selectedPosition;
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(old, position);
            }
        }
    }

    /**
     * Only one delegate is kept; a new one replaces the old.
     */
    public void setOnPageChangeListener(SlidingTabListener listener) {
        delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setOnClickCallBack(g callBack) {
        clickCallBack = callBack;
    }

    public void setAnimatedIndicator(AnimatedIndicatorInterface indicator) {
        animatedIndicator = indicator;
        // The indicator gets the current colour and height at once; later changes reach it through
        // setIndicatorColor and setIndicatorHeight.
        if (indicator != null) {
            indicator.setSelectedTabIndicatorColor(indicatorColor);
            indicator.setSelectedTabIndicatorHeight(indicatorHeight);
        }
        invalidate();
    }

    /** A drawable drawn under the selected tab instead of the colour line (null: the line). */
    public void setTabIndicator(Drawable indicator, int height) {
        tabIndicator = indicator;
        // A height of 0 or less keeps the current indicator height.
        if (height > 0) {
            indicatorHeight = height;
        }
        invalidate();
    }

    @Override
    public int getCurrentPosition() {
        // The selected page, not the page the pager is currently scrolled past.
        return selectedPosition;
    }

    /** The tab view at a position, or null. */
    public View getTabAt(int position) {
        return tabsContainer.getChildAt(position);
    }

    @Override
    public float getCurrentChildXCenter() {
        // 0 when there is no tab at the selection, for example before the tabs are built.
        if (tabsContainer.getChildCount() <= selectedPosition) {
            return 0f;
        }
        View tab = tabsContainer.getChildAt(selectedPosition);
        // In the strip's visible coordinates: a tab at 300 with width 100 and scrollX 150 gives
        // 200.
        return tab.getLeft() + tab.getWidth() / 2f - getScrollX();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        if (animatedIndicator != null) {
            animatedIndicator.setSelectedTabIndicatorColor(color);
        }
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        if (animatedIndicator != null) {
            animatedIndicator.setSelectedTabIndicatorHeight(height);
        }
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        // The colour resource is resolved to its ARGB value and stored as setUnderlineColor does.
        setUnderlineColor(getResources().getColor(resId));
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public void setLineBottomPadding(int padding) {
        lineBottomPadding = padding;
        invalidate();
    }

    public int getLineBottomPadding() {
        return lineBottomPadding;
    }

    /** Up to this many tabs are spread over the width; more keep their own widths and scroll. */
    public void setAverageMaxNumber(int averageMaxNumber) {
        this.averageMaxNumber = averageMaxNumber;
        // A rebuild is needed because the width rule is chosen only when tabs are added.
        notifyDataSetChanged();
    }

    /** Clears the tabs and the selection; the next setViewPager builds them again. */
    public void reset() {
        tabsContainer.removeAllViews();
        tabCount = 0;
        currentPosition = 0;
        selectedPosition = 0;
        currentPositionOffset = 0f;
        scrollTo(0, 0);
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilds for the same reason as setAverageMaxNumber.
        notifyDataSetChanged();
    }

    public void setTabPaddingLeftRight(int padding) {
        tabPaddingLeftRight = padding;
        // Also insets the colour indicator at the next draw.
        updateTabStyles();
    }

    /** How much bigger the selected tab is drawn (0.1f: 10%). */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        // Only restyles the existing tabs; no rebuild is needed.
        updateTabStyles();
    }

    public void setUseFadeEffect(boolean useFadeEffect) {
        this.useFadeEffect = useFadeEffect;
        updateTabStyles();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /**
     * The typeface and style of the title tabs; a null typeface keeps the default one.
     */
    public void setTypeface(Typeface typeface, int style) {
        tabTypeface = typeface;
        tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setPressTextColor(int color) {
        pressTextColor = color;
        updateTabStyles();
    }
}
