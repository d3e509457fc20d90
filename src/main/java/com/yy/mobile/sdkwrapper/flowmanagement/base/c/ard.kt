package com.yy.mobile.sdkwrapper.flowmanagement.base.c

import android.app.Activity

/**
 * Activity checks: jez tells whether views of the activity may still be touched.
 */
object ard {
    /** False for a null, finishing or destroyed activity. */
    @JvmStatic
    fun jez(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
