/*
 * Maps video quality levels to bitrate ranges and picks stream configs that fit a level. Each
 * constant's getCodeRateRange first calls setupCodeRateRange, which stores a range and codec type
 * on that constant, and then returns the stored range. This makes the range and getCodecType
 * reflect the codec of the most recent call. The static helpers scan the constants in declaration
 * order, from NONE up to BLUE_RAY, or a given set, to classify a bitrate or to find the best
 * config at or under a level.
 */
package com.yy.live.module.video;

import com.yy.live.module.video.config.ConfigInfo;
import com.garvato.core.media.VideoCodecType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * 分辨率
 */
public enum Resolution {

    /**
     * 无分辨率
     */
    NONE {
        @Override
        public CodeRateRange getCodeRateRange(VideoCodecType videoCodecType) {
            // (0,0] contains no value, so NONE never matches any bitrate, including 0.
            setupCodeRateRange(videoCodecType, H264_CODE_RATE_0, H264_CODE_RATE_0, H265_CODE_RATE_0, H265_CODE_RATE_0);
            return super.getCodeRateRange(videoCodecType);
        }

    },

    /**
     * 基本
     */
    LOW {
        @Override
        public CodeRateRange getCodeRateRange(VideoCodecType videoCodecType) {
            setupCodeRateRange(videoCodecType, H264_CODE_RATE_0, H264_CODE_RATE_MEDIUM, H265_CODE_RATE_0, H265_CODE_RATE_MEDIUM);
            return super.getCodeRateRange(videoCodecType);
        }
    },


    /**
     * 流畅
     */
    MEDIUM {
        @Override
        public CodeRateRange getCodeRateRange(VideoCodecType videoCodecType) {
            setupCodeRateRange(videoCodecType, H264_CODE_RATE_MEDIUM, H264_CODE_RATE_HIGH, H265_CODE_RATE_MEDIUM, H265_CODE_RATE_HIGH);
            return super.getCodeRateRange(videoCodecType);
        }
    },

    /**
     * 高清
     */
    HIGH {
        @Override
        public CodeRateRange getCodeRateRange(VideoCodecType videoCodecType) {
            setupCodeRateRange(videoCodecType, H264_CODE_RATE_HIGH, H264_CODE_RATE_SUPER, H265_CODE_RATE_HIGH, H265_CODE_RATE_SUPER);
            return super.getCodeRateRange(videoCodecType);
        }
    },

    /**
     * 蓝光
     */
    BLUE_RAY {
        @Override
        public CodeRateRange getCodeRateRange(VideoCodecType videoCodecType) {
            // The upper bound is Integer.MAX_VALUE, so any rate above the SUPER threshold falls
            // here.
            setupCodeRateRange(videoCodecType, H264_CODE_RATE_SUPER, Integer.MAX_VALUE, H265_CODE_RATE_SUPER, Integer.MAX_VALUE);
            return super.getCodeRateRange(videoCodecType);
        }
    };


    /**
     * These are public and non-final, so changing them shifts every range from the next
     * getCodeRateRange call on.
     */
    public static int H264_CODE_RATE_0 = 0;
    public static int H264_CODE_RATE_MEDIUM = 800;
    public static int H264_CODE_RATE_HIGH = 1500;
    public static int H264_CODE_RATE_SUPER = 4000;


    public static int H265_CODE_RATE_0 = 0;
    public static int H265_CODE_RATE_MEDIUM = 600;
    public static int H265_CODE_RATE_HIGH = 1200;
    public static int H265_CODE_RATE_SUPER = 2500;


    /**
     * This is rebuilt on every getCodeRateRange call and stays null until the first call.
     */
    private CodeRateRange codeRateRange;
    /**
     * This holds H265 until the first getCodeRateRange call, and after that holds the codec of the
     * last call.
     */
    private VideoCodecType codecType = VideoCodecType.HARD_CODEC_H265;

    public CodeRateRange getCodeRateRange(VideoCodecType videoCodecType) {
        return codeRateRange;

    }

    public VideoCodecType getCodecType() {
        return codecType;
    }

    /**
     * 设置分辨率对应的码率范围
     * 码率范围是一个左开右闭区间
     *
     * @param codecType 设置分辨率的编解码类型
     */
    protected void setupCodeRateRange(VideoCodecType codecType, int begin264Offset, int end264Offset, int begin265Offset, int end265Offset) {
        this.codecType = codecType;
        switch (this.codecType) {
            case SOFT_CODEC_X264:
            case HARD_CODEC_H264:
                codeRateRange = new CodeRateRange(begin264Offset, end264Offset);
                break;
            case SOFT_CODEC_X265:
            case HARD_CODEC_H265:
                codeRateRange = new CodeRateRange(begin265Offset, end265Offset);
                break;
            default:
                codeRateRange = new CodeRateRange(begin264Offset, end264Offset);
                break;
        }
    }


    /**
     * Keeps the matching config with the highest compareQuality. On a tie, the earlier config
     * stays. Returns null for a null collection or when nothing matches. For example, MEDIUM with
     * an H264 config at 1500 matches, because (800,1500] includes 1500.
     */
    public ConfigInfo pickupBestConfig(Collection<ConfigInfo> configInfos) {
        ConfigInfo bestConfig = null;
        if (configInfos != null) {
            for (ConfigInfo config : configInfos) {
                final Resolution.CodeRateRange codeRateRange;
                // 编码类型 2 为 H265，其余按 H264 处理
                if (config.codecType == 2) {
                    codeRateRange = getCodeRateRange(VideoCodecType.HARD_CODEC_H265);
                } else {
                    codeRateRange = getCodeRateRange(VideoCodecType.HARD_CODEC_H264);
                }

                if (codeRateRange.contains(config.codeRate)) {
                    if (bestConfig == null || config.compareQuality(bestConfig) > 0) {
                        bestConfig = config;
                    }
                }
            }
        }
        return bestConfig;
    }


    public static ConfigInfo getBestConfigInfoBelowLevel(Resolution currentResolution, Collection<ConfigInfo> configInfos) {
        ConfigInfo configInfo = null;
        if (configInfos != null) {
            int currentIndex = currentResolution.ordinal();
            Resolution[] resolutions = Resolution.values();
            // The loop stops at index 1, so it tries the current level first and never tries NONE.
            // For example, HIGH (ordinal 3) tries HIGH, MEDIUM and LOW. For NONE the loop never
            // runs and the result is null.
            for (int i = currentIndex; i > 0; i--) {
                Resolution lowerResolution = resolutions[i];
                if ((configInfo = lowerResolution.pickupBestConfig(configInfos)) != null) {
                    break;
                }
            }
        }
        return configInfo;
    }

    /**
     * 根据码率返回分辨率等级
     *
     * @param codeRate 码率
     * @return 码率所在的质量范围
     */
    public static Resolution getResolutionFromCodeRate(VideoCodecType codecType, int codeRate) {
        Resolution[] resolutions = Resolution.values();
        // The ranges do not overlap, so at most one level matches. For H264, 800 gives LOW, 801
        // gives MEDIUM, and 0 or a negative rate falls through to LOW.
        for (Resolution resolution : resolutions) {
            if (resolution.getCodeRateRange(codecType).contains(codeRate)) {
                return resolution;
            }
        }
        return Resolution.LOW;
    }


    /**
     * @param codeRate    码率
     * @param codecType   编解码类型
     * @param sliceLevels 码率所在范围列表
     * @return 分辨率等级
     */
    public static Resolution getVideoRateLevelFromCodeRate(VideoCodecType codecType, int codeRate, Set<Resolution> sliceLevels) {
        // Only levels in the set are checked, in the set's iteration order. LOW is returned on no
        // match even if the set does not contain it.
        Iterator<Resolution> iterator = sliceLevels.iterator();
        while (iterator.hasNext()) {
            Resolution level = iterator.next();
            if (level.getCodeRateRange(codecType).contains(codeRate))
                return level;
        }
        return Resolution.LOW;
    }


    /**
     * 根据videoCodeType返回编解码类型
     */
    public static VideoCodecType getCodeType(int videoCodeType) {
        // This uses the same rule as pickupBestConfig: 2 means H265 and every other value means
        // H264.
        if (videoCodeType == 2) {
            return VideoCodecType.HARD_CODEC_H265;
        }
        return VideoCodecType.HARD_CODEC_H264;
    }


    /**
     * This is an inner class, so each instance belongs to an enum constant.
     */
    public class CodeRateRange {
        private int min, max;

        public CodeRateRange(int min, int max){
            this.min = min;
            this.max = max;
        }

        /**
         * 判断码率范围是否包含目标码率
         *
         * @param target 目标码率
         * @return true包含，否则不包含
         */
        public boolean contains(int target) {
            // The lower bound is exclusive and the upper bound inclusive. When min equals max,
            // nothing is contained.
            return (target > min && target <= max);
        }
    }
}
