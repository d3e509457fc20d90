/*
 * Gives callers one shared object for switching video decoding between hardware, software and
 * default modes, and for asking about hardware decode support and whether it is enabled. Every
 * call goes unchanged to the instance from VideoDecodeManagerImpl.getInstance(), so all decode
 * state lives in that delegate.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.decode;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.decode.IVideoDecodeManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.decode.VideoDecodeManagerImpl;

public class VideoDecodeManager implements IVideoDecodeManager {
    private static final String TAG = "VideoDecodeManager";

    private IVideoDecodeManager decoder;

    private VideoDecodeManager() {
        decoder = VideoDecodeManagerImpl.getInstance();
    }

    public static VideoDecodeManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public boolean isHwDecodeSupported() {
        return decoder.isHwDecodeSupported();
    }

    @Override
    public void enableHwDecode(boolean enable) {
        decoder.enableHwDecode(enable);
    }

    @Override
    public boolean isHwDecodeEnabled() {
        return decoder.isHwDecodeEnabled();
    }

    @Override
    public void useHardDecode() {
        decoder.useHardDecode();
    }

    @Override
    public void useSoftDecode() {
        decoder.useSoftDecode();
    }

    @Override
    public void useDefaultDecode() {
        decoder.useDefaultDecode();
    }

    /**
     * The JVM builds INSTANCE, and with it fetches the delegate, only on the first getInstance()
     * call, once and thread-safely, with no explicit locking.
     */
    private static class Holder {
        private static final VideoDecodeManager INSTANCE = new VideoDecodeManager();
    }
}
