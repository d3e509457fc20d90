/*
 * Supplies media configuration for the live object, either from a cached JSON string or from a
 * remote request. requestMediaConfigs sends a MediaConfigRequest. Its success listener caches and
 * applies the reply. Its failure listener calls applyMediaConfigs, so the cache written by an
 * earlier success becomes the fallback. applyMediaConfigs parses that cache into a MediaConfig. It
 * turns to DefaultConfigs only when parsing throws.
 */
package com.yy.yylivekit;

import com.yy.MediaEngineFactory;
import com.yy.yylivekit.log.LiveLogger;
import com.yy.yylivekit.model.ChannelInfo2;
import com.yy.yylivekit.model.MediaConfig;
import com.yy.yylivekit.services.MediaConfigRequest;
import com.yy.yylivekit.services.Service;
import com.yy.yylivekit.services.retry.TimeoutRetryPolicy;
import com.yy.yylivekit.utils.CacheUtils;
import com.yy.yylivekit.utils.ConfigParser;
import com.yy.yylivekit.utils.DefaultConfigs;
import com.yyproto.utils.ProtoUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class YLKLive$18$3 implements YLKLive.MediaConfigHandler {
    final YLKLive$18 parent;

    YLKLive$18$3(YLKLive$18 yLKLive$18) {
        this.parent = yLKLive$18;
    }

    @Override
    public void applyMediaConfigs() {
        String bhei = CacheUtils.load(Env.getInstance().getContext(), "viewerConfig");
        // Stays non-null only when a cached config exists but could not be parsed
        Object obj = !ProtoUtils.isEmpty(bhei) ? 1 : null;
        if (obj != null) {
            try {
                // The empty lists stay in place when "codeRateLevelDefinition" is missing.
                List list = Collections.EMPTY_LIST;
                List list2 = Collections.EMPTY_LIST;
                JSONObject jSONObject = new JSONObject(bhei);
                JSONObject optJSONObject = jSONObject.optJSONObject("codeRateLevelDefinition");
                JSONObject optJSONObject2 = jSONObject.optJSONObject("h265DecodeSupport");
                if (optJSONObject != null) {
                    JSONObject optJSONObject3 = optJSONObject.optJSONObject("h264");
                    // The h264 child is read before optJSONObject is reused for h265, so this
                    // order matters.
                    optJSONObject = optJSONObject.optJSONObject("h265");
                    list = ConfigParser.parseCodeRateLevels(optJSONObject3);
                    list2 = ConfigParser.parseCodeRateLevels(optJSONObject);
                }
                // A missing "h265DecodeSupport" object gives 0.
                int optInt = optJSONObject2 != null ? optJSONObject2.optInt("h265DecodeSupport", 0) : 0;
                LiveLogger.info("YLKLive", "didGetMediaConfigs cacheMediaConfig = " + bhei);
                // The cached path only updates configStore. It never calls setConfigs on the media
                // engine.
                this.parent.live.configStore.setMediaConfig(new MediaConfig(list, list2, optInt, Collections.EMPTY_MAP));
                obj = null;
            } catch (Exception e) {
            }
        }
        // Reached only when a cached string existed but parsing threw. With no cache, neither
        // branch runs.
        if (obj != null) {
            MediaConfig bhgd = DefaultConfigs.defaultMediaConfig();
            int i = bhgd.isH264DecodeEnabled() ? 1 : 0;
            int i2 = bhgd.isH265DecodeEnabled() ? 1 : 0;
            LiveLogger.info("YLKLive", "didGetMediaConfigs defaultMediaConfig = [" + bhgd + "]");
            // The H265 flag goes first here, as in the success listener.
            MediaEngineFactory.getInstance().getEngine().setConfigs(0, new YLKLive$18$3$1(this, i2, i));
            this.parent.live.configStore.setMediaConfig(bhgd);
        }
    }

    @Override
    public void requestMediaConfigs() {
        MediaConfigRequest.Callbacks callbacks = new MediaConfigRequest.Callbacks(new YLKLive$18$3$2(this));
        // The retry policy is given Integer.MAX_VALUE as its timeout.
        Service.getInstance().send(new MediaConfigRequest(new ChannelInfo2(0L), callbacks, new YLKLive$18$3$3(this)), null, new TimeoutRetryPolicy(2147483647L));
    }
}
