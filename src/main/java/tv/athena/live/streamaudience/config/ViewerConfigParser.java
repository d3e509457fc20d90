/*
 * Turns a viewer config JSON string into a MediaConfigs value. It reads four optional top-level
 * objects: per-codec code-rate level definitions passed to CodeRateParser, a gear-to-encoder map,
 * and two decode-support objects. Each falls back to a default when absent. Malformed JSON makes
 * the JSONObject constructor throw, and the exception propagates to the caller.
 */
package tv.athena.live.streamaudience.config;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.athena.live.streamaudience.utils.CodeRateParser;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.device.CidUtil;
import tv.athena.live.streambase.model.MediaConfigs;

public class ViewerConfigParser {
    private static final String TAG = "ViewerConfigParser";

    public static MediaConfigs parseViewerConfig(String viewerConfig) throws Exception {
        JSONObject cfgJson = new JSONObject(viewerConfig);
        JSONObject codeRateLevelDefinitionJson = cfgJson.optJSONObject("codeRateLevelDefinition");

        JSONObject h265DecodeSupportJson = cfgJson.optJSONObject("h265DecodeSupport");
        JSONObject gearEncoderConfJson = cfgJson.optJSONObject("gearEncoderConf");
        JSONObject h264DecodeSupportJson = cfgJson.optJSONObject("h264DecodeSupport");

        // Empty lists remain when codeRateLevelDefinition is missing. If it is present but lacks
        // h264 or h265, CodeRateParser receives null for that codec.
        List<Integer> h264LevelTh = Collections.emptyList();
        List<Integer> h265LevelTh = Collections.emptyList();
        if (codeRateLevelDefinitionJson != null) {
            JSONObject h264defineJson = codeRateLevelDefinitionJson.optJSONObject("h264");
            JSONObject h265defineJson = codeRateLevelDefinitionJson.optJSONObject("h265");
            h264LevelTh = CodeRateParser.parseLevels(h264defineJson);
            h265LevelTh = CodeRateParser.parseLevels(h265defineJson);
        }
        // LinkedHashMap keeps entries in the order keys() yields them. If several keys convert to
        // the same integer, put keeps only the last value.
        Map<Integer, Integer> gearEncoderConf = new LinkedHashMap<>();
        if (gearEncoderConfJson != null) {
            Iterator<String> keys = gearEncoderConfJson.keys();
            while (keys.hasNext()) {
                String levelKey = keys.next();
                Object levelValue = gearEncoderConfJson.get(levelKey);
                // String.valueOf lets both numeric and string JSON values reach toInt, so 3 and
                // "3" give the same text. -1 is the fallback passed for both key and value.
                gearEncoderConf.put(CidUtil.toInt(levelKey, -1), CidUtil.toInt(String.valueOf(levelValue), -1));
            }
        }
        // The value is read from a nested field of the same name, e.g.
        // {"h265DecodeSupport":{"h265DecodeSupport":1}}. Defaults differ per codec: an empty {}
        // document yields 0 for h265 and 1 for h264.
        int h265DecodeSupport = h265DecodeSupportJson != null ? h265DecodeSupportJson.optInt("h265DecodeSupport", 0) : 0;
        int h264DecodeSupport = h264DecodeSupportJson != null ? h264DecodeSupportJson.optInt("h264DecodeSupport", 1) : 1;
        MediaConfigs configs = new MediaConfigs(h264LevelTh, h265LevelTh, h265DecodeSupport, h264DecodeSupport, gearEncoderConf);
        StreamLog.infoFormatted(TAG, "parse viewer config to YLKMediaConfigs, viewerConfig: %s, result: %s", viewerConfig, configs);
        return configs;
    }
}
