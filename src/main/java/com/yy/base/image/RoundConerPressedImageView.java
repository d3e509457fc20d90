/*
 * A RoundPressImageView under another name. Its only addition is a setter for the corner radius
 * that takes whole pixels.
 */
package com.yy.base.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded-corner RecycleImageView with the pressed overlay of RoundPressImageView.
 */
public class RoundConerPressedImageView extends RoundPressImageView {
    public RoundConerPressedImageView(Context context) {
        super(context);
    }

    public RoundConerPressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConerPressedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Corner radius in pixels. */
    public void setRoundConerRadius(int radius) {
        // The int radius is widened to the float that setRadius takes, so every whole-pixel value
        // passes through unchanged.
        setRadius(radius);
    }
}
