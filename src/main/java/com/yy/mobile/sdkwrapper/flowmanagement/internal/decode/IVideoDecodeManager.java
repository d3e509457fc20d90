/*
 * Declares the choice between hardware, software and default video decoding, and queries of
 * hardware support and state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.decode;

/**
 * Operations of IVideoDecodeManager.
 */
public interface IVideoDecodeManager {
    boolean isHwDecodeSupported();

    void enableHwDecode(boolean enable);

    boolean isHwDecodeEnabled();

    void useHardDecode();

    void useSoftDecode();

    void useDefaultDecode();

}
