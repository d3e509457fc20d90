/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.information;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.admob.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.admob.admobgensdk.entity.TTNativeExpressParam;

/** Feed ads made from the request: loadAd answers on the main thread with one plain ad (index 0 or less fails); render() reports it exposed, a click reports a click. */
public class ADMobGenInformation {
    private final Activity activity;
    private final int informationType;
    private final int adIndex;
    private SimpleADMobGenInformationAdListener listener;
    private boolean rewardAd;

    public ADMobGenInformation(Activity activity, int informationType, int adIndex) {
        this.activity = activity;
        this.informationType = informationType;
        this.adIndex = adIndex;
    }

    public void setTTNativeExpressParam(TTNativeExpressParam param) {}
    public void setExposureDelay(int delayMs) {}
    public void setRewardAd(boolean rewardAd) { this.rewardAd = rewardAd; }
    public void setListener(SimpleADMobGenInformationAdListener listener) { this.listener = listener; }
    public void destroy() { listener = null; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adIndex <= 0) {
                listener.onADFailed("invalid ad index " + adIndex);
                return;
            }
            listener.onADReceiv(new Information());
        });
    }

    private class Information implements IADMobGenInformation {
        private final TextView view;
        private boolean destroyed;

        Information() {
            view = new TextView(activity);
            view.setText("Ad " + adIndex);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onADClick(this);
            });
        }

        @Override public View getInformationAdView() { return view; }

        @Override public void render() {
            if (listener == null) return;
            if (destroyed) listener.onADRenderFailed(this);
            else listener.onADExposure(this);
        }

        @Override public void destroy() { destroyed = true; }
        @Override public boolean isDestroy() { return destroyed; }
        @Override public boolean isVideo() { return false; }
    }
}
