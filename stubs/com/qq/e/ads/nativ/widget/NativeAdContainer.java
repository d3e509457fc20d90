/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The container a self-rendered GDT ad is bound into: forwards its window events to the listener. */
public class NativeAdContainer extends FrameLayout {
    private ViewStatusListener listener;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public void setViewStatusListener(ViewStatusListener listener) { this.listener = listener; }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAttachToWindow();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) listener.onDetachFromWindow();
    }

    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) listener.onWindowFocusChanged(hasWindowFocus);
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) listener.onWindowVisibilityChanged(visibility);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) listener.onDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
