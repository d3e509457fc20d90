/*
 * Act web view whose background starts transparent. It switches to software layer rendering on
 * devices where HardwareUtils.isMi2Phone() reports true. It holds one MobileActData through
 * getData and setData.
 */
package com.yy.live.module.channel.revenue.act.actbar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.yy.base.utils.HardwareUtils;
import com.yy.live.module.channel.revenue.act.model.MobileActData;

public class ActWebView extends WebView {
    private MobileActData mActData;

    public ActWebView(Context context) {
        super(context);
        super.setBackgroundColor(Color.TRANSPARENT);
        // Only devices matched by this check get a software layer; all others keep the default
        // layer type.
        if (HardwareUtils.isMi2Phone()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
    
    public void hideProgress() {
    }

    public void enablePullRefreshMode(boolean isEnable) {
    }
    @SuppressWarnings("deprecation")
	public void showProgressDialog(String message, boolean canCancel, int mode) {

    }

    public MobileActData getData() {
        return mActData;
    }

    public void setData(MobileActData data) {
        mActData = data;
    }
}
