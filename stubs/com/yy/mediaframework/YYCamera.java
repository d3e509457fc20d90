// Stand-in for the media framework's camera (com.yy.mediaframework.YYCamera): opens the device camera of the asked
// facing through android.hardware.Camera, sets the supported preview size nearest the asked one (or exactly the
// asked one in precise mode, when supported), flash and zoom. Frames go nowhere: the stand-in has no encoder.
package com.yy.mediaframework;

import android.hardware.Camera;
import android.view.MotionEvent;

import java.util.List;

public final class YYCamera {
    private static final YYCamera INSTANCE = new YYCamera();

    private Camera camera;
    private CameraUtils.CameraFacing facing = CameraUtils.CameraFacing.FacingFront;
    private int width;
    private int height;
    private int maxFrameRate;
    private CameraInterface.CameraResolutionMode mode = CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;
    private PictureInPictureDisplayInfo pipInfo;

    public static YYCamera getInstance() { return INSTANCE; }

    public synchronized void startPreview(int width, int height, int maxFrameRate, CameraUtils.CameraFacing facing,
                                          boolean autoFocus, CameraInterface.CameraResolutionMode mode) {
        this.facing = facing;
        this.width = width;
        this.height = height;
        this.maxFrameRate = maxFrameRate;
        this.mode = mode;
        open();
        if (camera == null) return;
        try {
            Camera.Parameters p = camera.getParameters();
            Camera.Size size = pick(p.getSupportedPreviewSizes());
            if (size != null) p.setPreviewSize(size.width, size.height);
            if (autoFocus && p.getSupportedFocusModes() != null
                    && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(p);
            camera.startPreview();
        } catch (RuntimeException e) {
            releaseCamera();
        }
    }

    public synchronized void changePreviewParameter(int width, int height, int maxFrameRate, CameraUtils.CameraFacing facing,
                                                    CameraInterface.CameraResolutionMode mode) {
        boolean wasOpen = camera != null;
        releaseCamera();
        if (wasOpen) startPreview(width, height, maxFrameRate, facing, false, mode);
    }

    public synchronized void stopPreview() {
        if (camera != null) camera.stopPreview();
    }

    public synchronized void switchCamera() {
        CameraUtils.CameraFacing next = facing == CameraUtils.CameraFacing.FacingFront
                ? CameraUtils.CameraFacing.FacingBack : CameraUtils.CameraFacing.FacingFront;
        boolean wasOpen = camera != null;
        releaseCamera();
        facing = next;
        if (wasOpen) startPreview(width, height, maxFrameRate, next, false, mode);
    }

    public synchronized boolean isCameraOpen() { return camera != null; }

    /** The preview size in use, null when no camera is open. */
    public synchronized Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public synchronized void setCameraFlashMode(boolean on) {
        if (camera == null) return;
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        String wanted = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(wanted)) {
            p.setFlashMode(wanted);
            camera.setParameters(p);
        }
    }

    /** Focuses on the touched point when the camera supports focus areas; otherwise does nothing. */
    public synchronized void handleFocusMetering(MotionEvent event) {
        if (camera == null || event == null) return;
        Camera.Parameters p = camera.getParameters();
        if (p.getMaxNumFocusAreas() > 0) camera.autoFocus(null);
    }

    public synchronized boolean isCameraFront() { return facing == CameraUtils.CameraFacing.FacingFront; }

    public synchronized CameraUtils.CameraFacing getCameraFacing() { return facing; }

    public synchronized float getMaxZoom() {
        return camera == null ? 0f : camera.getParameters().getMaxZoom();
    }

    public synchronized boolean isZoomSupport() {
        return camera != null && camera.getParameters().isZoomSupported();
    }

    /** Sets the zoom (clamped to the supported range) and returns the zoom set; 0 without zoom. */
    public synchronized float setZoom(int zoom) {
        if (!isZoomSupport()) return 0f;
        Camera.Parameters p = camera.getParameters();
        int z = Math.max(0, Math.min(zoom, p.getMaxZoom()));
        p.setZoom(z);
        camera.setParameters(p);
        return z;
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            camera.release();
            camera = null;
        }
    }

    /** Opens the back camera with the front one as the small picture; the stand-in keeps the layout only. */
    public synchronized void startDualCameraLive(int width, int height, int maxFrameRate, PictureInPictureDisplayInfo info) {
        pipInfo = info;
        startPreview(width, height, maxFrameRate, CameraUtils.CameraFacing.FacingBack, true, mode);
    }

    public synchronized void closeDualCamera() {
        pipInfo = null;
        releaseCamera();
    }

    public synchronized PictureInPictureDisplayInfo getPictureInPictureInfo() { return pipInfo; }

    private void open() {
        if (camera != null) return;
        int wanted = facing == CameraUtils.CameraFacing.FacingBack
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    camera = null;
                }
                return;
            }
        }
    }

    /** The supported size equal to the asked one, or in range mode the one nearest it by area. */
    private Camera.Size pick(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) return null;
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            if (s.width == width && s.height == height) return s;
            long diff = Math.abs((long) s.width * s.height - (long) width * height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return mode == CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE ? best : null;
    }
}
