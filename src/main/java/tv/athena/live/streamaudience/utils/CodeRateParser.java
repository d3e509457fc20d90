package tv.athena.live.streamaudience.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads code-rate settings: the level thresholds of a codec ("levels": [..] in the viewer config's
 * codeRateLevelDefinition) and whether a stream's json has the keys its parser needs.
 */
public class CodeRateParser {

    /**
     * The thresholds in ascending order; an empty list for a null definition or one without a
     * "levels" array. Entries that are not numbers are skipped.
     */
    public static List<Integer> parseLevels(JSONObject define) {
        if (define == null) {
            return Collections.emptyList();
        }
        JSONArray levels = define.optJSONArray("levels");
        if (levels == null) {
            return Collections.emptyList();
        }
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < levels.length(); i++) {
            Object value = levels.opt(i);
            if (value instanceof Number) {
                result.add(((Number) value).intValue());
            }
        }
        Collections.sort(result);
        return result;
    }

    /** Whether element is a json object holding every one of keys (with a non-null value). */
    public static boolean hasRequiredKeys(JsonElement element, String[] keys) {
        if (element == null || !element.isJsonObject()) {
            return false;
        }
        JsonObject object = element.getAsJsonObject();
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return false;
            }
        }
        return true;
    }
}
