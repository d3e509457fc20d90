/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.nativ.widget;

import android.view.MotionEvent;

public interface ViewStatusListener {
    void onAttachToWindow();
    void onDetachFromWindow();
    void onWindowFocusChanged(boolean hasWindowFocus);
    void onWindowVisibilityChanged(int visibility);
    void onDispatchTouchEvent(MotionEvent ev);
}
