// Stand-in for the media framework's camera interface constants (com.yy.mediaframework.CameraInterface): how a
// requested preview resolution is matched (exactly, or the nearest within a range).
package com.yy.mediaframework;

public class CameraInterface {
    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_PRECISE_MODE,
        CAMERA_RESOLUTION_RANGE_MODE
    }
}
