// Stand-in for the alpha-video player SDK's native player (com.yy.y2aplayerandroid.player.Y2APlayerInner), called
// members only. It decodes no video: load checks the animation file (it must exist and be an MP4, whose width,
// height and duration it reads) and gives the animation FPS frames a second; each render call moves one frame on
// while playing (at the play speed), a loop ends at the last frame, and after the asked loops (0: forever) the
// player reports stopped. Sprites (images, texts) are kept by key.
package com.yy.y2aplayerandroid.player;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Y2APlayerInner {
    public static final int FPS = 30;
    public static final int ERROR_NOT_LOADED = -1;

    private static final AtomicLong IDS = new AtomicLong();

    public static class PlayParams {
        public final float mSpeed;
        public final int mLoopCount;

        public PlayParams(float speed, int loopCount) {
            mSpeed = speed;
            mLoopCount = loopCount;
        }
    }

    public static class OffsetParams {
        public final float mOffsetX;
        public final float mOffsetY;

        public OffsetParams(float offsetX, float offsetY) {
            mOffsetX = offsetX;
            mOffsetY = offsetY;
        }
    }

    public static class ImageSpriteParams {
        public final String mImageKey;
        public final String mImagePath;

        public ImageSpriteParams(String imageKey, String imagePath) {
            mImageKey = imageKey;
            mImagePath = imagePath;
        }
    }

    public static class TextSpriteParams {
        public final String mImageKey;
        public final String mTtfFilePath;
        public final String mText;
        public final int mFontSize;
        public final float mRed;
        public final float mGreen;
        public final float mBlue;
        public final float mAlpha;

        public TextSpriteParams(String imageKey, String ttfFilePath, String text, int fontSize,
                                float red, float green, float blue, float alpha) {
            mImageKey = imageKey;
            mTtfFilePath = ttfFilePath;
            mText = text;
            mFontSize = fontSize;
            mRed = red;
            mGreen = green;
            mBlue = blue;
            mAlpha = alpha;
        }
    }

    private long nativeId;
    private int width;
    private int height;
    private int frameCount;
    private float frame;
    private float speed = 1f;
    private int loopCount;
    private int loopsDone;
    private boolean playing;
    private boolean paused;
    private boolean stopped = true;
    private boolean flipX;
    private boolean flipY;
    private int scaleMode;
    private float offsetX;
    private float offsetY;
    private int viewWidth;
    private int viewHeight;
    private final Map<String, String> imageSprites = new ConcurrentHashMap<>();
    private final Map<String, Object> textSprites = new ConcurrentHashMap<>();

    public long getNativeID() { return nativeId; }

    public void resetNativeID() { nativeId = 0; }

    /** Loads the animation; its id, or 0 when the file is missing or not an MP4. */
    public long innerNativeLoad(String filename) {
        nativeId = 0;
        stopped = true;
        playing = false;
        File file = filename == null ? null : new File(filename);
        if (file == null || !file.isFile()) return 0;
        long[] header = readMp4(file);
        if (header == null) return 0;
        width = (int) header[0];
        height = (int) header[1];
        frameCount = (int) Math.max(1, header[2] * FPS / 1000);
        frame = 0;
        nativeId = IDS.incrementAndGet();
        return nativeId;
    }

    public int innerNativeGetFPS() { return FPS; }

    public int getFrameCount() { return frameCount; }

    public void innerNativeResize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    /** Width in the high 32 bits, height in the low 32 bits. */
    public long innerNativeGetSize() { return ((long) width << 32) | (height & 0xFFFFFFFFL); }

    /** Plays from the first frame; 0, or -1 when nothing is loaded. */
    public int innerNativePlay(float playSpeed, int loops) {
        if (nativeId == 0) return ERROR_NOT_LOADED;
        speed = playSpeed > 0 ? playSpeed : 1f;
        loopCount = loops;
        loopsDone = 0;
        frame = 0;
        playing = true;
        paused = false;
        stopped = false;
        return 0;
    }

    public void innerNativePause(boolean pause) { paused = pause; }

    /** Draws the current frame and moves on by the speed. */
    public void innerNativeRender() {
        if (!playing || paused || stopped) return;
        frame += speed;
        if (frame >= frameCount) {
            loopsDone++;
            if (loopCount > 0 && loopsDone >= loopCount) {
                frame = frameCount - 1;
                stopped = true;
                playing = false;
            } else {
                frame = 0;
            }
        }
    }

    public int innerNativeGetFrameIndex() { return nativeId == 0 ? -1 : (int) frame; }

    public boolean innerNativeIsStopped() { return stopped; }

    public void innerNativeDestroy() {
        playing = false;
        stopped = true;
        imageSprites.clear();
        textSprites.clear();
    }

    public void innerNativeResourceRecycle() {
        textSprites.clear();
    }

    public void innerNativeSetOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void innerNativeSetImageForSprite(String key, String path) {
        if (key != null && path != null) imageSprites.put(key, path);
    }

    public void innerNativeClearImageForSprite(String key) {
        if (key != null) imageSprites.remove(key);
    }

    public void innerNativeSetTextForSprite(String key, String ttfFilePath, String text, int fontSize,
                                            float red, float green, float blue, float alpha) {
        if (key != null && text != null) textSprites.put(key, text);
    }

    public void innerNativeSetTextImageForSprite(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) textSprites.put(key, bitmap);
    }

    public void innerNativeClearTextForSprite(String key) {
        if (key != null) textSprites.remove(key);
    }

    public void innerNativeSetFLipX(boolean flip) { flipX = flip; }

    public void innerNativeSetFLipY(boolean flip) { flipY = flip; }

    public void innerNativeSetScaleMode(int mode) { scaleMode = mode; }

    public boolean hasSprite(String key) { return imageSprites.containsKey(key) || textSprites.containsKey(key); }

    /** {width, height, duration ms} of an MP4 file, null when it is not one. */
    private static long[] readMp4(File file) {
        byte[] head = new byte[(int) Math.min(file.length(), 256 * 1024)];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < head.length) {
                int n = in.read(head, off, head.length - off);
                if (n < 0) break;
                off += n;
            }
        } catch (IOException e) {
            return null;
        }
        if (head.length < 8 || !new String(head, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")) return null;
        long[] result = new long[3];
        int mvhd = indexOf(head, "mvhd");
        if (mvhd > 0 && mvhd + 36 <= head.length) {
            boolean v1 = head[mvhd + 4] == 1;
            long timescale = u32(head, mvhd + (v1 ? 24 : 16));
            long duration = v1 ? (u32(head, mvhd + 28) << 32 | u32(head, mvhd + 32)) : u32(head, mvhd + 20);
            if (timescale > 0) result[2] = duration * 1000 / timescale;
        }
        int tkhd = indexOf(head, "tkhd");
        if (tkhd > 0) {
            int at = tkhd + (head[tkhd + 4] == 1 ? 92 : 80);
            if (at + 8 <= head.length) {
                result[0] = u32(head, at) >> 16;
                result[1] = u32(head, at + 4) >> 16;
            }
        }
        return result;
    }

    private static long u32(byte[] b, int at) {
        return ((b[at] & 0xffL) << 24) | ((b[at + 1] & 0xffL) << 16) | ((b[at + 2] & 0xffL) << 8) | (b[at + 3] & 0xffL);
    }

    private static int indexOf(byte[] data, String text) {
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        outer:
        for (int i = 0; i <= data.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (data[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }
}
