/*
 * Places an act web view by applying its layout params, and remembers the view last shown. It
 * records the width plus the right margin into ActBannerPadding's map under the NORMAL act key.
 * Removal does not touch views here; it posts an ACTBAR_REMOVE notification through
 * NotificationCenter.
 */
package com.yy.live.module.channel.revenue.act.actbar.view;

import android.widget.FrameLayout;

import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository;
import com.yy.lite.bizapiwrapper.appbase.ui.utils.ActBannerPadding;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;

public class ActWindow {
    private ActWebView mCurrentWebView;

    public ActWindow() {
        init();
    }

    public void showWebView(ActWebView webView, FrameLayout.LayoutParams params) {
        // Showing the same instance again returns before any params or padding are written;
        // updateWebLayout is the path for re-laying out the current view.
        if (mCurrentWebView == webView) {
            return;
        }

        webView.setLayoutParams(params);

        mCurrentWebView = webView;

        // Stores the horizontal space the banner takes from the right edge, e.g. width 300 plus
        // rightMargin 20 stores 320.
        ActBannerPadding.INSTANCE.getCharPadding().put(LiveActRepository.LiveActKeys.NORMAL.getActKey(), params.width + params.rightMargin);
    }

    public void updateWebLayout(ActWebView webView, FrameLayout.LayoutParams params){
        if(webView != null){
            webView.setLayoutParams(params);
            // Same padding entry as showWebView, so a layout update keeps the recorded space in
            // step with the new params.
            ActBannerPadding.INSTANCE.getCharPadding().put(LiveActRepository.LiveActKeys.NORMAL.getActKey(), params.width + params.rightMargin);
        }

    }

    public void removeWebView() {
        NotificationCenter.getInstance().notify(Notification2.obtain(LiveNotificationDef.ACTBAR_REMOVE));
    }

    /**
     * remove the designated banner
     */
    public void removeWebView(ActWebView webView,String actKey) {
        // The notification carries actKey as its data, so listeners can tell which banner to
        // remove.
        NotificationCenter.getInstance().notify(Notification2.obtainWithData(LiveNotificationDef.ACTBAR_REMOVE, actKey));
    }

    private void init() {

    }
}
