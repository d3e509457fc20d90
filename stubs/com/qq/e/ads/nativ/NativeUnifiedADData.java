/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import java.util.Collections;
import java.util.List;

/** A self-rendered ad made from the request (pattern 1, one image); binding it to a view reports its exposure, a click on a click view reports a click. */
public class NativeUnifiedADData {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() { return "Ad " + posId + " #" + (index + 1); }
    public String getDesc() { return "Ad for position " + posId; }
    public String getIconUrl() { return ""; }
    public String getImgUrl() { return ""; }
    public List<String> getImgList() { return Collections.emptyList(); }
    public int getAdPatternType() { return 1; }
    public boolean isAppAd() { return false; }
    public int getAppStatus() { return 0; }
    public int getProgress() { return 0; }

    public void setNativeAdEventListener(NativeADEventListener listener) { this.listener = listener; }

    public void bindAdToView(Activity activity, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                if (listener != null) listener.onADClicked();
            });
        }
        if (listener != null) listener.onADExposed();
    }

    public void destroy() { listener = null; }
}
