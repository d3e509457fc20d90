// Stand-in for SmartRefreshLayout's density helper (com.scwang.smartrefresh.layout.util.DensityUtil): dp to
// pixels with the device's density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    /** dp value to whole pixels, rounded. */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
