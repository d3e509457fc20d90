// android.widget.ToastCompat: the app's crash-safe Toast class, in the android.widget package as
// the app puts it (not part of the Android SDK). It hands on to the app's
// com.yy.base.utils.ToastCompat, which does the work.
package android.widget;

import android.content.Context;

public final class ToastCompat {
    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return com.yy.base.utils.ToastCompat.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return com.yy.base.utils.ToastCompat.makeText(context, resId, duration);
    }
}
