/*
 * Loads the VOD player config into PlayerConfigManager from the cache, a built-in JSON string, or
 * the service. loadDefault prefers the cached string and substitutes the bundled JSON when the
 * cache is empty. It keeps the createDefault object if parsing throws, then publishes through
 * updateConfigs. loadFromService fetches over a MediaMetaOperation, caches the raw string and
 * applies the parsed result. On a reported failure it runs loadDefault.
 */
package tv.athena.live.streamaudience.config;

import proto.stream.config.ConfigProto;

import com.yyproto.utils.CollectionUtils;

import tv.athena.live.streamaudience.operation.OpGetAudienceMediaMeta;
import tv.athena.live.streamaudience.utils.ConfigCache;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.config.system.MediaMetaOperation;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.VodPlayerConfigs;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.option.TimeoutOption;
import tv.athena.live.streambase.services.ProtoLaunchCallback;

public class VodPlayerConfigStrategy implements ConfigStrategy {
    private static final String TAG ="VodPlayerConfigStrategy";
    /**
     * The same key is read in loadDefault and written in loadFromService, so a fetched config
     * becomes the next default.
     */
    private static final String CONFIG_KEY = "vodplayerConfig";

    @Override
    public void loadDefault() {
        StreamLog.info(TAG,"getDefault called");


        // Created before parsing so that a parse failure still leaves a usable object to publish.
        VodPlayerConfigs defaultVodPlayerConfigs = VodPlayerConfigs.Companion.createDefault();
        String playerConfigStr = ConfigCache.read(LiveSdkContext.getInstance().getContext(), CONFIG_KEY);


        if (CollectionUtils.isEmpty(playerConfigStr)) {
            StreamLog.info(TAG,"use default json str.");
            // The bundled JSON gives three prefetch hosts, a jitter buffer of "60" that getInt
            // reads as 60, and isQuic false. Its "test" field is not read by the parser. A cached
            // string that fails to parse does not fall back to this JSON but to the createDefault
            // object.
            playerConfigStr = "{\"hosts_prefetch\":{\"hosts\":[\"flv-a.example\",\"flv-b.example\",\"flv-c.example\"]},\"player_env\":{\"live_min_jitter_buffer\":\"60\",\"test\":\"true\"},\"quic\":{\"isQuic\":false}}";
        }

        try {
            defaultVodPlayerConfigs = VodPlayerConfigParser.parseVodPlayerConfig(playerConfigStr);
            StreamLog.info(TAG,"from playerConfigStr = " + playerConfigStr);

        } catch (Exception e) {
            StreamLog.infoFormatted(TAG,"parse playerConfig error:", e);
        }

        StreamLog.info(TAG,"getDefault defaultVodPlayerConfigs = [" + defaultVodPlayerConfigs + "]");

        // Publishing notifies PlayerConfigManager's callback even when only defaults are
        // available.
        PlayerConfigManager.INSTANCE.updateConfigs(defaultVodPlayerConfigs);
    }

    @Override
    public void loadFromService() {

        StreamLog.info(TAG,"getFromService called");
        // VodPlayerConfigCallback requests only the VOD player key. It calls this listener only
        // after a non-empty string parsed, so an empty or invalid response changes neither the
        // cache nor the manager. onResponse itself never calls the failure callback.
        MediaMetaOperation.MediaMetaCallback callback = new OpGetAudienceMediaMeta.VodPlayerConfigCallback(new OpGetAudienceMediaMeta.VodPlayerConfigCallback.VodPlayerConfigListener() {
            @Override
            public void onConfigParsed(String configStr, VodPlayerConfigs vodPlayerConfigs) {
                if (!CollectionUtils.isEmpty(configStr)) {
                    ConfigCache.write(configStr, LiveSdkContext.getInstance().getContext(), CONFIG_KEY, 0);
                }
                StreamLog.info(TAG, "getFromService:didGetVodPlayerConfigs vodPayerConfigs = [" + vodPlayerConfigs + "]");

                PlayerConfigManager.INSTANCE.updateConfigs(vodPlayerConfigs);
            }
        });
        Service.getInstance().launchWithPolicy(
                new MediaMetaOperation(
                        new Channel2("0"),
                        callback,
                        new MediaMetaOperation.FailureCallback() {
                            @Override
                            public void onFailure() {
                                // A failure reported by the operation still publishes a config
                                // through the cache-or-bundled path.
                                loadDefault();
                            }
                        }
                ),
                //protobuf reference
                new ProtoLaunchCallback<ConfigProto.GetStreamConfigRequest>() {
                    @Override
                    public Class<ConfigProto.GetStreamConfigRequest> getMessageClass() {
                        return ConfigProto.GetStreamConfigRequest.class;
                    }
                },
                new TimeoutOption(2147483647L)
        );
    }
}
