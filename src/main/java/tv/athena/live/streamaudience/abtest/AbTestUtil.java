/*
 * Builds the extend map of A/B test values: all business test entries plus two fixed keys, 5000
 * for the extend config value and 5001 for the IPv6 test value. Each call builds a new map and
 * logs it.
 */
package tv.athena.live.streamaudience.abtest;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.config.extend.ExtendConfig;
import tv.athena.live.streambase.log.StreamLog;

public class AbTestUtil {

    private static final String TAG = "AbTestUtil";

    public static Map<Integer, String> getAbTestExtendMap() {
        // Copying into a new HashMap keeps the puts below from touching BusinessAbTest's map. Keys
        // 5000 and 5001 overwrite any business entries with the same keys.
        Map<Integer, String> extendMap = new HashMap<>(BusinessAbTest.getInstance().getAbTestMap());
        extendMap.put(5000, ExtendConfig.getInstance().getExtendValue());
        // 5001 对应 IPv6 实验值
        extendMap.put(5001, getIpV6AbTestValue());
        StreamLog.infoFormatted(TAG, "getAbTestExtendMap called: %s", extendMap);
        return extendMap;
    }

    private static String getIpV6AbTestValue() {
        Integer intValue = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6);
        // A missing value becomes "-1"; a value of 1 becomes "1".
        String strValue = intValue != null ? intValue + "" : "-1";
        StreamLog.infoFormatted(TAG, "getIpV6AbTestValue called, intValue: %d, strValue: %s", intValue, strValue);
        return strValue;
    }
}
