/*
 * Draws one dot per page in a centred horizontal row and marks the current page by toggling each
 * dot's selected state, which the dot background selector renders. setSize rebuilds the dots and
 * selects the first; selected moves the mark.
 */
package com.yy.live.module.gift.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerIndicator extends YYLinearLayout {
    private List<ImageView> mIndicatorViews;

    public GiftPagerIndicator(Context context) {
        super(context);
        createView(context);
    }

    public GiftPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public GiftPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createView(context);
    }

    private void createView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setSize(int size) {
        // The list is replaced even for 0 or 1 page, so selected later returns early and no dot is
        // drawn for a single page.
        mIndicatorViews = new ArrayList<>(size);
        removeAllViews();
        if (size <= 1) {
            return;
        }

        ImageView imageView;
        for (int i = 0; i < size; i++) {
            imageView = createDot(getContext());
            mIndicatorViews.add(imageView);
            addView(imageView);
        }

        selected(0);
    }

    public void selected(int index) {
        // An index past the end is ignored; a negative index clears every dot because no position
        // matches it.
        if (FP.empty(mIndicatorViews) || index >= mIndicatorViews.size()) {
            return;
        }

        for (int i = mIndicatorViews.size() - 1; i >= 0; i--) {
            ImageView imageView = mIndicatorViews.get(i);
            // A null entry stops the pass, leaving the dots before it unchanged.
            if (imageView == null) {
                return;
            }

            if (i == index) {
                if (!imageView.isSelected()) {
                    imageView.setSelected(true);
                }
            } else {
                if (imageView.isSelected()) {
                    imageView.setSelected(false);
                }
            }
        }
    }

    private ImageView createDot(Context context) {
        // 4dp on each side gives 8dp between neighbouring dots.
        int margin = (int) ResolutionUtils.convertDpToPixel(4, context);

        ImageView imageView = new YYImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.live_gift_pager_indicator_selector);
        return imageView;
    }
}
