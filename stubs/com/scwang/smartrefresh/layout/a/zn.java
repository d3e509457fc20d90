// Stand-in for SmartRefreshLayout's density helper (com.scwang.smartrefresh.layout.util.DensityUtil,
// obfuscated as com.scwang.smartrefresh.layout.a.zn): dp to pixels with the device's density.
package com.scwang.smartrefresh.layout.a;

import android.content.res.Resources;

public class zn {
    /** dp2px: dp value to whole pixels, rounded. */
    public static int dtv(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
