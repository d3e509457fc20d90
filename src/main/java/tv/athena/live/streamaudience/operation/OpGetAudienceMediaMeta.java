/*
 * Provides two MediaMetaCallback implementations that turn a key-to-string response map into a
 * parsed config and hand it to a listener along with the raw string. Each names the keys to
 * request from the live options, looks up its own key in the response, parses it with the matching
 * parser, and logs and drops any exception. The listener is set once at construction and runs only
 * for a non-empty string that parsed. The strategies therefore cache only strings they could
 * apply.
 */
package tv.athena.live.streamaudience.operation;

import android.util.Log;

import com.yyproto.utils.CollectionUtils;

import java.util.Map;

import tv.athena.live.streamaudience.config.ViewerConfigParser;
import tv.athena.live.streamaudience.config.VodPlayerConfigParser;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.config.system.MediaMetaOperation;
import tv.athena.live.streambase.model.VodPlayerConfigs;
import tv.athena.live.streambase.model.MediaConfigs;

public class OpGetAudienceMediaMeta {
    private static final String TAG = "OpGetAudienceMediaMeta";

    public static class ViewerConfigCallback implements MediaMetaOperation.MediaMetaCallback {
        final ViewerConfigCallback.ViewerConfigListener listener;

        public ViewerConfigCallback(ViewerConfigCallback.ViewerConfigListener listener) {
            this.listener = listener;
        }

        @Override
        public String[] getRequestKeys() {
            // Key names are read from the current live options on every call. Both keys are
            // requested, but onResponse reads only index 0, the viewer key.
            return new String[]{LiveSdkContext.getInstance().getLiveOptions().viewerConfig
                    , LiveSdkContext.getInstance().getLiveOptions().vodPlayerConfig};
        }

        @Override
        public void onResponse(Map<String, String> data) {
            // getRequestKeys is called again here, so if the live options changed after the
            // request, the lookup uses the new key.
            String viewerConfig = data.get(getRequestKeys()[0]);
            // A missing or empty entry skips parsing and the listener entirely.
            if (!CollectionUtils.isEmpty(viewerConfig)) {
                StreamLog.info(TAG, "ForViewerConfig get success!!" + viewerConfig);
                try {
                    MediaConfigs config = ViewerConfigParser.parseViewerConfig(viewerConfig);
                    listener.onConfigParsed(viewerConfig , config);
                } catch (Exception e) {
                    // The try also encloses the listener call, so an exception thrown by the
                    // listener is logged here as a failed fetch.
                    StreamLog.error(TAG, "ForViewerConfig get failed!!" + Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public Map<String, Object> getFactors() {
            // Returns null, so the operation gets no factors from this callback.
            return null;
        }

        public interface ViewerConfigListener{
            void onConfigParsed(String configStr, MediaConfigs viewerConfig);
        }
    }

    public static class VodPlayerConfigCallback implements MediaMetaOperation.MediaMetaCallback {
        final VodPlayerConfigCallback.VodPlayerConfigListener listener;

        public VodPlayerConfigCallback(VodPlayerConfigCallback.VodPlayerConfigListener listener) {
            this.listener = listener;
        }

        @Override
        public String[] getRequestKeys() {
            // Requests only the VOD player key, unlike the viewer callback, which also requests it
            // without reading it.
            return new String[]{LiveSdkContext.getInstance().getLiveOptions().vodPlayerConfig};
        }

        @Override
        public void onResponse(Map<String, String> data) {
            // As in the viewer callback, the key is re-read from the live options at response
            // time.
            String vodPlayerConfig = data.get(getRequestKeys()[0]);
            if (!CollectionUtils.isEmpty(vodPlayerConfig)) {
                StreamLog.info(TAG, "ForVodplayerConfig get success!!" + vodPlayerConfig);
                try {
                    VodPlayerConfigs config = VodPlayerConfigParser.parseVodPlayerConfig(vodPlayerConfig);
                    listener.onConfigParsed(vodPlayerConfig , config);
                } catch (Exception e) {
                    StreamLog.error(TAG, "ForVodplayerConfig get failed!!" + Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public Map<String, Object> getFactors() {
            return null;
        }

        public interface VodPlayerConfigListener{
            void onConfigParsed(String configStr, VodPlayerConfigs vodPlayerConfigs);
        }
    }
}
