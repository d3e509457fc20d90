/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.drawvod;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.admob.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.admob.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;
import cn.admob.admobgensdk.entity.IADMobGenDrawVod;
import java.util.ArrayList;
import java.util.List;

/** Loads answer on the main thread: index 0 or less gets a failure, any other request the asked number of plain draw videos; render() reports the video loaded and started and the ad exposed. */
public class ADMobGenDrawVod {
    private final Activity activity;
    private final int adIndex;
    private ADMobGenDrawVodListener listener;

    public ADMobGenDrawVod(Activity activity, int adIndex) {
        this.activity = activity;
        this.adIndex = adIndex;
    }

    public void setListener(ADMobGenDrawVodListener listener) { this.listener = listener; }

    public void loadAd(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adIndex <= 0) {
                listener.onADFailed("invalid ad index " + adIndex);
                return;
            }
            List<IADMobGenDrawVod> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new PlainDrawVod(i));
            listener.onADReceiv(ads);
        });
    }

    private class PlainDrawVod implements IADMobGenDrawVod {
        private final TextView view;
        private ADMobGenDrawVodVideoListener videoListener;

        PlainDrawVod(int index) {
            view = new TextView(activity);
            view.setText("Ad " + adIndex + " #" + (index + 1));
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onADClick(this);
            });
        }

        @Override public View getView() { return view; }

        @Override public void render() {
            if (videoListener != null) {
                videoListener.onVideoLoad(this);
                videoListener.onVideoStart(this);
            }
            if (listener != null) listener.onADExposure(this);
        }

        @Override public void destroy() { videoListener = null; }

        @Override public void setADMobGenVideoListener(ADMobGenDrawVodVideoListener listener) { videoListener = listener; }
    }
}
