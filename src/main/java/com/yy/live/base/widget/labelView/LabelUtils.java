/*
 * Converts dip and sp sizes to whole pixel counts for the label widget by handing each conversion
 * to ResolutionUtils.
 */
package com.yy.live.base.widget.labelView;

import android.content.Context;

import com.yy.base.utils.ResolutionUtils;

public class LabelUtils {

    static public int dipToPx(Context context, float dip) {
        return ResolutionUtils.dip2Px(dip);
    }

    static public int spToPx(float dip) {
        return ResolutionUtils.spToPx(dip);
    }
}
