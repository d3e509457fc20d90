/*
 * GLSurfaceView renderer that drives a GLBarrage on the GL thread. onSurfaceCreated first releases
 * any earlier shader and buffers, then builds the shader, camera and frame-time smoother.
 * onSurfaceChanged sizes the viewport, world coordinates and camera, then fires or ceases the
 * barrage. onDrawFrame clears the screen and renders the barrage using the smoothed frame delta.
 * The remaining public methods pass settings and shells through to the barrage; orientation and
 * the on flag are held in atomics, so values set from another thread are visible to the GL thread.
 */
package com.yy.appbase.module.glbarrage.barrage;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.yy.appbase.module.glbarrage.Coordinate;
import com.yy.appbase.module.glbarrage.barrage.barrage.GLBarrage;
import com.yy.appbase.module.glbarrage.shader.BarrageShader;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.utils.Camera;
import com.yy.appbase.module.glbarrage.utils.CatchError;
import com.yy.appbase.module.glbarrage.utils.FPSHelper;
import com.yy.base.logger.MLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

/**
 * draw opengl barrage surface
 *
 */
public class BarrageRender implements GLSurfaceView.Renderer {
    private static final String TAG = "BarrageRender";

    private BarrageShader mShader;
    private Camera mCamera;
    private RenderBuffer mRenderBuffer;
    private SmoothDeltaTime mSmoothDelta;

    private GLBarrage mBarrage;
    private AtomicInteger mOrientation;
    private AtomicBoolean mBarrageOn;

    /**
     * Used as both the blue and the alpha component of the clear colour.
     */
    private float mBlue = 1f;

    private boolean mIsLivingRoom = true;

    public BarrageRender(int barrageType, boolean barrageAutoIncrease, int orientation, float alpha, boolean isLivingRoom) {
        // A freshly created JSONObject has no keys, so has() returns false and mBlue becomes 0,
        // which makes onDrawFrame clear to fully transparent black (0,0,0,0).
        mBlue = new JSONObject().has("GLBarrage_Blue") ? mBlue : 0f;
        mBarrage = new GLBarrage(barrageType, barrageAutoIncrease, orientation, alpha);
        mOrientation = new AtomicInteger(orientation);
        mBarrageOn = new AtomicBoolean(false);
        mIsLivingRoom = isLivingRoom;

        MLog.info(TAG, "init mBarrageOn false, mOrientation 0");
    }

    public void setPosition(int position) {
        mBarrage.setPosition(position);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        MLog.info(TAG, "render created");
        // On a re-created surface this drops the previous shader and render buffer before new ones
        // are built; on the first call those fields are still null and are skipped, but the
        // barrage itself is still ceased and deleted.
        delete();
        initRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int widthFromUrl, int heightFromUrl) {
        MLog.info(TAG, "render changed widthFromUrl %d heightFromUrl %d orientation %d barrage type %d", widthFromUrl, heightFromUrl, mOrientation.get(), mBarrage.getBarrageType());
        
        mBarrage.setRect(0, 0, widthFromUrl, heightFromUrl);
        Coordinate.setWorldSize(widthFromUrl, heightFromUrl);

        GLES20.glViewport(0, 0, widthFromUrl, heightFromUrl);
        // Aspect ratio for the camera: 1080x1920 gives 0.5625, so the horizontal range is -0.5625
        // to 0.5625. A height of 0 yields Infinity, or NaN when the width is also 0.
        float ar = widthFromUrl * 1.f / heightFromUrl;
        mCamera.sharpFocusing(-ar, ar);

        // outside the living room the barrage does not depend on the orientation switches
        boolean contextOn = !mIsLivingRoom || ((mOrientation.get() == Configuration.ORIENTATION_LANDSCAPE && BarrageConfig.isLandscapeBarrageOn())
                || (mOrientation.get() == Configuration.ORIENTATION_PORTRAIT && BarrageConfig.isPortraitBarrageOn()));
        // A barrage type of 0 keeps the barrage off, whatever the orientation.
        if (contextOn && (mBarrage.getBarrageType() != 0)) {
            mBarrage.fire();
            mBarrageOn.set(true);
            MLog.info(TAG, "onSurfaceChanged mBarrageOn.set(true)");
        } else {
            mBarrage.ceaseFire();
            mBarrageOn.set(false);
            MLog.info(TAG, "onSurfaceChanged mBarrageOn.set(false)");
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        FPSHelper.BARRAGE.countFps();

        GLES20.glClearColor(0f, 0f, mBlue, mBlue);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // This frame renders with the delta computed at the end of the previous frame;
        // calcSmoothDelta then folds in the time elapsed since that frame.
        mBarrage.renderAnimation(mShader, mCamera, mSmoothDelta.getSmoothDelta());
        mSmoothDelta.calcSmoothDelta();
        CatchError.catchError("barrage render draw frame");
    }

    /**
     * Resetting clears the last timestamp, so the first frame after a pause uses the 17 reset
     * value as its delta instead of the whole paused interval.
     */
    public void resume() {
        if (mSmoothDelta != null) {
            mSmoothDelta.reset();
        }
    }

    /**
     * The barrage object is deleted but kept, so the next initRender can rebuild its GL state
     * through initHolderGL; the render buffer and shader are nulled so a second call skips them.
     */
    public void delete() {
        if (mBarrage != null) {
            mBarrage.ceaseFire();
            mBarrage.delete();
        }
        if (mRenderBuffer != null) {
            mRenderBuffer.delete();
            mRenderBuffer = null;
        }
        if (mShader != null) {
            mShader.destroy();
            mShader = null;
        }
    }

    public void glFire() {
        mBarrage.fire();
    }

    public void glFireReal() {
        mBarrage.fireReal();
    }
    public void glCeaseFire() {
        mBarrage.ceaseFire();
    }

    public void cleanQueue() {
        mBarrage.cleanQueue();
    }

    public void offerShell(GunPowder pGunPowder, int svgaPlayTime) {
        mBarrage.offerShell(pGunPowder, svgaPlayTime);
    }

    /**
     * The bitmap scrolls from startX until its right edge leaves the left border at -w. For
     * example, a width of 300 and a startX of 1080 cover 1380 units over a duration of 8000.
     */
    public void onGLRequireMarqueeInSurface(Bitmap pBitmap, float startX) {
        float w = pBitmap.getWidth();
        mBarrage.createGLAnimation(pBitmap)
                .x(startX, -w)
                .y(0f, 0f)
                .duration(8000f)
                .start(mBarrage);
    }

    public void setGLBarrageAlpha(float alpha) {
        mBarrage.setAlpha(alpha);
    }

    public void onBarrageSizeChanged(int size) {
        mBarrage.onBarrageSizeChanged(size);
        MLog.info(TAG, "onBarrageSizeChanged=" + size);
    }

    public void setGLBarrageType(int type) {
        mBarrage.setBarrageType(type);
        MLog.info(TAG, "mOrientation = %d, GLBarrage = %d", mOrientation.get(), mBarrage.getBarrageType());
        // Same orientation test as onSurfaceChanged, but without the outside-living-room bypass,
        // and it only updates mBarrageOn without firing or ceasing the barrage.
        boolean contextOn = ((mOrientation.get() == Configuration.ORIENTATION_LANDSCAPE && BarrageConfig.isLandscapeBarrageOn())
                || (mOrientation.get() == Configuration.ORIENTATION_PORTRAIT && BarrageConfig.isPortraitBarrageOn()));
        if (contextOn && (mBarrage.getBarrageType() != 0)) {
            mBarrageOn.set(true);
            MLog.info(TAG, "setGLBarrageType mBarrageOn.set(true)");
        } else {
            mBarrageOn.set(false);
            MLog.info(TAG, "setGLBarrageType mBarrageOn.set(false)");
        }
    }

    public void setGLBarrageAutoIncrease(int count, boolean enabled) {
        mBarrage.setAutoIncrease(count, enabled);
    }


    public int getOrientation() {
        return mOrientation.get();
    }

    public void setOrientation(int orientation) {
        MLog.info(TAG, "setOrientation %d", orientation);
        mOrientation.set(orientation);
        mBarrage.setOrientation(orientation);
    }

    public boolean isBarrageOn() {
        return mBarrageOn.get();
    }

    private void initRender() {
        mShader = new BarrageShader();
        mShader.use();

        mCamera = new Camera(1f, -1f, 1f, 2f, -1f);
        mCamera.setUp();

        // Enables the position and texture-coordinate attributes once for this context; later
        // draws only set the pointers for them.
        GLES20.glEnableVertexAttribArray(mShader.getPosHandle());
        GLES20.glEnableVertexAttribArray(mShader.getTexHandle());

        // Runs after the shader is in use, so the barrage builds its GL objects in the current
        // context.
        mBarrage.initHolderGL();

        mSmoothDelta = new SmoothDeltaTime();
        CatchError.catchError("barrage render init");
    }

    /**
     * Keeps a frame delta that follows the real frame time slowly, so a single long or short frame
     * does not make animation speed jump.
     */
    private class SmoothDeltaTime {
        private final float mSmoothFactor = 0.1f;
        private float mAverageFPS = 60;
        private float mSmoothedDelta = 17;
        private float mAverageDelta = mSmoothedDelta;
        private long mLastTimeStamp = 0;

        private SmoothDeltaTime() {
        }

        public float getSmoothDelta() {
            return mSmoothedDelta;
        }

        public void calcSmoothDelta() {
            long current = SystemClock.elapsedRealtime();
            // Elapsed time in milliseconds since the previous frame. On the first call after
            // creation or reset there is no timestamp, so the current smoothed value is used and
            // no spike enters the average.
            float delta = 0 < mLastTimeStamp ? (float)(current - mLastTimeStamp) : mSmoothedDelta;

            // Running average over roughly mAverageFPS frames. With an average of 17, FPS 60 and a
            // 33 ms frame, the result is (17*59+33)/60 ≈ 17.27.
            mAverageDelta = (mAverageDelta * (mAverageFPS - 1) + delta) / mAverageFPS;
            // Moves the smoothed value 10% of the way toward the average, so 17 becomes 17 +
            // 0.1*0.27 ≈ 17.03.
            mSmoothedDelta += mSmoothFactor * (mAverageDelta - mSmoothedDelta);

            // The average delta is capped at 1000, which keeps mAverageFPS at least 1, so the
            // (mAverageFPS - 1) weight above never goes negative; at exactly 1 the next average
            // becomes the newest delta.
            mAverageFPS = 1000f / (mAverageDelta < 1000f ? mAverageDelta : 1000f);
            mLastTimeStamp = current;
        }

        /**
         * mAverageFPS is left as it was, so after a reset the averaging window keeps the last
         * frame rate.
         */
        public void reset() {
            mSmoothedDelta = 17;
            mAverageDelta = mSmoothedDelta;
            mLastTimeStamp = 0;
        }
    }

    public void resetSmooth() {
        if (mSmoothDelta != null) {
            mSmoothDelta.reset();
        }
    }
}
