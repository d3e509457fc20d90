package com.yy.appbase.ui.widget.tab;

import android.graphics.Canvas;

/**
 * An indicator that animates under the tabs of a strip from one tab to the next: the strip gives it
 * the left, centre and right x of the old and new tab, then the play time, and lets it draw.
 */
public interface AnimatedIndicatorInterface {

    long DEFAULT_DURATION = 500;

    void setSelectedTabIndicatorColor(int color);

    void setSelectedTabIndicatorHeight(int height);

    void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight);

    void setCurrentPlayTime(long currentPlayTime);

    void draw(Canvas canvas);

    long getDuration();
}
