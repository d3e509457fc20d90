/*
 * Exposes the singleton AudienceManager's H264 and H265 hardware-decode flags as one switch and
 * logs each call. Enabling or disabling sets both codecs together. The query methods read only the
 * H264 flag, so a differing H265 setting is not reported.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.decode;

import com.yy.base.logger.MLog;

import tv.athena.live.streamaudience.audience.AudienceManager;

/**
 * The most simple implementation.
 */
public class VideoDecodeManagerImpl implements VideoDecodeManager, IVideoDecodeManager {
    private static final String TAG = "VideoDecodeMangerImpl";

    @Override
    public boolean isHwDecodeSupported() {
        // Reads the same H264 enabled flag as isHwDecodeEnabled(), so both methods return the same
        // value.
        boolean decodeSupported = AudienceManager.getInstance().isH264HwDecodeEnabled();
        MLog.info(TAG, "isSupportHwDecode called: %b", decodeSupported);
        return decodeSupported;
    }

    @Override
    public void enableHwDecode(boolean enable) {
        MLog.info(TAG, "enableHwDecode called with: hwDecode = [" + enable + "]");
        // Both codecs receive the same value, so any earlier difference between them is lost.
        AudienceManager.getInstance().enableH264HwDecode(enable);
        AudienceManager.getInstance().enableH265HwDecode(enable);
    }

    @Override
    public boolean isHwDecodeEnabled() {
        boolean isHwDecode = AudienceManager.getInstance().isH264HwDecodeEnabled();
        MLog.info(TAG, "isHwDecodeEnabled called: %b", isHwDecode);
        return isHwDecode;
    }

    @Override
    public void useHardDecode() {
        MLog.info(TAG, "useHardDecode called");
        enableHwDecode(true);
    }

    @Override
    public void useSoftDecode() {
        MLog.info(TAG, "useSoftDecode called");
        enableHwDecode(false);
    }

    @Override
    public void useDefaultDecode() {
        // Each flag is read and written back unchanged, so the two codecs keep their separate
        // values here, unlike enableHwDecode().
        boolean supportH264HwDecode = AudienceManager.getInstance().isH264HwDecodeEnabled();
        boolean supportH265HwDecode = AudienceManager.getInstance().isH265HwDecodeEnabled();
        MLog.info(TAG, "useDefaultDecode called, supportH264HwDecode: %b supportH265HwDecode: %b",
                supportH264HwDecode, supportH265HwDecode);
        AudienceManager.getInstance().enableH264HwDecode(supportH264HwDecode);
        AudienceManager.getInstance().enableH265HwDecode(supportH265HwDecode);
    }

    /**
     * Instances come only from getInstance(), which returns the single holder-created object.
     */
    private VideoDecodeManagerImpl() {
    }

    public static VideoDecodeManagerImpl getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final VideoDecodeManagerImpl instance = new VideoDecodeManagerImpl();
    }
}
