/*
 * Lets the presenter show a list of reward entries or hide the reward card without touching
 * Android views.
 */
package com.cmcm.cmgame.cube.reward;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;

import java.util.List;

public interface RewardView extends CubeView {
    void showRewards(List<RewardCardDescInfo.Data> datas);

    void hide();
}
