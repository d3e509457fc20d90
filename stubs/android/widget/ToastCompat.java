// Stand-in for android.widget.ToastCompat, a crash-safe Toast class that the app's build put in
// the android.widget package (not part of the Android SDK, not served). It hands on to the
// project's own com.yy.base.utils.ToastCompat, which does the work.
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
