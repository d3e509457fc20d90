package com.yy.mobile.sdkwrapper.flowmanagement.internal.decode;

/**
 * This manager is to control the source of video decode.
 * So it can simply decide to use hardware or software decoder.
 */
public interface VideoDecodeManager {
    /**
     * The implementation reports the current H264 hardware decode setting.
     */
    boolean isHwDecodeSupported();

    /**
     * Enables or disables hardware decoding for H264 and H265.
     *
     * @param enable true is to enable hw.
     */
    void enableHwDecode(boolean enable);

    /**
     * Determine whether hardware is used for decoding.
     *
     * @return true means yes, false means no.
     */
    boolean isHwDecodeEnabled();

    /**
     * Switches both H264 and H265 to hardware decoding.
     */
    void useHardDecode();

    /**
     * Switches both H264 and H265 to software decoding.
     */
    void useSoftDecode();

    /**
     * Applies the player's current H264 and H265 hardware decode values.
     */
    void useDefaultDecode();
}
