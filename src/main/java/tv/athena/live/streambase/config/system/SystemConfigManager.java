/*
 * Process-wide store of system parameters: the new-system cid rule, heartbeat intervals, report
 * URL, and the CDN and stream-query settings. fetchConfig either installs built-in defaults at
 * once or sends a stream-config request for the sysparam key. SystemParamsHandler parses that
 * reply into the parameter objects, and a reply with an empty config falls back to the defaults.
 * Both paths end in onInitSysParams, which replaces all five values together and then notifies the
 * registered UpdateCallback. The CDN and query settings start with the default values, while the
 * cid rule and the heartbeat stay null until a first fetch completes.
 */
package tv.athena.live.streambase.config.system;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import proto.stream.config.ConfigProto;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.services.ProtoLaunchCallback;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.option.TimeoutOption;

public enum SystemConfigManager {

    INSTANCE;

    private static final String TAG = "SystemConfigManager";

    private NewSystemSupports newSystem;

    private HeartbeatInterval heartbeatSec;

    /**
     * Only one listener is held; a later setUpdateCallBack replaces the earlier one.
     */
    private UpdateCallback updateCallBack;

    private String hiidoReport;

    /**
     * Seeded with the same values that fetchSystemDefault installs, so getCdnConfig has a value
     * before any fetch.
     */
    private CdnConfig cdnConfig = new CdnConfig(30, 2, 800, 2, 2, 800, 4);

    private StreamQueryConfig streamQueryConfig = new StreamQueryConfig(2, 800, 3);

    public void setUpdateCallBack(UpdateCallback updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    /**
     * All fields are assigned before the callback fires, so onUpdate sees the complete new set.
     */
    private void onInitSysParams(
            NewSystemSupports newSystemSupports,
            HeartbeatInterval heartBeatTimeSec,
            String hiidoReportURL,
            CdnConfig cdnConfig,
            StreamQueryConfig streamQueryConfig) {
        StreamLog.infoFormatted(TAG, "onInitSysParams: hiidoReportURL:%s, cdnConfig:%s, streamQueryConfig:%s",hiidoReportURL,cdnConfig,streamQueryConfig);
        newSystem = newSystemSupports;
        heartbeatSec = heartBeatTimeSec;
        hiidoReport = hiidoReportURL;
        this.cdnConfig = cdnConfig;
        this.streamQueryConfig = streamQueryConfig;

        if (updateCallBack != null) {
            updateCallBack.onUpdate();
        }
    }

    /**
     * true installs the defaults synchronously; false starts a network fetch whose result arrives
     * later through onInitSysParams.
     */
    public void fetchConfig(boolean onOrOff) {
        if (onOrOff) {
            fetchSystemDefault();
        } else {
            fetchSystemFromNet();
        }
    }

    /**
     * Returns null until a fetch has completed.
     */
    public HeartbeatInterval heartbeatIntervalSec() {
        return heartbeatSec;
    }

    /**
     * An empty stored URL is replaced on each call by a default chosen from LiveSdkContext's ping
     * flag, and that default is not stored. This includes the empty string the handler stores when
     * hiido_report is absent.
     */
    public String getHiidoReport() {
        if (TextUtils.isEmpty(hiidoReport)) {
            String hiidoURL = "";
            if(LiveSdkContext.getInstance().isPingEnabled()){
                hiidoURL = "http://mlog.analytics.example";
            }else {
                hiidoURL = "http://hlog.analytics.example";
            }
            StreamLog.info(TAG, "hiidoReport is null, use default url. hiidoURL=" + hiidoURL);
            return hiidoURL;
        }
        return hiidoReport;
    }

    /**
     * Stays non-null as long as onInitSysParams receives non-null values, which both paths here
     * pass.
     */
    @NonNull
    public StreamQueryConfig getStreamQueryConfig() {
        return streamQueryConfig;
    }

    @NonNull
    public CdnConfig getCdnConfig() {
        return cdnConfig;
    }


    /**
     * Builds an empty blacklist, so every channel is allowed, heartbeats of 5 s for video and 30 s
     * for audio-only, and the same CDN and query defaults as the field initialisers. Passing
     * getHiidoReport() stores the current URL, or the ping-dependent default when the stored URL
     * is empty.
     */
    private void fetchSystemDefault() {
        NewSystemSupports newSystemSupports = new NewSystemSupports(
                NewSystemSupports.Mode.BlackList,
                Collections.emptyList());
        HeartbeatInterval heartBeatTimeSec = new HeartbeatInterval(5, 30);
        CdnConfig cdnConfig = new CdnConfig(30, 2, 800, 2, 2, 800, 4);
        StreamQueryConfig streamQueryConfig = new StreamQueryConfig(2, 800, 3);
        onInitSysParams(newSystemSupports,
                heartBeatTimeSec,
                getHiidoReport(),
                cdnConfig,
                streamQueryConfig);
    }

    /**
     * Requests sysparam on channel "0" through Service with a timeout of Integer.MAX_VALUE. A
     * reply with an empty config map calls fetchSystemDefault, while a reply the handler rejects
     * leaves the previous values in place.
     */
    private void fetchSystemFromNet() {
        SystemParamsHandler handler = new SystemParamsHandler(new SystemParamsHandler.ResultListener() {
            @Override
            public void onResult(
                    NewSystemSupports newSystemSupports,
                    HeartbeatInterval heartBeatTimeSec,
                    String hiidoReportURL,
                    CdnConfig cdnConfig,
                    StreamQueryConfig streamQueryConfig
            ) {
                StreamLog.info(TAG, "didGetSystemParams: NewSystemSupports: " + newSystemSupports);
                onInitSysParams(newSystemSupports, heartBeatTimeSec, hiidoReportURL, cdnConfig, streamQueryConfig);
                // Logs the heartbeat that onInitSysParams has just installed.
                StreamLog.info(TAG, heartbeatIntervalSec().toString());
            }
        });
        Service.getInstance().launchWithPolicy(
                new MediaMetaOperation(
                        new Channel2("0"),
                        handler,
                        new MediaMetaOperation.FailureCallback() {
                            @Override
                            public void onFailure() {
                                StreamLog.error(TAG, "didFailGettingMediaMeta - ForSystemParams");
                                fetchSystemDefault();
                            }
                        }),
                new ProtoLaunchCallback<ConfigProto.GetStreamConfigRequest>() {
                    @Override
                    public Class<ConfigProto.GetStreamConfigRequest> getMessageClass() {
                        return ConfigProto.GetStreamConfigRequest.class;
                    }
                },
                new TimeoutOption(Integer.MAX_VALUE));
    }

    /**
     * Turns the sysparam JSON string into the five parameter objects and hands them to the
     * ResultListener. Each optional numeric key that is absent falls back to the value
     * fetchSystemDefault uses.
     */
    public static class SystemParamsHandler implements MediaMetaOperation.MediaMetaCallback {

        private final ResultListener resultListener;

        /**
         * Receives all five values at once from onResponse.
         */
        public interface ResultListener {
            void onResult(
                    NewSystemSupports newSystemSupports,
                    HeartbeatInterval heartBeatTimeSec,
                    String hiidoReportURL,
                    CdnConfig cdnConfig,
                    StreamQueryConfig streamQueryConfig
            );
        }

        public SystemParamsHandler(ResultListener resultListener) {
            this.resultListener = resultListener;
        }

        @Override
        public String[] getRequestKeys() {
            return new String[]{
                    "sysparam",
            };
        }

        @Override
        public void onResponse(Map<String, String> config) {
            JsonParser parser = new JsonParser();
            // The value stored under sysparam is itself a JSON object whose sysparam member holds
            // the parameters.
            String info = config.get(getRequestKeys()[0]);
            StreamLog.info(TAG, "OpGetMediaMeta ForSystemParams response:" + info);
            JsonElement systemParams = parser.parse(info).getAsJsonObject().get("sysparam");
            // Without that member the method returns without calling the listener, so neither an
            // update nor a default fallback happens.
            if (systemParams == null) {
                StreamLog.error(TAG, "ForSystemParams  element == null");
                return;
            }

            JsonObject systemParamsJson = systemParams.getAsJsonObject();
            final JsonArray jsonArray;
            NewSystemSupports.Mode mode;
            // newmodel is required: 0 selects WhiteList with whitecids, any other number selects
            // BlackList with blackcids, and the chosen array must be present.
            if (systemParamsJson.get("newmodel").getAsInt() == 0) {
                mode = NewSystemSupports.Mode.WhiteList;
                jsonArray = systemParamsJson.get("whitecids").getAsJsonArray();
            } else {
                mode = NewSystemSupports.Mode.BlackList;
                jsonArray = systemParamsJson.get("blackcids").getAsJsonArray();
            }

            HeartbeatInterval heartbeatIntervalSec;
            // only_audio_heartbeat_time is read whenever video_heartbeat_time exists, so the two
            // keys must be sent together.
            if (systemParamsJson.has("video_heartbeat_time")) {
                long videoHeartBeatInterval = systemParamsJson.get("video_heartbeat_time").getAsLong();
                long audioHeartBeatInterval = systemParamsJson.get("only_audio_heartbeat_time").getAsLong();
                heartbeatIntervalSec = new HeartbeatInterval(videoHeartBeatInterval, audioHeartBeatInterval);
            } else {
                heartbeatIntervalSec = new HeartbeatInterval(5, 30);
            }

            // Stays empty when the key is absent, and getHiidoReport then supplies the default.
            String hiidoReportURL = "";
            if (systemParamsJson.has("hiido_report")) {
                hiidoReportURL = systemParamsJson.get("hiido_report").getAsString();
            }

            int cdn_play_report_time = 30;
            if (systemParamsJson.has("cdn_play_report_time")) {
                cdn_play_report_time = systemParamsJson.get("cdn_play_report_time").getAsInt();
            }

            int line_addr_query_total_try = 2;
            if (systemParamsJson.has("line_addr_query_total_try")) {
                line_addr_query_total_try = systemParamsJson.get("line_addr_query_total_try").getAsInt();
            }

            // Timeouts default to 2 and random extras to 800 ms, matching their positions in the
            // default CdnConfig(30, 2, 800, 2, 2, 800, 4).
            int line_addr_query_timeout = 2;
            if (systemParamsJson.has("line_addr_query_timeout")) {
                line_addr_query_timeout = systemParamsJson.get("line_addr_query_timeout").getAsInt();
            }

            int line_addr_query_timeout_random_ms = 800;
            if (systemParamsJson.has("line_addr_query_timeout_random_ms")) {
                line_addr_query_timeout_random_ms = systemParamsJson.get("line_addr_query_timeout_random_ms").getAsInt();
            }

            int audio_line_addr_query_timeout = 2;
            if (systemParamsJson.has("audio_line_addr_query_timeout")) {
                audio_line_addr_query_timeout = systemParamsJson.get("audio_line_addr_query_timeout").getAsInt();
            }

            int audio_line_addr_query_timeout_random_ms = 800;
            if (systemParamsJson.has("audio_line_addr_query_timeout_random_ms")) {
                audio_line_addr_query_timeout_random_ms = systemParamsJson.get("audio_line_addr_query_timeout_random_ms").getAsInt();
            }

            int audio_line_addr_query_total_try = 4;
            if (systemParamsJson.has("audio_line_addr_query_total_try")) {
                audio_line_addr_query_total_try = systemParamsJson.get("audio_line_addr_query_total_try").getAsInt();
            }

            int stream_infos_query_timeout = 2;
            if (systemParamsJson.has("stream_infos_query_timeout")) {
                stream_infos_query_timeout = systemParamsJson.get("stream_infos_query_timeout").getAsInt();
            }

            int stream_infos_query_timeout_random_ms = 800;
            if (systemParamsJson.has("stream_infos_query_timeout_random_ms")) {
                stream_infos_query_timeout_random_ms = systemParamsJson.get("stream_infos_query_timeout_random_ms").getAsInt();
            }

            int stream_infos_query_total_try = 3;
            if (systemParamsJson.has("stream_infos_query_total_try")) {
                stream_infos_query_total_try = systemParamsJson.get("stream_infos_query_total_try").getAsInt();
            }

            // Array elements are converted to Long, so an element that isn't a number makes Gson
            // throw here.
            List<Long> cids = new Gson().fromJson(jsonArray, new TypeToken<List<Long>>() {
            }.getType());

            // Arguments are ordered as report time, then timeout, random ms and total tries for
            // video lines, then the same three for audio lines; with no keys present this gives
            // (30, 2, 800, 2, 2, 800, 4).
            CdnConfig cdnConfig = new CdnConfig(cdn_play_report_time,
                    line_addr_query_timeout,
                    line_addr_query_timeout_random_ms,
                    line_addr_query_total_try,
                    audio_line_addr_query_timeout,
                    audio_line_addr_query_timeout_random_ms,
                    audio_line_addr_query_total_try);

            // The order is timeout, random ms, then total tries, so absent keys give (2, 800, 3).
            StreamQueryConfig streamQueryConfig = new StreamQueryConfig(
                    stream_infos_query_timeout,
                    stream_infos_query_timeout_random_ms,
                    stream_infos_query_total_try
            );

            resultListener.onResult(new NewSystemSupports(mode, cids), heartbeatIntervalSec, hiidoReportURL, cdnConfig, streamQueryConfig);
        }

        @Override
        public Map<String, Object> getFactors() {
            return null;
        }
    }

    /**
     * Notified after each complete replacement of the parameters.
     */
    public interface UpdateCallback {
        void onUpdate();
    }
}
