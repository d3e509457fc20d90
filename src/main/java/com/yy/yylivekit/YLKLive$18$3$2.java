/*
 * Handles a successful media config reply. It caches the raw reply text, pushes the decode flags
 * to the live object's media engine, and stores the parsed MediaConfig in the config store.
 */
package com.yy.yylivekit;

import com.yy.yylivekit.log.LiveLogger;
import com.yy.yylivekit.model.MediaConfig;
import com.yy.yylivekit.services.MediaConfigRequest;
import com.yy.yylivekit.utils.CacheUtils;
import com.yyproto.utils.ProtoUtils;

class YLKLive$18$3$2 implements MediaConfigRequest.Callbacks.SuccessListener {
    final YLKLive$18$3 parent;

    YLKLive$18$3$2(YLKLive$18$3 yLKLive$18$3) {
        this.parent = yLKLive$18$3;
    }

    @Override
    public void onGetMediaConfigs(String str, MediaConfig mediaConfig) {
        // An empty reply leaves the old cache in place, so applyMediaConfigs can still read the
        // last good copy.
        if (!ProtoUtils.isEmpty(str)) {
            CacheUtils.save(str, Env.getInstance().getContext(), "viewerConfig", 0);
        }
        LiveLogger.info("YLKLive", "didGetMediaConfigs liveRoomParams = [" + mediaConfig + "]");
        int i = mediaConfig.isH264DecodeEnabled() ? 1 : 0;
        int i2 = mediaConfig.isH265DecodeEnabled() ? 1 : 0;
        // The H265 flag goes first and the H264 flag second, matching the order the map's
        // constructor expects.
        this.parent.parent.live.mediaEngine.setConfigs(0, new YLKLive$18$3$2$1(this, i2, i));
        this.parent.parent.live.configStore.setMediaConfig(mediaConfig);
    }
}
