/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper base contexts recursively; a
 * null context or any other non-wrapper context yields null.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.state;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
