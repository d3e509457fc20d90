/*
 * Orders four video quality levels by a weight table, from 1 for Standard to 4 for BlueRay, and
 * maps each level to a Chinese display label. weight and lowerQuality read the weight map, and
 * description reads the label map.
 */
package tv.athena.live.streambase.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频清晰度定义
 *
 */
public enum VideoQuality {
    /**
     * 1 Standard
     */
    Standard,
    /**
     * 2  HD
     */
    HD,
    /**
     * 3 Super
     */
    Super,
    /**
     * 4 BlueRay
     */
    BlueRay;

    private static final Map<VideoQuality, Integer> weights = new HashMap<VideoQuality, Integer>() {
        {
            put(Standard, 1);
            put(HD, 2);
            put(Super, 3);
            put(BlueRay, 4);
        }
    };

    /**
     * 清晰度的权重.
     *
     * @param videoQuality 清晰度
     * @return 对应的权重
     */
    public static int weight(VideoQuality videoQuality) {
        // Unboxes the map value, so a null quality throws NullPointerException.
        return weights.get(videoQuality);
    }

    /**
     * 获取两个里面的清晰度低的
     *
     * @param videoQuality1 清晰度
     * @param videoQuality2 清晰度
     * @return 低清晰度
     */
    public static VideoQuality lowerQuality(VideoQuality videoQuality1, VideoQuality videoQuality2) {
        // On a tie the first argument is returned, e.g. lowerQuality(HD, HD) gives videoQuality1;
        // lowerQuality(Super, HD) compares 3 > 2 and gives HD.
        return weights.get(videoQuality1) > weights.get(videoQuality2) ? videoQuality2 : videoQuality1;
    }

    private static Map<VideoQuality, String> descriptions = new HashMap<VideoQuality, String>() {
        {
            put(Standard, "标清");
            put(HD, "高清");
            put(Super, "超清");
            put(BlueRay, "蓝光");
        }
    };

    /**
     * 清晰度描述.
     *
     * @param videoQuality 清晰度
     * @return 对应的描述
     */
    public static String description(VideoQuality videoQuality) {
        return descriptions.get(videoQuality);
    }
}
