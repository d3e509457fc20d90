/*
 * Callbacks the card presenter uses to show the title, a right-side text or icon action with its
 * Uri, and the games, to hide the header, and to gate refreshes.
 */
package com.cmcm.cmgame.cube.cubecard;

import android.net.Uri;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface OneThreeCardView extends CubeView{
    void showTitle(String title);
    void showRightText(String text, Uri uri);
    void showGames(List<GameInfo> games);
    void showRightImage(String iconUrl, Uri uri);
    void hideTitleContainer();

    boolean isVisibleEnough();
}
