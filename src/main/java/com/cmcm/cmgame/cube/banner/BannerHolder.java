/*
 * Holds one banner cell's PromoteBannerView and acts as the BannerView that BannerPresenter
 * drives; the holder creates that presenter as its cube component, and the presenter pushes the
 * filtered banners and a width:height ratio back through setBannerData and setRatio.
 */
package com.cmcm.cmgame.cube.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class BannerHolder extends BaseCubeViewHolder implements BannerView {

    private PromoteBannerView bannerView;

    BannerHolder(@NonNull View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.banner_view);
    }

    public BannerPresenter createPresenter() {
        return new BannerPresenter(this);
    }

    @Override
    public CubeComponent createCubeComponent() {
        return createPresenter();
    }

    @Override
    public void setBannerData(List<BannerDescInfo.Data> banners) {
        if (ListUtils.isNotEmpty(banners)) {
            bannerView.setVisibility(View.VISIBLE);
            // The cast holds because createCubeComponent returns a BannerPresenter, and the owner
            // context is set on the banner view before bindBanners runs.
            CubeContext cubeContext = ((BannerPresenter) getCubeComponent()).getOwner();
            bannerView.setCubeContext(cubeContext);
            bannerView.bindBanners(banners);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRatio(int width, int height) {
        // Multiplying by 1f forces float division, so 16:9 gives about 1.78; a height of 0 yields
        // Infinity rather than an exception.
        bannerView.setRatio((width * 1f) / height);
    }
}
