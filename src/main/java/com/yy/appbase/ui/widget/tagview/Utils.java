/*
 * Converts dp and sp values to pixels using the display metrics of the given context's resources.
 */
package com.yy.appbase.ui.widget.tagview;

import android.content.Context;
import android.util.TypedValue;

/** Unit conversions for TagView. */
final class Utils {

    private Utils() {
    }

    static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 10.6 px
        // becomes 11 rather than 10.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
