/*
 * Holds integer A/B test values keyed by the enum's own constants and logs every write and read.
 * The map is an instance field, so each constant has its own map, and a value written through
 * INSTANCE is seen only by reads through INSTANCE. The two setters that take a map only log their
 * input.
 */
package tv.athena.live.streambase.abtest;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.log.StreamLog;

/**
 * desc   : YLK 新的abtest设置实现单例
 */
public enum YLKAbTest {

    INSTANCE,
    IPV6,
    SIGNAL_IPV6;

    private static final String TAG = "YLKAbTest";
    private Map<YLKAbTest, Integer> mAbTestIntegerMap = new HashMap<>();

    public void setAbTest(YLKAbTest abTest, int value) {
        mAbTestIntegerMap.put(abTest, value);
        StreamLog.info(TAG, "setAbTest called with: abTest = [" + abTest + "], value = [" + value + "], map: " + mAbTestIntegerMap);
    }

    /**
     * Returns null for a key that was never set, so callers that unbox to int must check first.
     */
    public Integer getAbTestValue(YLKAbTest abTest) {
        Integer value = mAbTestIntegerMap.get(abTest);
        StreamLog.infoFormatted(TAG, "getAbTestValue, value: %s, map: %s",value, mAbTestIntegerMap);
        return value;
    }

    public void setTransStrAbTest(Map<Integer, String> intStrConfig) {
        StreamLog.info(TAG, "setTransStrAbTest called with: intStrConfig = " + intStrConfig);
    }

    public void setTransIntAbTest(Map<Integer, Integer> intIntConfig) {
        StreamLog.info(TAG, "setTransIntAbTest called with: intIntConfig = " + intIntConfig);
    }
}
