/*
 * Maps each Env.InitConfig stage to the MediaConfigHandler that runs for it, with every handler
 * sharing this live object.
 */
package com.yy.yylivekit;

import java.util.HashMap;

class YLKLive$18 extends HashMap<Env.InitConfig, YLKLive.MediaConfigHandler> {
    final YLKLive live;

    YLKLive$18(YLKLive yLKLive) {
        super();
        this.live = yLKLive;
        put(Env.InitConfig.SystemParamInit, new YLKLive$18$2(this));
        put(Env.InitConfig.MediaConfigUpdate, new YLKLive$18$3(this));
    }
}
