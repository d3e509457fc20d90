/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A template ad view made from the request: render() shows a plain text naming the position and reports it rendered and exposed; a click reports a click. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD owner;
    private final AdData boundData = new AdData();
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD owner, String posId, int index) {
        super(context);
        this.owner = owner;
        TextView text = new TextView(context);
        text.setText("Ad " + posId + " #" + (index + 1));
        text.setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        addView(text);
        setOnClickListener(v -> owner.getListener().onADClicked(this));
    }

    public AdData getBoundData() { return boundData; }

    public void render() {
        NativeExpressAD.NativeExpressADListener listener = owner.getListener();
        if (destroyed) {
            listener.onRenderFail(this);
            return;
        }
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() { destroyed = true; }

    public static class AdData {
        public int getAdPatternType() { return 1; }
    }
}
