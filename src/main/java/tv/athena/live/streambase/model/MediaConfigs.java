/*
 * Bundles codec settings: threshold lists for h264 and h265, an int enable flag for decoding each
 * codec, and a map of encoder settings per gear. Every field is final and set by the five-argument
 * constructor, and the four-argument one passes a new empty map. The threshold getters return
 * fresh arrays, while the map getter returns the stored map itself.
 */
package tv.athena.live.streambase.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频编解码配置
 *
 */
public class MediaConfigs {
    /**
     * h264 字符串
     */
    public static final String CODEC_H264 = "h264";
    /**
     * h265 字符串
     */
    public static final String CODEC_H265 = "h265";
    /**
     * h264参数
     */
    private final List<Integer> h264Thresholds;
    /**
     * h265参数
     */
    private final List<Integer> h265Thresholds;
    /**
     * 是不是开启h265解码
     */
    private final int h265DecodeEnable;

    /**
     * 是不是使能h264解码
     */
    private final int h264DecodeEnable;

    /**
     * 各个档位的编码参数
     */
    private final Map<Integer, Integer> gearEncoderConf;


    /**
     * 音视频参数
     *
     * @param h264Thresholds   h264参数
     * @param h265Thresholds   h265参数
     * @param h265DecodeEnable 是不是开启h265解码
     * @param h264DecodeEnable 是不是开启h264解码
     */
    public MediaConfigs(List<Integer> h264Thresholds,
                        List<Integer> h265Thresholds,
                        int h265DecodeEnable,
                        int h264DecodeEnable) {
        // Without gear settings an empty HashMap is used, so getGearEncoderConf returns an empty
        // map rather than null when this constructor is used.
        this(h264Thresholds, h265Thresholds, h265DecodeEnable, h264DecodeEnable, new HashMap<>());
    }

    /**
     * 音视频参数
     *
     * @param h264Thresholds   h264参数
     * @param h265Thresholds   h265参数
     * @param h265DecodeEnable 是不是开启h265解码
     * @param h264DecodeEnable 是不是开启h264解码
     * @param gearEncoderConf  各个档位的编码参数
     */
    public MediaConfigs(List<Integer> h264Thresholds,
                        List<Integer> h265Thresholds,
                        int h265DecodeEnable,
                        int h264DecodeEnable,
                        Map<Integer, Integer> gearEncoderConf) {
        // The lists and the map are kept by reference, not copied, so later changes made by the
        // caller show through the getters and toString.
        this.h264Thresholds = h264Thresholds;
        this.h265Thresholds = h265Thresholds;
        this.h265DecodeEnable = h265DecodeEnable;
        this.h264DecodeEnable = h264DecodeEnable;
        this.gearEncoderConf = gearEncoderConf;
    }

    /**
     * h265是不是支持解码的
     *
     * @return h265是不是支持解码
     */
    public int getH265DecodeEnable() {
        // The flag is an int rather than a boolean and is returned as given; this class puts no
        // range on it.
        return h265DecodeEnable;
    }

    /**
     * h264是不是支持解码的
     *
     * @return h264是不是支持解码
     */
    public int getH264DecodeEnable() {
        return h264DecodeEnable;
    }

    /**
     * 获取h264的参数
     *
     * @return h264参数
     */
    public Integer[] getH264Thresholds() {
        // Copies the list into a new array on each call, so writing to the array leaves the stored
        // list unchanged; a null list throws NullPointerException here.
        return h264Thresholds.toArray(new Integer[0]);
    }

    /**
     * 获取h265的参数
     *
     * @return h265参数
     */
    public Integer[] getH265Thresholds() {
        return h265Thresholds.toArray(new Integer[0]);
    }

    /**
     * 获取各个档位的参数
     *
     * @return 各个档位的编码参数
     */
    public Map<Integer, Integer> getGearEncoderConf() {
        return gearEncoderConf;
    }

    @Override
    public String toString() {
        return "YLKMediaConfigs{" +
                "h264Thresholds=" + h264Thresholds +
                ", h265Thresholds=" + h265Thresholds +
                ", h265DecodeEnable=" + h265DecodeEnable +
                ", h264DecodeEnable=" + h264DecodeEnable +
                ", gearEncoderConf=" + gearEncoderConf +
                '}';
    }
}
