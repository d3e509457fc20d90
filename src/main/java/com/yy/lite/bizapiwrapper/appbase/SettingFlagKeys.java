/*
 * Names the keys under which settings are stored, adding to the base key set inherited from
 * SettingFlagBaseKeys. Every member is a compile-time String constant, so no instance state
 * exists. Top-level keys cover user-facing switches. The nested EnvSettingsKeys groups keys for
 * environment and test settings such as encoding, camera recording, upload retries and server
 * switches. Most values repeat their constant name, but several use shorter lower-case or
 * pre_-prefixed text, so the stored key must be read from the value, not the name.
 */
package com.yy.lite.bizapiwrapper.appbase;

import com.yy.base.utils.SettingFlagBaseKeys;

/**
 * 获取Setting中存储的key值,注意：禁止在此类中添加key值，统一在外围添加常量值进行拼接
 * 例如：环境设置key值
 **/
public class SettingFlagKeys extends SettingFlagBaseKeys {

    /**
     * The value text equals the constant name; lookups match on this exact string, so renaming
     * only the constant leaves the stored key unchanged.
     */
    public static final String IS_OPENED_PERSONAL_RECOMMEND = "IS_OPENED_PERSONAL_RECOMMEND";
    public static final String SETTING_LIVE_VOICE_BACKGROUND = "SETTING_LIVE_VOICE_BACKGROUND";
    /**
     * Unlike the two keys above, this and the next two store under short lower-case text that
     * differs from the constant name.
     */
    public static final String KEY_LIVEWINDOW_DELAY_OPEN = "livewindowdelay";// 是否延迟打开主小窗
    public static final String KEY_LIVEWINDOW_ANI = "livewindowani";//是否打开主小窗动画
    public static final String KEY_ACT_LOW_PHONE_SWTICH = "lowphoneact";//双月双周的活动开关
    /**
     * 环境设置相关的key值
     */
    public static final String SVC_TYPE_DEV_SAVE = "svc_type_dev_save";

    /**
     * Static nested holder, so its keys are reached as SettingFlagKeys.EnvSettingsKeys members
     * without any enclosing instance; it declares constants only.
     */
    public static class EnvSettingsKeys{
        /**
         * 开启视频化key值
         */
        public static final String ENV_ENABLE_MOBILE_LIVE_VIDEO_CONTROL = "ENV_ENABLE_MOBILE_LIVE_VIDEO_CONTROL";
        /**
         * 彩卡版视频编码类型key值
         */
        public static final String ENV_COLORIMETRIC_CARD_ENCODER_TYPE = "ENV_COLORIMETRIC_CARD_ENCODER_TYPE";
        /**
         * 开启灰度环境：
         * 目前用于新版本的预览
         */
        public static final String ENV_DESCANT_LIVE_ENTRANCE_FORCE_ON = "ENV_DESCANT_LIVE_ENTRANCE_FORCE_ON";

        /**
         * gslb双栈
         */
        public static final String ENV_ENABLE_GSLB_RESULT = "ENV_ENABLE_GSLB_RESULT";

        /**
         * 测试校验错误key值
         */
        public static final String ENV_TEST_VERIFY_ERROR = "ENV_TEST_VERIFY_ERROR";

        /**
         * This key and the following camera keys store under pre_-prefixed lower-case text rather
         * than their constant names.
         */
        public static final String ENV_CAMERA_RECORD_CRF = "pre_camera_record_crf";

        /**
         * Same text as the previous key plus a _cb suffix, which keeps the two as distinct keys.
         */
        public static final String ENV_CAMERA_RECORD_CRF_CB = "pre_camera_record_crf_cb";

        public static final String ENV_CAMERA_CAPTURE_FRAME_RATE = "pre_camera_capture_frame_rate";

        public static final String ENV_CAMERA_RECORD_FRAME_RATE = "pre_camera_record_frame_rate";

        public static final String ENV_CAMERA_RECORD_BIT_RATE = "pre_camera_record_bit_rate";

        public static final String ENV_CAMERA_RECORD_CUSTOM_RESOLUTION = "pre_camera_record_resolution";

        /**
         * Width and height are separate keys beside the resolution key above, each holding its own
         * stored value.
         */
        public static final String ENV_CAMERA_RECORD_CUSTOM_RESOLUTION_WIDTH = "pre_camera_record_resolution_width";

        public static final String ENV_CAMERA_RECORD_CUSTOM_RESOLUTION_HEIGHT = "pre_camera_record_resolution_height";

        /**
         * The upload and capture maximum times use separate keys, so each can be set on its own.
         */
        public static final String ENV_CAMERA_RECORD_UPLOAD_MAX_TIME = "pre_camera_record_upload_max_time";
        public static final String ENV_CAMERA_RECORD_CAPTURE_MAX_TIME = "pre_camera_record_capture_max_time";

        /**
         * From here the keys return to values that match their constant names exactly.
         */
        public static final String ENV_VIDEO_ENCODER_TYPE = "ENV_VIDEO_ENCODER_TYPE";

        public static final String ENV_MOBILE_LIVE_VIDEO_ENCODE_PRESET = "ENV_MOBILE_LIVE_VIDEO_ENCODE_PRESET";

        public static final String ENV_FORCE_HARDWARE_ENCODE = "ENV_FORCE_HARDWARE_ENCODE";

        public static final String ENV_FORBID_SERVER_ENCODER_TYPE = "ENV_FORBID_SERVER_ENCODER_TYPE";

        public static final String ENV_MEDIA_DECODER_SETTING = "ENV_MEDIA_DECODER_SETTING";

        public static final String ENV_HARDWARE_DECODE_CRASH_TEST = "ENV_HARDWARE_DECODE_CRASH_TEST";

        public static final String ENV_HARDWARE_DECODE_NO_FRAME_COUNT = "ENV_HARDWARE_DECODE_NO_FRAME_COUNT";

        /**
         * 测试录制持久连接推流，上传是否走带宽
         */
        public static final String ENV_ENABLE_RECORD_RTMP_STREAM = "ENV_ENABLE_RECORD_RTMP_STREAM";

        /**
         * 开启chrome的stetho
         */
        public static final String ENV_ENABLE_STETHO = "ENV_ENABLE_STETHO";

        /**
         * 开启hiido的时间测事能力
         */
        public static final String ENV_HIIDO_EVEN = "ENV_HIIDO_EVEN";

        /**
         * 测试hiido的退失线情况下数据的缓存能力
         */
        public static final String ENV_HIIDO_FORCE_TEST = "ENV_HIIDO_FORCE_TEST";

        /**
         * The comments above the following keys use block style rather than Javadoc, so
         * documentation tools do not attach them to the fields.
         */
        public static final String ENV_TEST_WRONG_VIDEO_VIEW = "ENV_TEST_WRONG_VIDEO_VIEW";

        /*
         * 测试专用弹层总开关
         */
        public static final String ENV_COMBO_SETTING = "ENV_COMBO_SETTING";

        /*
         * 上传地址设置
         */
        public static final String ENV_UPLOAD_VIDEO_DNS = "pre_upload_video_dns";

        /*
         * 是否自动重试
         */
        public static final String ENV_UPLOAD_VIDEO_RETRY = "pre_upload_video_retry";

        /*
         * 重试间隔
         */
        public static final String ENV_UPLOAD_VIDEO_RETYR_INTERVAL = "pre_upload_video_retry_interval";

        /*
         * 重试次数
         */
        public static final String ENV_UPLOAD_VIDEO_RETRY_COUNTS = "pre_upload_video_retry_counts";

        /*
         * 歌曲专属服务器
         */
        public static final String ENV_SVC_SETTING = "ENV_SVC_SETTING";

        /*
         * IM和短视频专属服务器
         */
        public static final String ENV_URI_SETTING = "ENV_URI_SETTING";

        /*
         * 短视频转盘前置
         */
        public static final String ENV_TURNTABLE_SETTING = "ENV_TURNTABLE_SETTING";

        /*
         * 直播间视频转盘开关
         */
        public static final String ENV_SVC_BROADCAST_SETTING = "ENV_SVC_BROADCAST_SETTING";

        /*
         * 音频集成开关
         */
        public static final String ENV_WEB_SETTING = "ENV_WEB_SETTING";

        /*
         * 跳转显示群聊开关
         */
        public static final String ENV_SETTING_JUMP_TO_CHANNELVIEW = "ENV_SETTING_JUMP_TO_CHANNELVIEW";

        /*
         * 跳转烧帧开关
         */
        public static final String ENV_SETTING_JUMP_TO_FPS = "ENV_SETTING_JUMP_TO_FPS";


        /*
         * 是否测试加速播放低配机流畅模式
         */
        public static final String ENV_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE = "ENV_ENABLE_FAST_PLAY_HIGH_QUALITY_MODE";

        /**
         * The mobile-live keys below use their constant names as text; the width and height keys
         * keep REVOLUTION in both name and value, so lookups must use that spelling.
         */
        public static final String ENV_MOBILE_LIVE_FRAME_RATE = "ENV_MOBILE_LIVE_FRAME_RATE";

        public static final String ENV_MOBILE_LIVE_REVOLUTION_WIDTH = "ENV_MOBILE_LIVE_REVOLUTION_WIDTH";

        public static final String ENV_MOBILE_LIVE_REVOLUTION_HEIGHT = "ENV_MOBILE_LIVE_REVOLUTION_HEIGHT";

        /**
         * Maximum and minimum bit rates are separate keys; this class holds only names, so nothing
         * here ties the two stored values together.
         */
        public static final String ENV_MOBILE_LIVE_BIT_RATE_MAX = "ENV_MOBILE_LIVE_BIT_RATE_MAX";

        public static final String ENV_MOBILE_LIVE_BIT_RATE_MIN = "ENV_MOBILE_LIVE_BIT_RATE_MIN";

        public static final String ENV_MOBILE_LIVE_PRODUCT_CHANNEL = "ENV_MOBILE_LIVE_PRODUCT_CHANNEL";

        public static final String ENV_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE = "ENV_MOBILE_LIVE_BEAUTY_FILTER_TIPS_FRAME_RATE";
        /**
         * Latitude and longitude for camera recording are two separate keys stored side by side.
         */
        public static final String ENV_CAMERA_RECORD_CUSTOM_LATITUDE = "ENV_CAMERA_RECORD_CUSTOM_LATITUDE";
        public static final String ENV_CAMERA_RECORD_CUSTOM_LONGITUDE = "ENV_CAMERA_RECORD_CUSTOM_LONGITUDE";
    }
}
