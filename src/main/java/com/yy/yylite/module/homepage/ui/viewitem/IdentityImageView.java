/*
 * The constructor builds both children in code. The circular avatar fills the frame and is added
 * first, and the label is added second so it draws on top. Callers reach the two children through
 * the getters to set their images.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 主播头像：大的圆形头像，右下角一个小的身份标签（如直播中）。
 */
public class IdentityImageView extends FrameLayout {
    private final CircleImageViewNotRecycle mBigCircleImageView;
    private final ImageView mSmallCircleImageView;

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBigCircleImageView = new CircleImageViewNotRecycle(context);
        addView(mBigCircleImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSmallCircleImageView = new ImageView(context);
        // This is 16 dp in pixels: at density 3 the label is 48 × 48 px, and the int cast drops
        // any fraction.
        int labelSize = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(mSmallCircleImageView, new LayoutParams(labelSize, labelSize, Gravity.RIGHT | Gravity.BOTTOM));
    }

    public CircleImageViewNotRecycle getBigCircleImageView() {
        return mBigCircleImageView;
    }

    public ImageView getSmallCircleImageView() {
        return mSmallCircleImageView;
    }
}
