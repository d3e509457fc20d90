package tv.athena.live.streambase.thunder;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.streambase.log.StreamLog;

/**
 * What the media engine needs to know of the signalling channel.
 */
public final class ThunderCompat {
    private static final String TAG = "ThunderCompat";

    private ThunderCompat() {
    }

    /**
     * The engine parameter naming the channel a room belongs to: {"sid": top, "subSid": sub},
     * the sub channel left out when there is none.
     */
    public static String makeSidJson(String topSid, String subSid) {
        JSONObject json = new JSONObject();
        try {
            json.put("sid", topSid);
            if (subSid != null && !subSid.isEmpty()) {
                json.put("subSid", subSid);
            }
        } catch (JSONException e) {
            StreamLog.error(TAG, "makeSidJson: " + e);
        }
        return json.toString();
    }
}
