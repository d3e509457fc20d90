/*
 * Renders a 3D AR chest filter plus a three-stage scanner overlay (searching, locking, locked) on
 * camera frames, all through OrangeFilter handles tied to one context id. setScannerAnimation
 * loads the three overlay effects and opens scanning, set3dArData feeds model data to the 3D
 * filter, setScreenSize fixes the on-screen target circle, and handleArChestTouch stores a
 * normalized tap. While scanning is open, applyEffect runs the 3D filter with the tap and the
 * sensor's camera matrix, tests the tracked node against the circle, advances the scan state,
 * reports tap results to the listener and draws the overlay for the new state. destroy releases
 * every handle.
 */
package com.yy.mediaframework.gpuimage.custom;

import android.graphics.Point;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.orangefilter.OrangeFilter;
import com.yy.mediaframework.facedetection.IPreProcessListener;
import com.yy.mediaframework.gpuimage.util.GLTexture;
import com.yy.mediaframework.sensor.RotationVectorSensor;
import com.yy.mediaframework.utils.YMFLog;

public class ARTreasureHuntRender {
    private IPreProcessListener mListener;

    /**
     * Handle of the 3D AR filter; 0 means none. It is created in the constructor and released in
     * destroy.
     */
    private int mFilter3dArChest;
    //是否使用Ar扫描
    private int mArScanState = ArScanState.ArScanStateClose;
    /**
     * Set by handleArChestTouch and consumed by the next applyEffect, which passes it as pickOn,
     * reports the pick result once and clears it.
     */
    private boolean mTouchFlag = false;
    /**
     * Last tap position normalized to [-1,1]. It keeps its value between taps, so every frame's
     * hit test uses the most recent tap, or (0,0) before the first one.
     */
    private float mPointX;
    private float mPointY;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Radius of the target circle in screen pixels, set by calculateCoordinate.
     */
    private float mRadius;
    /**
     * Centre of the target circle in screen pixels.
     */
    private Point mOriginalPoint = new Point();
    private RotationVectorSensor mRotationVectorSensor;
    /**
     * Reused for every frame: it carries the pick flag, pick point and camera matrix into the
     * filter and returns curNode and pickResult.
     */
    private OrangeFilter.OF_FrameData m3dArFrameData = new OrangeFilter.OF_FrameData();
    /**
     * Overlay effect handles; 0 means not loaded. setScannerAnimation creates or updates them, and
     * setScannerAnimation with a null file or destroy releases them.
     */
    private int mEffectFilterScanning;
    private int mEffectFilterLocking;
    private int mEffectFilterLocked;
    //记录查找动画状态
    private int mLockingAnimationResult = 0;
    private int mOfContextId;

    /*识别状态*/
    private static class ArScanState {
        private static final int ArScanStateClose = 0;
        private static final int ArScanStateSearching = 1;
        private static final int ArScanStateLocking = 2;
        private static final int ArScanStateLocked = 3;
    }

    public ARTreasureHuntRender(RotationVectorSensor rotationVectorSensor, int ofContextId) {
        mEffectFilterScanning = 0;
        mEffectFilterLocking = 0;
        mEffectFilterLocked = 0;
        mFilter3dArChest = 0;
        mRotationVectorSensor = rotationVectorSensor;
        mOfContextId = ofContextId;

        // The frame data gets a single face slot with a 212-float point array and zero mouth
        // intensity, built once here and reused for every frame.
        m3dArFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[1];
        m3dArFrameData.faceFrameDataArr[0] = new OrangeFilter.OF_FaceFrameData();
        m3dArFrameData.faceFrameDataArr[0].facePoints = new float[212];
        m3dArFrameData.faceFrameDataArr[0].openMouthIntensity = 0;

        if (mFilter3dArChest == 0) {
            mFilter3dArChest = OrangeFilter.createFilter(mOfContextId, "Ar3dfilter");
        }
    }

    /**
     * Effects are released before the filter, and each handle is zeroed, so a second call does
     * nothing.
     */
    public void destroy() {
        YMFLog.info(this, "[Beauty]ARTreasureHuntRender..destroy");
        if (mEffectFilterScanning != 0) {
            OrangeFilter.destroyEffect(mOfContextId, mEffectFilterScanning);
            mEffectFilterScanning = 0;
        }
        if (mEffectFilterLocking != 0) {
            OrangeFilter.destroyEffect(mOfContextId, mEffectFilterLocking);
            mEffectFilterLocking = 0;
        }
        if (mEffectFilterLocked != 0) {
            OrangeFilter.destroyEffect(mOfContextId, mEffectFilterLocked);
            mEffectFilterLocked = 0;
        }

        if (mFilter3dArChest != 0) {
            OrangeFilter.destroyFilter(mOfContextId, mFilter3dArChest);
            mFilter3dArChest = 0;
        }
    }

    /**
     * Does nothing without a sensor or while the state is Close. Otherwise it runs the 3D pass
     * first, because the state switch reads curNode from that pass, and then runs exactly one
     * overlay pass chosen by the updated state.
     */
    public void applyEffect(GLTexture src, GLTexture dst, int width, int height, OrangeFilter.OF_FrameData ofFrameData, boolean useOes) {
        if (mRotationVectorSensor == null) {
            return;
        }
        if (mArScanState == ArScanState.ArScanStateClose) {
            return;
        }
        //ar聚宝盆
        //更新m3dArFrameData的点击参数
        m3dArFrameData.pickOn = mTouchFlag;
        m3dArFrameData.pickPoint[0] = mPointX;
        m3dArFrameData.pickPoint[1] = mPointY;
        //摄像机的mvp matrix
        System.arraycopy(mRotationVectorSensor.getMvpMatrix(),
                0, m3dArFrameData.cameraMat, 0, 16);
        // Every pass in this method is bracketed by checkTextureId and swap on the same src/dst
        // pair, so the passes chain in the order written.
        OrangeFilterWrapper.checkTextureId(src, dst);
        OrangeFilter.prepareFrameData(mOfContextId, width, height, m3dArFrameData);
        OrangeFilter.apply3dArFilter(mOfContextId, mFilter3dArChest, src.getTextureId(), GLES20.GL_TEXTURE_2D,
                dst.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0, width, height, m3dArFrameData);
        // The hit test uses pickPoint whether or not a tap happened this frame. Example: before
        // any tap the point is (0,0), which on a 1080x1920 portrait screen maps to (540,960), 176
        // px from the centre (540,784), inside the 367.2 px radius.
        OrangeFilterWrapper.swap(src, dst);
        //Ar交互切换
        //mArScanState,mLockingAnimationResult
        switchArScannerState(isArObjectInside(m3dArFrameData.curNode, m3dArFrameData.pickPoint[0],
                m3dArFrameData.pickPoint[1]));

        // Tap results are reported only on frames that carried a tap: status 10 when the filter
        // set pickResult, status 9 otherwise.
        if (mTouchFlag && mListener != null) {
            if (m3dArFrameData.pickResult) {
                mListener.onPreProcessStatus(10);
            } else {
                mListener.onPreProcessStatus(9);
            }
        }
        //更新完ArScannerState重置点击flag
        mTouchFlag = false;

        // The overlay follows the state just set by switchArScannerState. Only the locking pass
        // keeps its return value, which the next frame's switch reads.
        if (mArScanState == ArScanState.ArScanStateSearching) {
            OrangeFilterWrapper.checkTextureId(src, dst);
            // 使用滤镜
            OrangeFilter.applyEffect(mOfContextId, mEffectFilterScanning, src.getTextureId(), GLES20.GL_TEXTURE_2D,
                    dst.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0, width, height, null);
            OrangeFilterWrapper.swap(src, dst);
        } else if (mArScanState == ArScanState.ArScanStateLocking) {
            OrangeFilterWrapper.checkTextureId(src, dst);
            mLockingAnimationResult = OrangeFilter.applyEffect(mOfContextId, mEffectFilterLocking, src.getTextureId(), GLES20.GL_TEXTURE_2D,
                    dst.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0, width, height, null);
            OrangeFilterWrapper.swap(src, dst);
        } else if (mArScanState == ArScanState.ArScanStateLocked) {
            OrangeFilterWrapper.checkTextureId(src, dst);
            // 使用滤镜
            OrangeFilter.applyEffect(mOfContextId, mEffectFilterLocked, src.getTextureId(), GLES20.GL_TEXTURE_2D,
                    dst.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0, width, height, null);
            OrangeFilterWrapper.swap(src, dst);
        }
    }

    /**
     * Outside the circle the state returns to Searching. Inside the circle it stays Locking until
     * the locking effect has returned 7, and then it becomes Locked.
     */
    private void switchArScannerState(boolean isInRadius) {
        if (!isInRadius) { //脱离圈，回到寻找模式
            mArScanState = ArScanState.ArScanStateSearching;
            // The 2 marker keeps the locking animation from restarting on every frame spent
            // outside the circle.
            if (mLockingAnimationResult != 2) {
                OrangeFilter.restartEffectAnimation(mOfContextId, mEffectFilterLocking);
                mLockingAnimationResult = 2;
            }
        } else {//进入圈，开始locking animation
            if (mLockingAnimationResult == 7) {
                // The guard makes status 8 fire only on the transition into Locked, not on every
                // later frame.
                if (mArScanState != ArScanState.ArScanStateLocked) {
                    mArScanState = ArScanState.ArScanStateLocked;
                    if (mListener != null) {
                        mListener.onPreProcessStatus(8);
                    }
                }
            } else {
                mArScanState = ArScanState.ArScanStateLocking;
            }
        }
    }

    /**
     * Portrait uses a radius of 0.34 times the width, centred at half the width and about 0.41 of
     * the height. Landscape uses about 0.19 times the width, centred at about 0.51 of the height.
     * Example at 1080x1920: radius 367.2 and centre (540,784).
     */
    private void calculateCoordinate() {
        if (isOrientationPortrait()) {
            mRadius = 0.34f * mScreenWidth;
            mOriginalPoint.x = (int) (mScreenWidth * 0.5);
            mOriginalPoint.y = (int) (0.40854573f * mScreenHeight);
        } else {
            mRadius = 0.19115442f * mScreenWidth;
            mOriginalPoint.x = (int) (mScreenWidth * 0.5);
            mOriginalPoint.y = (int) (0.50666666f * mScreenHeight);
        }

        YMFLog.info(this, "[Beauty]mRadius: " + mRadius + " ,mOriginalPoint.x: " + mOriginalPoint.x
                + " ,mOriginalPoint.y: " + mOriginalPoint.y);
    }

    /**
     * A square screen counts as landscape.
     */
    private boolean isOrientationPortrait() {
        return mScreenWidth < mScreenHeight;
    }

    /**
     * Until this is called with non-zero sizes, handleArChestTouch ignores taps and the circle has
     * radius 0.
     */
    public void setScreenSize(int w, int h) {
        YMFLog.info(this, "[Beauty] screenWidth: " + w + " ,screenHeight: " + h);
        mScreenWidth = w;
        mScreenHeight = h;
        calculateCoordinate();
    }

    /**
     * 检测ar宝箱与触摸点是否在方位内，如果命中原点与射线的距离在半径以内
     *
     * @param arChestTrack        宝箱的是否需要追踪锚点 模型的数据下发，每个模型会包含若干个node，每个node定义为模型中的一个物体，有自己的transform属性，用于计算渲染位置及动画什么的
     * @param normalizedTouchedX  触摸点x地址，已经归一化过[-1,1]
     * @param normalizedTouchedY  触摸点y地址，已经归一化过[-1,1]
     * @return true代表命中宝箱，false未失败
     */
    private boolean isArObjectInside(int arChestTrack, float normalizedTouchedX, float normalizedTouchedY) {
        // A non-positive curNode from the 3D pass means no tracked node, so the test fails
        // whatever the tap point.
        if (arChestTrack <= 0) {
            return false;
        }
        //[-1,1] -> [0,1]
        double x = (normalizedTouchedX + 1.0) / 2.0;
        double y = (normalizedTouchedY + 1.0) / 2.0;

        //[0,screenWidth]//[0,screenHeight]
        int screenX = (int) (x * mScreenWidth);
        // Example: at 1080x1920, the normalized point (0.5,-0.2) maps to (0.75,0.4) and then to
        // (810,768). That is 270.5 px from (540,784), so it is inside a 367.2 px radius.
        int screenY = (int) (y * mScreenHeight);

        //distance < radius,有效
        double distance = Math.sqrt(Math.pow(screenX - mOriginalPoint.x, 2.0)
                + Math.pow(screenY - mOriginalPoint.y, 2.0));
        return distance <= mRadius;
    }

    /**
     * Converts a raw touch into [-1,1] in both axes and arms mTouchFlag for the next frame. It
     * needs setScreenSize first, because a zero size returns early.
     */
    public void handleArChestTouch(MotionEvent motionEvent) {
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            return;
        }
        // Example: x=810 on a 1080-wide screen gives 810/540-1 = 0.5. The half-size divisor is
        // integer division, so odd sizes lose half a pixel.
        float x = motionEvent.getX() / (mScreenWidth / 2) - 1;
        float y = motionEvent.getY() / (mScreenHeight / 2) - 1;

        //归一化到[-1,1]后更新点击坐标
        mPointX = x;
        mPointY = y;
        mTouchFlag = true;
    }

    public boolean isUseArScanner() {
        return mArScanState != ArScanState.ArScanStateClose;
    }

    public void setListener(IPreProcessListener listener) {
        mListener = listener;
    }

    /**
     * Splits the path at the last '/' into a file name and a directory with a trailing slash, for
     * example "/a/b/m.dat" gives "m.dat" and "/a/b/". The path must contain '/', or substring(0,
     * -1) throws. A null path passes flag 0 with empty strings instead.
     */
    public void set3dArData(String arDataPath) {
        YMFLog.info(this, "[Beauty] set3dArData: " + arDataPath);
        if (arDataPath != null) {
            String filename = arDataPath.substring(arDataPath.lastIndexOf("/") + 1);
            String dirPath = arDataPath.substring(0, arDataPath.lastIndexOf("/")) + "/";
            OrangeFilter.set3dArData(mOfContextId, mFilter3dArChest, 1, filename, dirPath);
        } else {
            OrangeFilter.set3dArData(mOfContextId, mFilter3dArChest, 0, "", "");
        }
    }

    /**
     * Only when all three paths are non-null does it create each missing handle or update an
     * existing one and open scanning in Searching. A null path destroys all three effects and sets
     * Close, which turns applyEffect into a no-op. Each path must contain '/', and effect
     * directories are passed without a trailing slash.
     */
    public void setScannerAnimation(String searchingEffectFile, String lockingEffectFile, String lockedEffectFile) {
        YMFLog.info(this, "[Beauty]searchingEffectFile: " + searchingEffectFile);
        YMFLog.info(this, "[Beauty]lockingEffectFile: " + lockingEffectFile);
        YMFLog.info(this, "[Beauty]lockedEffectFile: " + lockedEffectFile);
        if (searchingEffectFile != null && lockingEffectFile != null && lockedEffectFile != null) {
            String effectDir = searchingEffectFile.substring(0, searchingEffectFile.lastIndexOf("/"));
            if (mEffectFilterScanning == 0) {
                mEffectFilterScanning = OrangeFilter.createEffectFromFile(mOfContextId, searchingEffectFile, effectDir);
            } else {
                OrangeFilter.updateEffectFromFile(mOfContextId, mEffectFilterScanning, searchingEffectFile, effectDir);
            }


            effectDir = lockingEffectFile.substring(0, lockingEffectFile.lastIndexOf("/"));
            if (mEffectFilterLocking == 0) {
                mEffectFilterLocking = OrangeFilter.createEffectFromFile(mOfContextId, lockingEffectFile, effectDir);
            } else {
                OrangeFilter.updateEffectFromFile(mOfContextId, mEffectFilterLocking, lockingEffectFile, effectDir);
            }

            effectDir = lockedEffectFile.substring(0, lockedEffectFile.lastIndexOf("/"));
            if (mEffectFilterLocked == 0) {
                mEffectFilterLocked = OrangeFilter.createEffectFromFile(mOfContextId, lockedEffectFile, effectDir);
            } else {
                OrangeFilter.updateEffectFromFile(mOfContextId, mEffectFilterLocked, lockedEffectFile, effectDir);
            }

            mArScanState = ArScanState.ArScanStateSearching;
        } else {
            if (mEffectFilterScanning != 0) {
                OrangeFilter.destroyEffect(mOfContextId, mEffectFilterScanning);
                mEffectFilterScanning = 0;
            }
            if (mEffectFilterLocking != 0) {
                OrangeFilter.destroyEffect(mOfContextId, mEffectFilterLocking);
                mEffectFilterLocking = 0;
            }
            if (mEffectFilterLocked != 0) {
                OrangeFilter.destroyEffect(mOfContextId, mEffectFilterLocked);
                mEffectFilterLocked = 0;
            }
            mArScanState = ArScanState.ArScanStateClose;
        }


    }

}
