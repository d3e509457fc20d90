/*
 * A RoundImageView under another name that adds no behaviour. It draws with the default 8 dp
 * rounded corners unless its type or radius is changed.
 */
package com.yy.base.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RecycleImageView with rounded corners.
 */
public class RoundConerImageView extends RoundImageView {
    public RoundConerImageView(Context context) {
        super(context);
    }

    public RoundConerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
