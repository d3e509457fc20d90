/*
 * Methods the presenter calls to update a video group: card ratio, group title and card list;
 * VideoGroupViewHolder implements it.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.cube.CubeView;

import java.util.List;

public interface VideoGroupView extends CubeView {
    void setScale(int w, int h);

    void setTitle(String name);

    void setItems(List<VideoCardInfo.VideoItemInfo> infoList);
}
