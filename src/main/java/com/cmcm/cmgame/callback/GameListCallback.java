/*
 * Delivers a loaded game list with an end-of-list flag, or a failure.
 */
package com.cmcm.cmgame.callback;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 游戏列表回调
 */
public interface GameListCallback {

    void onSuccess(List<GameInfo> list, boolean isEnd);

    void onFailed(Throwable t);

}
