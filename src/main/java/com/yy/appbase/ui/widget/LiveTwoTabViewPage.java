/*
 * A ViewPager that, on top of its parent's touch blocking, reports it can never scroll
 * horizontally in either direction.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LiveTwoTabViewPage extends NoScrollViewPager {

    public LiveTwoTabViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
