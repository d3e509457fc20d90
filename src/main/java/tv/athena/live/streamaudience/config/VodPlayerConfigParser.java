/*
 * Converts a VOD player config JSON string into VodPlayerConfigs. Three optional sections are
 * read: quic for a boolean, player_env for the jitter buffer plus VNVR report settings, and
 * hosts_prefetch for a host list. A missing section leaves its default. Inside a present section
 * some fields are required, so a malformed document throws to the caller instead of yielding a
 * partial result.
 */
package tv.athena.live.streamaudience.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.model.VodPlayerConfigs;

public class VodPlayerConfigParser {
    private static final String TAG = "VodPlayerConfigParser";

    public static VodPlayerConfigs parseVodPlayerConfig(String vodplayerConfig) throws Exception {
        JSONObject cfgJson = new JSONObject(vodplayerConfig);
        JSONObject playerEnvJson = cfgJson.optJSONObject("player_env");
        JSONObject quicJson = cfgJson.optJSONObject("quic");
        JSONObject cdnJson = cfgJson.optJSONObject("hosts_prefetch");


        // Defaults are built first so each section can overwrite only its own value. preIpList
        // stays empty, never null, without hosts_prefetch.
        VodPlayerConfigs.PlayerEnv playerEnv = VodPlayerConfigs.PlayerEnv.Companion.createDefault();
        List<String> preIpList = new ArrayList<>();

        boolean isQuic = false;
        VodPlayerConfigs.VnvrConfig vnvrConfig = VodPlayerConfigs.VnvrConfig.Companion.createDefault();

        if (quicJson != null) {
            // getBoolean throws if quic exists without isQuic. It also accepts the strings "true"
            // and "false".
            isQuic = quicJson.getBoolean("isQuic");
            StreamLog.debug(TAG, "isQuic parse " + isQuic);
        }

        if (playerEnvJson != null) {
            //最小jitterBuffer值
            int minJitterBuffer = playerEnvJson.getInt("live_min_jitter_buffer");
            playerEnv = new VodPlayerConfigs.PlayerEnv(minJitterBuffer);

            // VNVR settings come only from player_env, so without that section they stay at the
            // VnvrConfig default. Within it each field is optional, falling back to "vnvr=1", 1000
            // and 0.
            String reportOption = playerEnvJson.optString("log_report_code", "vnvr=1");
            int reportRandom = playerEnvJson.optInt("log_report_random", 1000);
            int reportThreshold = playerEnvJson.optInt("log_report_threshold", 0);
            vnvrConfig = new VodPlayerConfigs.VnvrConfig(reportOption, reportRandom, reportThreshold);
        }

        if (cdnJson != null) {
            // getJSONArray throws if hosts_prefetch lacks hosts. getString also throws on a
            // non-string element.
            JSONArray cdnArray = cdnJson.getJSONArray("hosts");
            for (int i = 0; i < cdnArray.length(); i++) {
                preIpList.add(cdnArray.getString(i));
            }
        }

        StreamLog.debug(TAG,"isQuic=" + isQuic);
        VodPlayerConfigs configs = new VodPlayerConfigs(isQuic, playerEnv, vnvrConfig, preIpList);
        StreamLog.infoFormatted(TAG, "parse vodplayer config to VodPayerConfigs, vodplayerConfig: %s, result: %s, vnvrConfig:%s", vodplayerConfig, configs, vnvrConfig);
        return configs;
    }
}
