/*
 * Fills a VideoGroupView from stored card data. bind looks up the card info by the owner's cube id
 * and the layout entry's id, then passes scale, items and title to the view. When no card info is
 * found, bind changes nothing and the view keeps what it showed before.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.common.log.CmLog;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.manager.GameDataManager;

class VideoGroupPresenter extends CubeComponent<VideoGroupView> {

    VideoGroupPresenter(VideoGroupView cubeView) {
        super(cubeView);
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, int position) {
        String cubeId = getOwner().getCubeId();
        // The cast assumes the card info stored under this id is a VideoCardInfo.
        VideoCardInfo videoCardInfo = (VideoCardInfo) GameDataManager.getInstance().getCardInfo(cubeId, layoutInfo.getId());
        if (videoCardInfo != null) {
            // Scale is applied before items, so the adapter's ratio is already set when setItems
            // rebinds the cards.
            applyScale(videoCardInfo);
            getCubeView().setItems(videoCardInfo.getData());
            getCubeView().setTitle(videoCardInfo.getName());
        }
    }

    private void applyScale(VideoCardInfo videoCardInfo) {
        if (videoCardInfo == null) {
            return;
        }
        try {
            // "16:9" gives 16 and 9, and "16" gives 16 and 0, which the adapter ignores. A null
            // scale or non-numeric text throws into the catch and leaves the ratio unchanged.
            String[] split = videoCardInfo.getScale().split(":");
            String w = split[0];
            String h = split.length < 2 ? "0" : split[1];
            getCubeView().setScale(Integer.parseInt(w), Integer.parseInt(h));
        } catch (Exception e) {
            // The failure is only logged; bind still sets items and title afterwards.
            CmLog.error("VideoGroupPresenter", "BannerCardItemPresenter#refreshScale", e);
        }
    }
}
