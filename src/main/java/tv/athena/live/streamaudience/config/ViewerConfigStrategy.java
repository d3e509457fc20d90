/*
 * Loads the viewer media config into LiveSdkContext, either from the local cache or from the
 * service. loadDefault parses the cached viewerConfig string and falls back to MediaConfigDefaults
 * when the cache is empty or fails to parse. loadFromService launches a MediaMetaOperation on
 * channel "0". A parsed response is written to the cache and applied, while a failure reported by
 * the operation runs loadDefault. A later loadDefault therefore picks up the last fetched string.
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
import tv.athena.live.streambase.device.MediaConfigDefaults;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.MediaConfigs;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.option.TimeoutOption;
import tv.athena.live.streambase.services.ProtoLaunchCallback;

public class ViewerConfigStrategy implements ConfigStrategy {
    private static final String TAG = "ViewerConfigStrategy";

    @Override
    public void loadDefault() {
        StreamLog.info(TAG,"getDefault called");
        String cacheMediaConfig = ConfigCache.read(LiveSdkContext.getInstance().getContext(), "viewerConfig");
        // isError marks a cached string that threw while parsing, so the fallback below covers a
        // corrupt cache as well as a missing one. The exception itself is not logged.
        boolean isError = false;
        if (!CollectionUtils.isEmpty(cacheMediaConfig)) {
            try {
                MediaConfigs configs = ViewerConfigParser.parseViewerConfig(cacheMediaConfig);
                StreamLog.info(TAG,"didGetMediaConfigs cacheMediaConfig = " + cacheMediaConfig);
                LiveSdkContext.getInstance().updateMediaConfig(configs);
            } catch (Exception e) {
                isError = true;
            }
        }
        // Runs when the cache was empty or handling it threw, so LiveSdkContext still receives a
        // config.
        if (isError || CollectionUtils.isEmpty(cacheMediaConfig)) {
            MediaConfigs configs = MediaConfigDefaults.createDefault();
            StreamLog.infoFormatted(TAG,"getDefault: didGetMediaConfigs：%s", configs);
            LiveSdkContext.getInstance().updateMediaConfig(configs);
        }
    }

    @Override
    public void loadFromService() {
        StreamLog.info(TAG,"getFromService called");
        // ViewerConfigCallback requests both the viewer and VOD player keys but parses only the
        // viewer one. It calls this listener only after a non-empty string parsed, so an empty or
        // broken response leaves the current config and the cache untouched.
        MediaMetaOperation.MediaMetaCallback callback = new OpGetAudienceMediaMeta.ViewerConfigCallback(new OpGetAudienceMediaMeta.ViewerConfigCallback.ViewerConfigListener() {
            @Override
            public void onConfigParsed(String configStr, MediaConfigs viewerConfig) {
                if (!CollectionUtils.isEmpty(configStr)) {
                    // The raw string is cached rather than the parsed object, so loadDefault can
                    // later re-parse it with the same parser.
                    ConfigCache.write(configStr, LiveSdkContext.getInstance().getContext(), "viewerConfig", 0);
                }
                StreamLog.info(TAG,"didGetMediaConfigs liveRoomParams = [" + viewerConfig + "]");
                LiveSdkContext.getInstance().updateMediaConfig(viewerConfig);
            }
        });
        // The request is typed by GetStreamConfigRequest through the ProtoLaunchCallback, and the
        // timeout value equals Integer.MAX_VALUE.
        Service.getInstance().launchWithPolicy(
                new MediaMetaOperation(
                        new Channel2("0"),
                        callback,
                        new MediaMetaOperation.FailureCallback() {
                            @Override
                            public void onFailure() {
                                // Failure falls back to the cache-or-defaults path, so a config is
                                // still applied when the service cannot answer.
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
