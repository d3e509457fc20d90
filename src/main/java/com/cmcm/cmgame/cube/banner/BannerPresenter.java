/*
 * Loads a banner card's cached description, drops entries whose target TargetChecker does not
 * support, then hands the view a width-to-height ratio and the remaining banners. bind calls
 * loadBanner, which stores the filtered description in bannerInfo; refreshScale and refreshList
 * both read that field, so it must be assigned before they run. If the cache holds nothing for the
 * card id, the method returns and the view keeps its previous state.
 */
package com.cmcm.cmgame.cube.banner;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.log.CmLog;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CardDescCache;
import com.cmcm.cmgame.target.TargetChecker;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Banner 卡片 presenter.
 */
class BannerPresenter extends CubeComponent<BannerView> {

    private BannerDescInfo bannerInfo;

    BannerPresenter(BannerView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo cubeLayout, int position) {
        loadBanner(cubeLayout);
    }

    /**
     * 加载Banner数据.
     */
    private void loadBanner(CubeLayoutInfo cubeInfo) {
        String cubeId = cubeInfo.getId();
        BannerDescInfo bannerDescInfo = (BannerDescInfo) CardDescCache.getInstance().getCardDesc(getOwnerName(), cubeId);
        if (bannerDescInfo == null) {
            return;
        }
        // Filtering removes entries through the list's own iterator and returns the same
        // description object it was given, so bannerInfo refers to that object.
        bannerInfo = filterBanners(bannerDescInfo);
        refreshScale();
        refreshList();
    }

    private BannerDescInfo filterBanners(BannerDescInfo bannerDescInfo) {
        if (bannerDescInfo == null) {
            return null;
        }

        List<BannerDescInfo.Data> datas = bannerDescInfo.getData();
        if (ListUtils.isNotEmpty(datas)) {
            Iterator<BannerDescInfo.Data> iterator = datas.iterator();
            while (iterator.hasNext()) {
                BannerDescInfo.Data data = iterator.next();
                if (!TargetChecker.isSupported(data.getTarget())) {
                    iterator.remove();
                }
            }
        }

        return bannerDescInfo;
    }

    /**
     * 刷新列表，填充banner.
     */
    private void refreshList() {
        if (bannerInfo != null) {
            List<BannerDescInfo.Data> bannerList = bannerInfo.getData();
            // If filtering leaves nothing, setBannerData still receives the empty list so the
            // view does not keep its previous state.
            if (bannerList != null) {
                getCubeView().setBannerData(bannerList);
            }
        }
    }

    /**
     * 刷新宽高比.
     */
    private void refreshScale() {
        if (bannerInfo != null) {
            try {
                String scale = bannerInfo.getScale();
                // A scale of "16:9" splits into width 16 and height 9; "16" with no colon leaves
                // height at "0".
                String[] sizes = scale.split(":");
                String widthStr = sizes[0];
                String heightStr = "0";
                if (sizes.length >= 2) {
                    heightStr = sizes[1];
                }
                int width = Integer.parseInt(widthStr);
                int height = Integer.parseInt(heightStr);
                getCubeView().setRatio(width, height);
            } catch (Exception e) {
                CmLog.error("BannerCardItemPresenter", "BannerCardItemPresenter#refreshScale", e);
            }
        }
    }

}
