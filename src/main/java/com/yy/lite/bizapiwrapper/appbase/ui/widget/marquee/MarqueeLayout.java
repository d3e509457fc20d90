package com.yy.lite.bizapiwrapper.appbase.ui.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a marquee line (e.g. a MarqueeTextView) in a user card.
 */
public class MarqueeLayout extends FrameLayout {
    public MarqueeLayout(Context context) {
        super(context);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
