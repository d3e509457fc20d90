// Stand-in for the OrangeFilter effect engine (com.orangefilter.OrangeFilter), called members only. It keeps the
// filters and effects created per context: an effect is made from a file that must exist (0 when it does not),
// each apply plays one frame of its animation and returns 7 once the animation has played through
// (ANIMATION_FRAMES frames) until it is restarted, 0 before. The 3D AR filter tracks its AR object (curNode 1)
// once AR data is set, and a pick at the touch point hits while it is tracked. No pixels are changed: the
// stand-in copies no texture, the caller's pass swap then shows the source frame.
package com.orangefilter;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class OrangeFilter {
    public static final int ANIMATION_FRAMES = 30;
    public static final int RESULT_PLAYING = 0;
    public static final int RESULT_FINISHED = 7;

    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<Integer, String> FILTERS = new ConcurrentHashMap<>();
    private static final Map<Integer, int[]> EFFECT_FRAMES = new ConcurrentHashMap<>();
    private static final Map<Integer, Boolean> AR_DATA = new ConcurrentHashMap<>();

    private OrangeFilter() {}

    public static class OF_FaceFrameData {
        public float[] facePoints;
        public float openMouthIntensity;
    }

    public static class OF_FrameData {
        public OF_FaceFrameData[] faceFrameDataArr;
        public boolean pickOn;
        public float[] pickPoint = new float[2];
        public boolean pickResult;
        public float[] cameraMat = new float[16];
        public int curNode;
        public int width;
        public int height;
    }

    private static int key(int context, int id) { return context * 100_003 + id; }

    public static int createFilter(int context, String name) {
        int id = IDS.incrementAndGet();
        FILTERS.put(key(context, id), name);
        return id;
    }

    public static void destroyFilter(int context, int filter) {
        FILTERS.remove(key(context, filter));
        AR_DATA.remove(key(context, filter));
    }

    /** An effect from the file in the directory; 0 when the file does not exist. */
    public static int createEffectFromFile(int context, String file, String dir) {
        if (file == null || !new File(dir, file).isFile() && !new File(file).isFile()) return 0;
        int id = IDS.incrementAndGet();
        EFFECT_FRAMES.put(key(context, id), new int[1]);
        return id;
    }

    /** Reloads the effect from the file: its animation starts again. */
    public static void updateEffectFromFile(int context, int effect, String file, String dir) {
        restartEffectAnimation(context, effect);
    }

    public static void destroyEffect(int context, int effect) { EFFECT_FRAMES.remove(key(context, effect)); }

    public static void restartEffectAnimation(int context, int effect) {
        int[] frames = EFFECT_FRAMES.get(key(context, effect));
        if (frames != null) frames[0] = 0;
    }

    /** Sets (enabled 1) or clears the AR object data of the 3D AR filter. */
    public static void set3dArData(int context, int filter, int enabled, String file, String dir) {
        AR_DATA.put(key(context, filter), enabled == 1);
    }

    public static void prepareFrameData(int context, int width, int height, OF_FrameData data) {
        if (data == null) return;
        data.width = width;
        data.height = height;
    }

    public static int apply3dArFilter(int context, int filter, int srcTex, int srcTarget, int dstTex, int dstTarget,
                                      int x, int y, int width, int height, OF_FrameData data) {
        if (data == null) return 0;
        boolean tracking = Boolean.TRUE.equals(AR_DATA.get(key(context, filter)));
        data.curNode = tracking ? 1 : 0;
        data.pickResult = data.pickOn && tracking;
        return 0;
    }

    /** Plays one frame of the effect; 7 once its animation has played through, 0 before (and for no effect). */
    public static int applyEffect(int context, int effect, int srcTex, int srcTarget, int dstTex, int dstTarget,
                                  int x, int y, int width, int height, OF_FrameData data) {
        int[] frames = EFFECT_FRAMES.get(key(context, effect));
        if (frames == null) return RESULT_PLAYING;
        if (frames[0] < ANIMATION_FRAMES) frames[0]++;
        return frames[0] >= ANIMATION_FRAMES ? RESULT_FINISHED : RESULT_PLAYING;
    }
}
