/*
 * Contract through which BannerPresenter pushes the filtered banner list and the width:height
 * ratio to the holder.
 */
package com.cmcm.cmgame.cube.banner;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;

import java.util.List;

/**
 * Banner 卡片视图.
 */
public interface BannerView extends CubeView {

    void setBannerData(List<BannerDescInfo.Data> banners);

    void setRatio(int width, int height);

}
