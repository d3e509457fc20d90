/*
 * Reduces a stream list to at most one stream per video gear, using the per-gear preferred encode
 * from the media config. Streams are first grouped by gear and then by encode, keeping the highest
 * codeRate for each pair. Each gear then yields its configured encode if that is 100 or 101 and
 * present, else 101, else 100, else nothing. isMixStreamEnabled gates this path, and the config is
 * read fresh on every call.
 */
package tv.athena.live.streamaudience.abtest.gear;

import com.yyproto.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.log.StreamLog;

public class DescGearAbTest {

    private static final String TAG = "DescGearAbTest";

    private DescGearAbTest() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and the JVM makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DescGearAbTest INSTANCE = new DescGearAbTest();
    }

    public static DescGearAbTest getInstance() {
        return DescGearAbTest.SingletonHolder.INSTANCE;
    }

    /**
     * 按档位分组，每个档位保留一路首选编码的流
     */
    public List<StreamInfo> filterStreamInfo(List<StreamInfo> originStreamList) {
        StreamLog.infoFormatted(TAG, "filterStreamInfo begin====, origin streams: %s", originStreamList);

        List<StreamInfo> list = new ArrayList<>();
        // LinkedHashMap keeps gears in order of first appearance, so the result follows the
        // input's gear order. The inner maps are unordered because lookup there is by encode only.
        Map<Integer, Map<Integer, StreamInfo>> gearEncodeMap = new LinkedHashMap<>();
        Map<Integer, Integer> preferEncodeCfgMap = loadPreferEncodeMap();

        // originStreamList must be non-null. Null entries and streams lacking video or
        // videoGearInfo are skipped and never reach the result.
        for (StreamInfo originStream : originStreamList) {
            if (originStream == null) {
                continue;
            }

            // 1. 按gear/encode对stream分类
            VideoGearInfo gearInfo = originStream.video == null ? null : originStream.video.videoGearInfo;
            if (gearInfo != null) {
                Map<Integer, StreamInfo> encodeStreamMap = gearEncodeMap.get(gearInfo.gear);
                if (encodeStreamMap == null) {
                    encodeStreamMap = new HashMap<>();
                    gearEncodeMap.put(gearInfo.gear, encodeStreamMap);
                }

                // The first stream for a gear and encode pair meets null and is stored as is. For
                // example, rates 800 then 1200 for gear 2, encode 100 leave the 1200 stream.
                StreamInfo stream = encodeStreamMap.get(originStream.video.encode);
                stream = chooseHigherRate(originStream, stream);
                encodeStreamMap.put(originStream.video.encode, stream);
            }
        }

        // 2. 在gear分类的base上，按照业务配置的encode优先级取stream
        for (Integer gear : gearEncodeMap.keySet()) {
            // Null when the config has no entry for this gear, which sends the gear straight to
            // the fallback branch.
            Integer preferEncode = preferEncodeCfgMap.get(gear);

            Map<Integer, StreamInfo> encodeStreamMap = gearEncodeMap.get(gear);
            StreamInfo preferStream = null;
            // Only 100 or 101 count as a preference; any other configured value is ignored as if
            // unset.
            if (isPreferEncode(preferEncode)) {
                // 3.1 如果业务配置了首选编码，优先返回
                preferStream = encodeStreamMap.get(preferEncode);
                if (preferStream != null) {
                    StreamLog.infoFormatted(TAG, "filterStreamInfo 3.1，found prefer stream, gear: %s, preferEncode: %s, encodeStreamMap: %s",
                            describeGear(gear), describeEncode(preferEncode), encodeStreamMap);
                }
            }
            // Example: gear 3 prefers 100, but only 101 and 102 streams exist, so the 101 stream
            // is picked. If only 102 exists, fallbackPreferEncode becomes -1, used only in the
            // log, and the gear is dropped.
            if (preferStream == null && CollectionUtil.mapSize(encodeStreamMap) > 0) {
                // 3.2 若首选编码的stream没有找到，先返回h265编码的流
                preferStream = encodeStreamMap.get(101);
                int fallbackPreferEncode = 101;
                if (preferStream == null) {

                    preferStream = encodeStreamMap.get(100);
                    if (preferStream != null) {
                        fallbackPreferEncode = 100;
                    }
                }
                if (preferStream == null) {
                    fallbackPreferEncode = -1;
                }
                StreamLog.infoFormatted(TAG, "filterStreamInfo 3.2, prefer stream not found, h265 stream first, gear: %s, preferEncode: %s, fallbackEncode: %s, fallbackStream: %s, encodeStreamMap: %s",
                        describeGear(gear), describeEncode(preferEncode), describeEncode(fallbackPreferEncode), preferStream, encodeStreamMap);
            }
            if (preferStream != null) {
                list.add(preferStream);
            }
        }

        StreamLog.infoFormatted(TAG, "filterStreamInfo end======, filtered streams: %s", list);
        return list;
    }

    /**
     * s1 is the incoming stream and s2 the one already stored. A null or video-less side loses,
     * and on equal codeRate s2 is returned, so the earlier stream is kept.
     */
    private StreamInfo chooseHigherRate(StreamInfo s1, StreamInfo s2) {
        if (s1 == null || s1.video == null) {
            return s2;
        }
        if (s2 == null || s2.video == null) {
            return s1;
        }
        StreamLog.debug(TAG, "chooseHigherRate called with: s1 = [" + s1 + "], s2 = [" + s2 + "]");
        return s1.video.codeRate > s2.video.codeRate ? s1 : s2;
    }

    /**
     * True only when the first stream is marked isMix and the config has at least one gear entry.
     */
    public boolean isMixStreamEnabled(List<StreamInfo> originStreamList) {
        return isMixStream(originStreamList) && !CollectionUtil.isMapEmpty(loadPreferEncodeMap());
    }

    /**
     * 返回业务侧配置的：档位对应可以返回的encode类型，按gear分别来配置
     */
    public Map<Integer, Integer> getPreferEncodeMap() {
        return loadPreferEncodeMap();
    }

    private boolean isMixStream(List<StreamInfo> originStreamList) {
        int size = CollectionUtil.listSize(originStreamList);
        // Only the first element's isMix flag is checked; later streams are assumed to match.
        return size > 0 && originStreamList.get(0).video != null && originStreamList.get(0).video.isMix;
    }

    // 100 为 h264，101 为 h265
    private boolean isPreferEncode(Integer encode) {
        return encode != null && (encode == 100 || encode == 101);
    }

    private Map<Integer, Integer> loadPreferEncodeMap() {
        return LiveSdkContext.getInstance().getMediaConfig().getGearEncoderConf();
    }

    /**
     * Used only for log text. Gears 1 to 4 get a Chinese quality label before the number; other
     * gears print the number alone.
     */
    private String describeGear(Integer gear) {
        if (gear == null) {
            return "null";
        }
        switch (gear) {
            case 1:
                return "流畅" + gear;
            case 2:
                return "高清" + gear;
            case 3:
                return "超清" + gear;
            case 4:
                return "蓝光" + gear;
            default:
                return gear + "";
        }
    }

    /**
     * Also only for logs: 100 prints as "264:100", 101 as "265:101", and any other value is marked
     * invalid.
     */
    private String describeEncode(Integer encode) {
        if (encode == null) {
            return "null";
        }
        if (encode == 100) {
            return "264:" + encode;
        } else if (encode == 101) {
            return "265:" + encode;
        } else {
            return "无效值:" + encode;
        }
    }

}
