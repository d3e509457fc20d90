/*
 * Callbacks a recommendation panel uses to report leaving or choosing a channel.
 */
package com.yy.live.module.youlike;

import com.yy.live.module.youlike.data.YouLikeData;

public interface IYouLikeCallbacks {
    void onLeavePanel();

    void navToChannel(YouLikeData data);
}
