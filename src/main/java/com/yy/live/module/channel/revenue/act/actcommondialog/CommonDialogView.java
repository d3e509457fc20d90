/*
 * Dialog layout that places a close button at the top right and an ActWebView below it, pushed
 * down by the close icon height. A centered loading view is added last, so it draws above both.
 * The web view size comes from WebData for the current screen orientation. Any size of zero or
 * less falls back to 280 by 285 dp. Clicks on the close button go to ICallBack. The owner calls
 * onOrientationChange to re-apply the size and removeLoadingView once the page has loaded.
 */
package com.yy.live.module.channel.revenue.act.actcommondialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.lite.bizapiwrapper.appbase.ui.widget.SCLoadingView;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView;

public class CommonDialogView extends FrameLayout {

    /**
     * Implemented by the owner to close the dialog when the close button is tapped.
     */
    interface ICallBack {
        void onCloseBtnClicked();
    }

    /**
     * Fallback size, in pixels from dip2Px, used per dimension when WebData gives zero or less.
     */
    private int defaultWidth = ResolutionUtils.dip2Px(280);
    private int defaultHeight = ResolutionUtils.dip2Px(285);

    private WebData mWebData;
    private YYImageView mCloseBtn;
    private ActWebView mWebView;
    private ICallBack mCallBack;
    private SCLoadingView mLoadingView;

    public CommonDialogView(Context context, WebData webData, ICallBack callBack) {
        super(context);

        mWebData = webData;
        mCallBack = callBack;

        int closeHeight = ResourceUtils.getDimen(R.dimen.live_act_commondialog_closeicon_height);

        // Any orientation other than landscape is treated as portrait.
        boolean isPortrait = true;
        switch (ScreenUtils.getScreenOrientation()) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isPortrait = false;
                break;
        }

        mCloseBtn = new YYImageView(context);
        mWebView = new ActWebView(context);

        LayoutParams params = new LayoutParams(closeHeight, closeHeight);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        mCloseBtn.setLayoutParams(params);

        if (isPortrait) {
            // Width and height fall back separately, e.g. portraitWidth 600 with portraitHeight 0
            // gives 600 by dip2Px(285).
            LayoutParams webParams = new LayoutParams(mWebData.portraitWidth > 0 ? mWebData.portraitWidth : defaultWidth,
                    mWebData.portraitHeight > 0 ? mWebData.portraitHeight : defaultHeight);
            // Pushing the web view down by the icon height keeps it below the close button rather
            // than under it.
            webParams.topMargin = closeHeight;
            mWebView.setLayoutParams(webParams);
        } else {
            LayoutParams webParams = new LayoutParams(mWebData.landscapeWidth > 0 ? mWebData.landscapeWidth : defaultWidth,
                    mWebData.landscapeHeight > 0 ? mWebData.landscapeHeight : defaultHeight);
            webParams.topMargin = closeHeight;
            mWebView.setLayoutParams(webParams);
        }

        // White replaces the transparent background set in ActWebView's constructor.
        mWebView.setBackgroundColor(Color.WHITE);

        mCloseBtn.setBackgroundResource(R.drawable.live_act_common_dialogview_close_btn);

        mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallBack) {
                    mCallBack.onCloseBtnClicked();
                }
            }
        });

        addView(mCloseBtn);
        addView(mWebView);

        // Added after the web view so the spinner covers the page until removeLoadingView is
        // called.
        mLoadingView = new SCLoadingView(context);
        LayoutParams loadingParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        addView(mLoadingView, loadingParams);
    }


    public ActWebView getWebView() {
        return mWebView;
    }

    /**
     * Re-reads the orientation and gives the web view fresh params built with the same fallback
     * rules as the constructor.
     */
    public void onOrientationChange() {
        if (null == mWebView) {
            return;
        }

        int closeHeight = ResourceUtils.getDimen(R.dimen.live_act_commondialog_closeicon_height);

        boolean isPortrait = true;
        switch (ScreenUtils.getScreenOrientation()) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isPortrait = false;
                break;
        }

        LayoutParams webViewLayoutParams = (LayoutParams)mWebView.getLayoutParams();
        webViewLayoutParams.topMargin = closeHeight;

        if (isPortrait) {
            LayoutParams params = new LayoutParams(mWebData.portraitWidth > 0 ? mWebData.portraitWidth : defaultWidth,
                    mWebData.portraitHeight > 0 ? mWebData.portraitHeight : defaultHeight);
            params.topMargin = closeHeight;
            mWebView.setLayoutParams(params);
        } else {
            LayoutParams params = new LayoutParams(mWebData.landscapeWidth > 0 ? mWebData.landscapeWidth : defaultWidth,
                    mWebData.landscapeHeight > 0 ? mWebData.landscapeHeight : defaultHeight);
            params.topMargin = closeHeight;
            mWebView.setLayoutParams(params);
        }

    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    public void removeLoadingView() {
        if (mLoadingView != null) {
            removeView(mLoadingView);
            mLoadingView = null;
        }
    }


}
