/*
 * Hosts a GL view inside a frame layout and drives a native animation player through
 * `Y2APlayerInner`, with frame-synced sound effects. Public methods run on the caller's thread and
 * only queue runnables on the GL thread. The matching `do*` methods run there, and listener
 * callbacks come back on the main thread through a handler. The renderer callbacks clear and draw
 * each frame, pace frames to the animation's fps, and stop the player when the native side reports
 * the end. They also start or stop audio items as the frame index moves and recycle native
 * resources at most once per period. A file must be loaded before play has an effect, and stop
 * drops any queued commands.
 */
package com.yy.y2aplayerandroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.JsonReader;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.yy.y2aplayerandroid.log.Y2ALog;
import com.yy.y2aplayerandroid.log.Y2ALoggers;
import com.yy.y2aplayerandroid.player.IY2AGLView;
import com.yy.y2aplayerandroid.player.IY2AGLViewRenderer;
import com.yy.y2aplayerandroid.player.Y2AAudioItem;
import com.yy.y2aplayerandroid.player.Y2AConfig;
import com.yy.y2aplayerandroid.player.Y2AGLSurfaceView;
import com.yy.y2aplayerandroid.player.Y2AGLTextureView;
import com.yy.y2aplayerandroid.player.Y2APlayerInner;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Y2APlayer extends FrameLayout implements IY2AGLViewRenderer {
    private static final String TAG = "Y2APlayer";
    /**
     * Scale mode values passed to `setScaleMode`, which hands them to the native player unchanged.
     */
    public static final int ScaleToFill = 0;
    public static final int ScaleAspectFit = 1;
    public static final int ScaleAspectFill = 2;

    protected static final int sEventTick = 33; // millisecond
    protected static final int sMiniSleepTick = 16; // millisecond
    /**
     * Minimum gap in ms between two native resource recycles.
     */
    protected static final int sRecyclePeriod = 1000; // millisecond

    /**
     * Identity-hash tag added to each log line and handed to the GL view.
     */
    private int mPlayerUID = this.hashCode();

    private Context mContext = null;
    private Y2APlayerInner mNativePlayer = null;
    private Y2APlayerListener mListener = null;
    private IY2AGLView mY2AGLView = null;

    /**
     * Set only after a native play returns 0 and cleared by a stop; read and written on the GL
     * thread.
     */
    private boolean mIsPlaying = false;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Letterboxed area the animation occupies inside this view, recomputed by `updateViewRect`.
     */
    private Rect mVisiableRect = new Rect();
    protected long mLastRecycleTime = 0;
    /**
     * Animation's own size as reported by the native player.
     */
    private Point mAnimSizer = new Point(0, 0);

    /**
     * Target ms per frame, 1000 divided by the loaded animation's fps.
     */
    protected int mDurationTime = 0;
    private long mSleepTime = 0;
    private long mFrameTime = 0;
    private long mLastTime = 0;

    /**
     * Posts listener callbacks from the GL thread to the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private SoundPool mSoundPool = null;
    private List<Y2AAudioItem> mAudioItems = new ArrayList<>();
    /**
     * Last frame index handled by `onInnerDrawFrame`; starting at -1 makes the first rendered
     * frame count as a change.
     */
    private int mFrameIndex = -1;
    /**
     * Number of sound pool load completions so far, compared against the audio item count.
     */
    private int mAudioLoaded = 0;

    public Y2APlayer(Context context) {
        super(context);
        initAttributes(context);
    }

    public Y2APlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public Y2APlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    /**
     * Returns the live rect, which the GL thread overwrites on resize and load.
     */
    public Rect getVisableRect() {
        return mVisiableRect;
    }

    public void setListener(Y2APlayerListener listener) {
        mListener = listener;
    }

    /**
     * Only drops the listener; playback and the GL view are left running.
     */
    public void close() {
        mListener = null;
    }

    /**
     * The file is loaded on the GL thread by `doLoad`, which reports the result through
     * `onLoaded`.
     */
    public void load(String filename) {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m load filename:" + filename);
        final String finalFilename = filename;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doLoad(finalFilename);
            }});
    }

    public void setGlZOrderOnTop(boolean onTop) {
        mY2AGLView.setGlZOrderOnTop(onTop);
    }

    /**
     * Speed and loop count go to the native player as given; the native result is reported through
     * `onPlayed`.
     */
    public void play(float speed, int loopCount) {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m play");
        final float finalSpeed = speed;
        final int finalLoopCount = loopCount;

        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.PlayParams param = new Y2APlayerInner.PlayParams(finalSpeed, finalLoopCount);
                doPlay(param);
            }
        });
    }

    public void pause(boolean pause) {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m pause");
        final boolean finalPause = pause;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doPause(finalPause? 1 : 0);
            }
        });
    }

    public void stop() {
        Y2ALoggers.i(TAG, mPlayerUID + " a2m stop");
        // Drops commands still queued, such as a pending load or play, before deciding whether a
        // stop is needed. mIsPlaying is checked and cleared on the GL thread, after any command
        // already running there.
        mY2AGLView.glClearQueueEvents();
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                if (mIsPlaying) {
                    doStop();
                    mIsPlaying = false;
                }
            }
        });
    }

    // set bottom margin
    public void setBottomMargin(int offY) {
        final int finalOffY = offY;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                // Horizontal offset is set to 0, so this also discards any x offset from
                // `setOffset`.
                Y2APlayerInner.OffsetParams param = new Y2APlayerInner.OffsetParams(0.0f, finalOffY);
                doSetOffset(param);
            }
        });
    }

    // offset the sprite on (x, y) axis
    public void setOffset(float x, float y) {
        final float mOffsetX = x;
        final float mOffsetY = y;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.OffsetParams param = new Y2APlayerInner.OffsetParams(mOffsetX, mOffsetY);
                doSetOffset(param);
            }
        });
    }

    // set the sprite image
    public void setImageForSptire(String key, String filePath) {
        final String imageKey = key;
        final String imagePath = filePath;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.ImageSpriteParams param = new Y2APlayerInner.ImageSpriteParams(imageKey, imagePath);
                doSetImageForSprite(param);
            }
        });
    }

    public void clearImageForSprite(String key) {
        final String imageKey = key;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doClearImageSprite(imageKey);
            }
        });
    }

    public void setTextForSprite(String key, String ttfFilePath, String text, int fontSize,
                                 float red, float green, float blue, float alpha) {
        final String imageKey = key;
        final String finalTtfFilePath = ttfFilePath;
        final String finalText = text;
        final int finalFontSize = fontSize;
        final float finalRed = red;
        final float finalGreen = green;
        final float finalBlue = blue;
        final float finalAlpha = alpha;

        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                Y2APlayerInner.TextSpriteParams param = new Y2APlayerInner.TextSpriteParams(imageKey, finalTtfFilePath, finalText, finalFontSize, finalRed, finalGreen, finalBlue, finalAlpha);
                doSetTextForSprite(param);
            }
        });
    }

    /**
     * The layout is drawn into a bitmap only when the queued runnable runs, so changes made to it
     * before then are drawn too.
     */
    public void setTextForSprite(String key, StaticLayout layout) {
        final String imageKey = key;

        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetTextForSprite(imageKey, layout);
            }
        });
    }

    public void setTextForSprite(String key, String text, TextPaint paint) {
        // single-line centered layout as wide as the measured text
        int textLength = text.length();
        // Rounded up so the layout width covers a fractional measurement, e.g. 57.3 becomes 58;
        // empty text gives width 0, which `doSetTextForSprite` rejects with an error log.
        int mTextWidth = (int) Math.ceil(paint.measureText(text));
        StaticLayout actLayout = new StaticLayout(text, 0, textLength, paint,
                mTextWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

        setTextForSprite(key, actLayout);
    }

    public void clearTextForSprite(String key) {
        final String imageKey = key;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doClearTextSprite(imageKey);
            }
        });
    }

    public void setFlipX(boolean flip) {
        final boolean finalFlip = flip;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetFlipX(finalFlip? 1 : 0);
            }
        });
    }

    public void setFlipY(boolean flip) {
        final boolean finalFlip = flip;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetFlipY(finalFlip? 1 : 0);
            }
        });
    }

    public void setScaleMode(int mode) {
        final int finalMode = mode;
        mY2AGLView.glQueueEvent(new Runnable() {
            @Override
            public void run() {
                doSetScaleMode(finalMode);
            }
        });
    }

    // GL callback
    public void onInnerSurfaceCreated() {
        //do nothing
    }

    /**
     * Stores the surface size that `doLoad` and `updateViewRect` reuse, and resizes the viewport
     * and native output.
     */
    public void onInnerSurfaceChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        GLES20.glViewport(0, 0, width, height);
        mNativePlayer.innerNativeResize(width, height);
        updateViewRect();
    }

    public void onInnerDrawFrame() {
        // set the transparent color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        // Colour is blended with source alpha while destination alpha uses ONE for the source.
        // Translucent pixels therefore keep correct alpha over the transparent clear colour.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // disable the z-buffer
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // clear the GL canvas
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Zero native id means nothing is loaded or the player was stopped; the frame is still
        // cleared to transparent.
        if (mNativePlayer.getNativeID() == 0) {
            return;
        }

        mNativePlayer.innerNativeRender();

        int currentFrameIndex = mNativePlayer.innerNativeGetFrameIndex();
        // Example: the last index was 40 and the native player now reports 2, so the animation
        // looped. Every audio item is stopped before the items are updated for frame 2.
        if (currentFrameIndex >= 0 && mFrameIndex != currentFrameIndex) {
            if (mFrameIndex > 0 && mFrameIndex > currentFrameIndex && mSoundPool != null && mAudioItems.size() > 0) {
                for (Y2AAudioItem item : mAudioItems) {
                    item.stop(mSoundPool);
                }
            }

            mFrameIndex = currentFrameIndex;
            if (mSoundPool != null && mAudioItems.size() > 0) {
                for (Y2AAudioItem item : mAudioItems) {
                    item.update(mSoundPool, mFrameIndex);
                }
            }
        }

        // Stops once when the native side finishes; clearing `mIsPlaying` keeps later frames from
        // stopping again.
        if (mNativePlayer.innerNativeIsStopped() && mIsPlaying) {
            doStop();
            mIsPlaying = false;
        } else {
        	// fps control
            if (mLastTime != 0) {
                mFrameTime = System.currentTimeMillis() - mLastTime;
                if (mDurationTime > mFrameTime) {
                    mSleepTime = mDurationTime - mFrameTime;
                } else {
                    mSleepTime = 0;
                }
            } else {
                mSleepTime = 0;
            }

            if (mSleepTime > 0) {
                try {
                    Thread.sleep(mSleepTime);
                } catch (InterruptedException e) {
                    resourceRecycle(mLastTime);
                    return;
                }
            }

            mLastTime = System.currentTimeMillis();

        	// recycle the res per 1s
            resourceRecycle(mLastTime);
        }
    }

    /**
     * GL teardown goes through the same stop path, which releases native and audio resources.
     */
    public void onInnerCleanup() {
        doStop();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    static {
        // Loaded once when the class initialises, before any native method of `Y2APlayerInner` can
        // be called.
        System.loadLibrary("y2aplayer");
    }

    /**
     * First call only records the time. Example: recorded at 5000, a call at 5990 does nothing,
     * and one at 6010 recycles and records 6010.
     */
    protected void resourceRecycle(long currentTimeMillis) {
        if (mLastRecycleTime != 0) {
            if ((currentTimeMillis - mLastRecycleTime) >= sRecyclePeriod) {
                mNativePlayer.innerNativeResourceRecycle();
                mLastRecycleTime = currentTimeMillis;
            }
        } else {
            mLastRecycleTime = currentTimeMillis;
        }
    }

    protected void initAttributes(Context context) {
        // Sets the global log level on every construction.
        Y2ALog.setLevel(3);
        mContext = context;
        mNativePlayer = new Y2APlayerInner();
        innerInitGlView();
    }

    private void innerInitGlView() {
        // Keeps a second call from adding another GL child.
        if (mY2AGLView != null) {
            return;
        }
        // Uses a texture view on API 16 and up unless `Y2AConfig` asks for a surface view.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
       		 && !Y2AConfig.useGlSurfaceView()) {
            mY2AGLView = new Y2AGLTextureView(mContext);
        } else {
        	mY2AGLView = new Y2AGLSurfaceView(mContext);
        }

        mY2AGLView.setPlayerUID(mPlayerUID);
        mY2AGLView.setGlViewRenderer(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mY2AGLView.getGlView(), layoutParams);
    }

    /**
     * Reads a JSON array of audio items and creates a sound pool whose stream limit equals the
     * item count, then starts loading each item. True means loading started for all items, and
     * `onLoaded(0)` then comes from the load-complete callback. False covers a missing file, a
     * parse error, an empty array or a failed item load; the caller then reports `onLoaded`
     * itself.
     */
    protected boolean doLoadAudios(String jsonPath, final long startTime) {
        try {
            mAudioLoaded = 0;
            int pos = jsonPath.lastIndexOf('/');
            // Keeps the trailing slash, e.g. "/a/b/x.json" gives "/a/b/"; with no slash the prefix
            // is empty.
            final String audioDir = jsonPath.substring(0, pos + 1);
            FileReader fileReader = new FileReader(jsonPath);
            JsonReader reader = new JsonReader(fileReader);
            try {
                reader.beginArray();
                while (reader.hasNext()) {
                    Y2AAudioItem item = new Y2AAudioItem(reader);
                    mAudioItems.add(item);
                }

                reader.endArray();
            } finally {
                reader.close();
            }

            if (mAudioItems.size() > 0) {
                mSoundPool = new SoundPool(mAudioItems.size(), AudioManager.STREAM_MUSIC, 0);
                if (mSoundPool != null) {
                    mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            // Counts completions; once all items have reported, the counter is
                            // reset and `onLoaded(0)` is posted to the UI thread.
                            mAudioLoaded++;
                            if (mAudioLoaded >= mAudioItems.size()) {
                                Y2ALoggers. i(TAG,
                                        mPlayerUID + " load all audio file complete. cost time: " + (System.currentTimeMillis() - startTime));
                                mAudioLoaded = 0;
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mListener != null) {
                                            mListener.onLoaded(0);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    for (Y2AAudioItem item : mAudioItems) {
                        // Returns on the first failed item; items before it may already be
                        // loading.
                        if (!item.load(audioDir, mSoundPool)) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            Y2ALoggers. i(TAG, mPlayerUID + " json file not found.");
            return false;
        } catch (IOException e) {
            Y2ALoggers. e(TAG, mPlayerUID + " parse json file error");
            return false;
        }
        return true;
    }

    /**
     * Destroys the previous native player, audio items and sound pool before loading the new file.
     */
    protected void doLoad(final String filename) {
        clearNativeResources();
        mAudioItems.clear();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        long startTimestamp = System.currentTimeMillis();
        long playerId = mNativePlayer.innerNativeLoad(filename);
        if (playerId != 0) {
            int fps = mNativePlayer.innerNativeGetFPS();
            // Example: 25 fps gives 40 ms per frame.
            mDurationTime = 1000 / fps;
        }

        int errorCode = playerId != 0 ? 0 : -1;
        if (errorCode == 0) {
            updateViewRect();
            mNativePlayer.innerNativeResize(mWidth, mHeight);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            // Audio JSON shares the animation's base name, e.g. "/x/anim.mp4" gives
            // "/x/anim.json"; with no dot the path is just "json".
            int pos = filename.lastIndexOf('.');
            String jsonPath = filename.substring(0, pos + 1) + "json";
            // when audios load, onLoaded is reported by the sound pool callback
            if (doLoadAudios(jsonPath, startTimestamp)) {
                return;
            }
        }

        // Reached on a native load failure (-1) or when audio did not load (0), so `onLoaded` is
        // reported directly.
        final int finalErrorCode = errorCode;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoaded(finalErrorCode);
                }
            }
        });
        long costtime = System.currentTimeMillis() - startTimestamp;
        Y2ALoggers. i(TAG,
                String.format(mPlayerUID + " xlb load time %d ms, playerID %d",
                        costtime, playerId));
    }

    /**
     * The native result is reported to the listener; the player counts as playing only when it is
     * 0.
     */
    protected void doPlay(Y2APlayerInner.PlayParams param) {
        int errorCode = mNativePlayer.innerNativePlay(param.mSpeed, param.mLoopCount);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPlayed(errorCode);
                }
            }
        });
        if (errorCode == 0) {
            mIsPlaying = true;
        }
        Y2ALoggers. i(TAG, String.format(mPlayerUID + " xlb play errorCode %d", errorCode));
    }

    protected void doPause(int wantsToPause) {
        mNativePlayer.innerNativePause(wantsToPause == 1);
    }

    protected void clearNativeResources() {
        mNativePlayer.innerNativeDestroy();
    }

    protected void doStop() {
        // Nothing loaded means no callbacks, which keeps `onStopped`/`onDestroyed` and `glPause`
        // to one report per loaded animation.
        if (mNativePlayer.getNativeID() == 0) {
            return;
        }
        clearNativeResources();
        if (mAudioItems.size() > 0) {
            for (Y2AAudioItem item : mAudioItems) {
                item.stop(mSoundPool);
            }
        }
        mAudioItems.clear();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        // The listener gets `onStopped` then `onDestroyed` on the UI thread; the GL view is paused
        // afterwards even with no listener.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStopped();
                    mListener.onDestroyed();
                }
                mY2AGLView.glPause();
            }
        });
        // Reset after cleanup so later frames and stops see no loaded animation.
        mNativePlayer.resetNativeID();
    }

    protected void doSetOffset(Y2APlayerInner.OffsetParams param) {
        mNativePlayer.innerNativeSetOffset(param.mOffsetX, param.mOffsetY);
    }

    protected void doSetImageForSprite(Y2APlayerInner.ImageSpriteParams param) {
        mNativePlayer.innerNativeSetImageForSprite(param.mImageKey, param.mImagePath);
    }

    protected void doClearImageSprite(String key) {
        mNativePlayer.innerNativeClearImageForSprite(key);
    }

    protected void doSetTextForSprite(Y2APlayerInner.TextSpriteParams param) {
        mNativePlayer.innerNativeSetTextForSprite(param.mImageKey, param.mTtfFilePath,
                param.mText, param.mFontSize, param.mRed, param.mGreen, param.mBlue, param.mAlpha);
    }

    /**
     * Draws the layout into an ARGB_8888 bitmap of the layout's own size and hands it to the
     * native sprite; an empty layout is logged and skipped.
     */
    protected void doSetTextForSprite(String key, StaticLayout layout) {
        int textWidth = layout.getWidth();
        int textHeight = layout.getHeight();

        if (textWidth > 0 && textHeight > 0) {
            Bitmap bmp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            layout.draw(canvas);
            mNativePlayer.innerNativeSetTextImageForSprite(key, bmp);
        } else {
            Y2ALoggers. e(TAG, mPlayerUID + " layout width or height equal zero.");
        }
    }

    protected void doClearTextSprite(String key) {
        mNativePlayer.innerNativeClearTextForSprite(key);
    }

    protected void doSetFlipX(int flipX) {
        mNativePlayer.innerNativeSetFLipX(flipX == 1);
    }

    protected void doSetFlipY(int flipY) {
        mNativePlayer.innerNativeSetFLipY(flipY == 1);
    }

    protected void doSetScaleMode(int scaleMode) {
        mNativePlayer.innerNativeSetScaleMode(scaleMode);
    }

    protected void updateViewRect() {
        // native size packs width in the high 32 bits and height in the low 32 bits
        long x2 = mNativePlayer.innerNativeGetSize();
        int animW = (int)((x2 >> 32) & 0xFFFFFFFFL);
        int animH = (int)(x2 & 0xFFFFFFFFL);
        mAnimSizer.set(animW, animH);
        // Example: a 1080x1080 view and a 720x1280 animation give scales 1.5 and 0.84375. The
        // smaller one fits 607x1080 centred at x 236, y 0.
        float scaleW = mWidth / (float)animW;
        float scaleH = mHeight / (float)animH;
        float scale = Math.min(scaleW, scaleH);
        int newWidth = (int)(animW * scale);
        int newHeight = (int)(animH * scale);
        int newX = (mWidth - newWidth) >> 1;
        int newY = (mHeight - newHeight) >> 1;
        mVisiableRect.set(newX, newY, newX + newWidth, newY + newHeight);
    }

    /**
     * Returns the live point, which each load or resize overwrites.
     */
    public Point getY2ASizer() {
        return mAnimSizer;
    }
}
