/*
 * Main-thread camera facade that forwards preview, parameter changes, switching, flash, focus
 * metering, zoom, dual-camera and release calls to the media framework's camera singleton. The
 * wrapper's own facing and resolution-mode enums are turned into SDK enums by static mappers on
 * each call, and getCameraFacing maps the SDK facing back, so callers never handle SDK enums.
 * CameraPreviewSize adapts the SDK preview-size type, and PictureInPictureInfo is unwrapped for
 * the dual-camera start.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import android.hardware.Camera;
import android.view.MotionEvent;

import androidx.annotation.MainThread;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;

public class YYCamera {
    /**
     * Created lazily on the first getInstance call; the private constructor makes getInstance the
     * only way to get an instance.
     */
    private static YYCamera instance;

    public static YYCamera getInstance() {
        if (instance == null) {
            instance = new YYCamera();
        }
        return instance;
    }

    private YYCamera() {
    }



    public enum CameraFacing {
        Front,
        Back
    }

    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_PRECISE_MODE,

        CAMERA_RESOLUTION_RANGE_MODE
    }

    /**
     * Keeps its own copies of width and height beside the superclass fields, and the getters and
     * toString read these copies; for example, 1280 and 720 print as 1280x720.
     */
    public static class CameraPreviewSize extends CameraUtils.PreviewSize {
        private final int ownWidth;
        private final int ownHeight;

        public CameraPreviewSize(int width, int height) {
            super(width, height);
            ownWidth = width;
            ownHeight = height;
        }

        /**
         * 从 {@link CameraUtils.PreviewSize} 构造 {@link CameraPreviewSize}
         *
         * @param previewSize {@link CameraUtils.PreviewSize}
         * @return {@link CameraPreviewSize}
         */
        protected static CameraPreviewSize fromPreviewSize(CameraUtils.PreviewSize previewSize) {
            // Copies only width and height from the SDK object into a new wrapper instance.
            return new CameraPreviewSize(previewSize.width, previewSize.height);
        }

        public int getWidth() {
            return ownWidth;
        }

        public int getHeight() {
            return ownHeight;
        }

        @Override
        public String toString() {
            return ownWidth + "x" + ownHeight;
        }
    }

    @MainThread
    public void startPreview(int width, int height, int maxFrameRate, CameraFacing cameraFacing, boolean isAutoFocus, CameraResolutionMode cameraResolutionMode) {
        // Both enums are converted per call; the SDK singleton does the actual work.
        com.yy.mediaframework.YYCamera.getInstance().startPreview(width, height, maxFrameRate, toSdkFacing(cameraFacing), isAutoFocus, toSdkResolutionMode(cameraResolutionMode));
    }

    @MainThread
    public void changePreviewParameter(int width, int height, int maxFrameRate, CameraFacing cameraFacing, CameraResolutionMode cameraResolutionMode) {
        com.yy.mediaframework.YYCamera.getInstance().changePreviewParameter(width, height, maxFrameRate, toSdkFacing(cameraFacing), toSdkResolutionMode(cameraResolutionMode));
    }

    @MainThread
    public void stopPreview() {
        com.yy.mediaframework.YYCamera.getInstance().stopPreview();
    }

    @MainThread
    public void switchCamera() {
        com.yy.mediaframework.YYCamera.getInstance().switchCamera();
    }

    @MainThread
    public boolean isCameraOpen() {
        return com.yy.mediaframework.YYCamera.getInstance().isCameraOpen();
    }

    @MainThread
    public Camera.Size getPreviewSize() {
        return com.yy.mediaframework.YYCamera.getInstance().getPreviewSize();
    }

    @MainThread
    public void setCameraFlashMode(boolean isOpen) {
        com.yy.mediaframework.YYCamera.getInstance().setCameraFlashMode(isOpen);
    }

    @MainThread
    public void handleFocusMetering(MotionEvent event) {
        com.yy.mediaframework.YYCamera.getInstance().handleFocusMetering(event);
    }

    @MainThread
    public boolean isCameraFront() {
        return com.yy.mediaframework.YYCamera.getInstance().isCameraFront();
    }

    @MainThread
    public float getMaxZoom() {
        return com.yy.mediaframework.YYCamera.getInstance().getMaxZoom();
    }

    @MainThread
    public boolean isZoomSupport() {
        return com.yy.mediaframework.YYCamera.getInstance().isZoomSupport();
    }

    @MainThread
    public float setZoom(int zoom) {
        return com.yy.mediaframework.YYCamera.getInstance().setZoom(zoom);
    }

    @MainThread
    public void releaseCamera() {
        com.yy.mediaframework.YYCamera.getInstance().releaseCamera();
    }

    @MainThread
    public int startDualCameraLive(int width, int height, int maxFrameRate, PictureInPictureInfo pipInfo) {
        // pipInfo must be non-null because getInfo is called on it. Whatever the SDK call does,
        // this method returns 0.
        com.yy.mediaframework.YYCamera.getInstance().startDualCameraLive(width, height, maxFrameRate, pipInfo.getInfo());
        return 0;
    }

    @MainThread
    public void closeDualCamera() {
        com.yy.mediaframework.YYCamera.getInstance().closeDualCamera();
    }

    @MainThread
    public CameraFacing getCameraFacing() {
        // Any SDK facing other than FacingBack comes back as Front, through fromSdkFacing.
        CameraUtils.CameraFacing cameraFacing = com.yy.mediaframework.YYCamera.getInstance().getCameraFacing();
        return fromSdkFacing(cameraFacing);
    }

    /**
     * Only RANGE maps to the SDK range mode, and every other value (now just PRECISE) falls
     * through to precise mode. A null argument throws NullPointerException at the switch.
     */
    public static CameraInterface.CameraResolutionMode toSdkResolutionMode(CameraResolutionMode cameraResolutionMode) {
        switch (cameraResolutionMode) {
            case CAMERA_RESOLUTION_RANGE_MODE:
                return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
        }
        return CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;
    }

    /**
     * Back maps to FacingBack; Front, and any value added later, falls through to FacingFront.
     */
    public static CameraUtils.CameraFacing toSdkFacing(CameraFacing cameraFacing) {
        switch (cameraFacing) {
            case Back:
                return CameraUtils.CameraFacing.FacingBack;
        }
        return CameraUtils.CameraFacing.FacingFront;
    }

    /**
     * FacingBack maps to Back; every other SDK facing becomes Front.
     */
    public static CameraFacing fromSdkFacing(CameraUtils.CameraFacing cameraFacing) {
        switch (cameraFacing) {
            case FacingBack:
                return CameraFacing.Back;
        }
        return CameraFacing.Front;
    }
}
