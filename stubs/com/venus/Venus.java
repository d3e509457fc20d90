// Stand-in for the face-detection SDK (com.venus.Venus): a face "instance" is created from the model files,
// and each camera frame (NV21, luminance first) is searched for faces with Android's own
// android.media.FaceDetector; the found faces fill the result array (rect, eye points, confidence, yaw).
package com.venus;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.FaceDetector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Venus {
    public static final int MAX_FACES = 5;

    private static final Map<Integer, boolean[]> sInstances = new HashMap<>();
    private static int sNextId = 0;

    public static class VN_FaceFrameData {
        /** eye centres then the mid point between them, as x,y pairs */
        public float[] facePoints;
        public float[] faceScores;
        /** left, top, right, bottom in frame pixels (after orientation) */
        public float[] faceRect;
        public int faceLandmarksNum;
        public float scores;
        public boolean closeLeftEye;
        public boolean closeRightEye;
        public boolean blinkLeftEye;
        public boolean blinkRightEye;
        public boolean openMouth;
        public boolean shakeHead;
        public boolean nodHead;
        public boolean openCloseMouth;
        public float smileScore;
        public float faceYaw;
    }

    public static class VN_FaceFrameDataArr {
        public int faceCount;
        public VN_FaceFrameData[] faceItemArr = new VN_FaceFrameData[MAX_FACES];

        public VN_FaceFrameDataArr() {
            for (int i = 0; i < MAX_FACES; i++) {
                faceItemArr[i] = new VN_FaceFrameData();
            }
        }
    }

    /** Returns a new face instance id, or -1 when no model file given exists. */
    public static synchronized int createFaceCpu(String[] modelPaths, int mode) {
        boolean anyModel = false;
        if (modelPaths != null) {
            for (String p : modelPaths) {
                if (p != null && new File(p).exists()) {
                    anyModel = true;
                }
            }
        }
        if (!anyModel) {
            return -1;
        }
        int id = sNextId++;
        sInstances.put(id, new boolean[2]);
        return id;
    }

    public static synchronized void destroyFaceCpu(int faceId) {
        sInstances.remove(faceId);
    }

    public static synchronized void allowFaceAction(int faceId, boolean allow) {
        boolean[] flags = sInstances.get(faceId);
        if (flags != null) flags[0] = allow;
    }

    public static synchronized void allowSmileDetect(int faceId, boolean allow) {
        boolean[] flags = sInstances.get(faceId);
        if (flags != null) flags[1] = allow;
    }

    /**
     * Searches one frame for faces. orientation counts quarter turns (0-3) that bring the frame
     * upright. Returns 0, or -1 for an unknown instance or a frame too small for its size.
     */
    public static int applyFaceCpu2(int faceId, int format, int orientation, int width, int height,
                                    byte[] data, VN_FaceFrameDataArr out) {
        out.faceCount = 0;
        synchronized (Venus.class) {
            if (!sInstances.containsKey(faceId)) return -1;
        }
        if (data == null || width <= 1 || height <= 1 || data.length < width * height) return -1;
        int w = width & ~1;
        int[] pixels = new int[w * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < w; x++) {
                int l = data[y * width + x] & 0xff;
                pixels[y * w + x] = 0xff000000 | (l << 16) | (l << 8) | l;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, height, Bitmap.Config.ARGB_8888);
        if ((orientation & 3) != 0) {
            Matrix m = new Matrix();
            m.postRotate(90 * (orientation & 3));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, height, m, true);
        }
        Bitmap rgb565 = bitmap.copy(Bitmap.Config.RGB_565, false);
        int bw = rgb565.getWidth() & ~1;
        if (bw != rgb565.getWidth()) {
            rgb565 = Bitmap.createBitmap(rgb565, 0, 0, bw, rgb565.getHeight());
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(bw, rgb565.getHeight(), MAX_FACES).findFaces(rgb565, faces);
        int n = 0;
        for (int i = 0; i < found && n < MAX_FACES; i++) {
            FaceDetector.Face f = faces[i];
            if (f == null) continue;
            PointF mid = new PointF();
            f.getMidPoint(mid);
            float eyes = f.eyesDistance();
            VN_FaceFrameData d = out.faceItemArr[n++];
            d.faceRect = new float[]{mid.x - eyes, mid.y - eyes, mid.x + eyes, mid.y + eyes * 1.5f};
            d.facePoints = new float[]{mid.x - eyes / 2, mid.y, mid.x + eyes / 2, mid.y, mid.x, mid.y};
            d.faceLandmarksNum = 3;
            d.scores = f.confidence();
            d.faceScores = new float[]{f.confidence(), f.confidence(), f.confidence()};
            d.faceYaw = f.pose(FaceDetector.Face.EULER_Y);
            d.shakeHead = Math.abs(d.faceYaw) > 20f;
            d.closeLeftEye = d.closeRightEye = d.blinkLeftEye = d.blinkRightEye = false;
            d.openMouth = d.openCloseMouth = d.nodHead = false;
            d.smileScore = 0f;
        }
        out.faceCount = n;
        return 0;
    }

    /** Orders the found faces by confidence, best first (mirror and direction change nothing here). */
    public static void processFaceResult(VN_FaceFrameDataArr arr, boolean mirror, int direction) {
        if (arr == null || arr.faceCount <= 1) return;
        for (int i = 0; i < arr.faceCount; i++) {
            for (int j = i + 1; j < arr.faceCount; j++) {
                if (arr.faceItemArr[j].scores > arr.faceItemArr[i].scores) {
                    VN_FaceFrameData t = arr.faceItemArr[i];
                    arr.faceItemArr[i] = arr.faceItemArr[j];
                    arr.faceItemArr[j] = t;
                }
            }
        }
    }
}
