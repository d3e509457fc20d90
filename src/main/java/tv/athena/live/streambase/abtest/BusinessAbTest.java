/*
 * Keeps string A/B test values in one process-wide map keyed by integer. Video quality is stored
 * under the ordinal of VideoQuality, which is 0, so setAbtest(0, v) and setVideoQuality(v) write
 * the same entry, and getVideoQuality reads that entry back.
 */
package tv.athena.live.streambase.abtest;

import com.yyproto.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.log.StreamLog;

public class BusinessAbTest {

    private static final String TAG = "BusinessAbTest";
    private Map<Integer, String> abTestMap = new HashMap<>();

    public enum AbTestKey {
        VideoQuality
    }

    private BusinessAbTest() {

    }

    public static BusinessAbTest getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final BusinessAbTest instance = new BusinessAbTest();
    }


    public void setAbtest(Integer abtestKey, String userLevel) {
        StreamLog.info(TAG, "setAbtest abtestKey : " + abtestKey + "," + userLevel);
        abTestMap.put(abtestKey, userLevel);
    }


    public String getVideoQuality() {
        String quality = abTestMap.get(AbTestKey.VideoQuality.ordinal());
        // When no usable value is stored for key 0, as judged by CollectionUtils.isNullOrEmpty,
        // callers get an empty string rather than null.
        return CollectionUtils.isNullOrEmpty(quality) ? "" : quality;
    }

    public void setVideoQuality(String userLevel) {
        abTestMap.put(AbTestKey.VideoQuality.ordinal(), userLevel);
    }

    /**
     * Returns the map itself, so a caller's changes affect every later lookup.
     */
    public Map<Integer, String> getAbTestMap() {
        return abTestMap;
    }

}
