package com.yy.mobile.sdkwrapper.flowmanagement.base

import android.app.Activity

/**
 * Activity checks: isActivityValid tells whether views of the activity may still be touched.
 */
object ActivityCheckUtil {
    /** False for a null, finishing or destroyed activity. */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
