/*
 * Shows one feed ad inside a cube list row. The row's content starts collapsed to zero size and
 * hidden. When FlowAdPresenter calls loadAd with the layout id, the AdLoader fetches an ad,
 * renders it, moves its view into the ad container and only then reveals the row. The ad's close
 * callback collapses the row again. While bound, the holder keeps a scroll listener registered
 * with the CubeViewManager singleton, and onRecycle removes it.
 */
package com.cmcm.cmgame.cube.flowad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.callback.CloseCallback;
import com.cmcm.cmgame.ad.config.AdExtras;
import com.cmcm.cmgame.ad.result.AdResult;
import com.cmcm.cmgame.common.view.cubeview.CubeViewManager;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.AdLoader;
import com.cmcm.cmgame.utils.AppConfig;
import com.cmcm.cmgame.utils.DisplayUtils;
import com.cmcm.cmgame.utils.ViewHelper;

public class FlowAdHolder extends BaseCubeViewHolder implements FlowAdView {

    private FrameLayout adContainer;

    private ViewGroup contentLayout;

    private boolean scrolling = false;

    private final AdLoader adLoader;

    /**
     * Kept in a field so that bind and onRecycle add and remove the same instance.
     */
    private final CubeViewManager.CubeScrollListener scrollListener = new CubeViewManager.CubeScrollListener() {
        @Override
        public void onScrollStateChanged(int scrollState) {
            // Any dragging or settling state sets the flag, and returning to idle does not clear
            // it.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                scrolling = true;
            }
        }
    };

    public FlowAdHolder(@NonNull View itemView, AdLoader adLoader) {
        super(itemView);
        this.adLoader = adLoader;

        initViews();
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int position) {
        super.bind(layoutInfo, cubeContext, position);
        // Each bind registers the listener, and onRecycle is what unregisters it.
        CubeViewManager.getInstance().addScrollListener(scrollListener);
    }

    private void initViews() {

        contentLayout = itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = itemView.findViewById(R.id.cmgame_sdk_ad_container);

        // Starts collapsed so that an empty row takes no space before an ad arrives.
        hideContent();
    }

    @Override
    public FlowAdPresenter newPresenter() {
        return new FlowAdPresenter(this);
    }

    private void showContent() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(params);
    }

    private void hideContent() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = 0;
        params.width = 0;
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void loadAd(String id) {
        // Without a loader the row stays collapsed.
        if (adLoader == null) {
            return;
        }

        // The ad is given the screen width less 30, and the container is handed over as well.
        final AdExtras adExtras = AdExtras.builder()
                .setContainer(adContainer)
                .setWidth(DisplayUtils.getScreenWidth(AppConfig.getContext()) - 30)
                .build();

        adLoader.load(id, new AdLoader.Listener() {
            @Override
            public void onAdLoaded(AdResult<?> adResult) {
                // The container's context is cast to Activity for rendering, and closing the ad
                // collapses the row again.
                adResult.render((Activity) adContainer.getContext(), adExtras, new CloseCallback() {
                    @Override
                    public void onClose() {
                        hideContent();
                    }
                });

                View adView = adResult.getAdView();
                if (adView != null) {
                    // A view that still has a parent cannot be added to another ViewGroup, so the
                    // ad view is detached first. removeAllViews then drops any earlier ad left
                    // over from a previous bind.
                    ViewHelper.detachFromParent(adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The row is revealed only when there is an ad view to show; otherwise it
                    // stays hidden.
                    showContent();
                }
            }
        });
    }

    @Override
    public void onRecycle() {
        CubeViewManager.getInstance().removeScrollListener(scrollListener);
    }
}
