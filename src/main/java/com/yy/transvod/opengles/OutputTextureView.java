/*
 * Connects a TextureView to the OpenGL renderer. It listens for the view's SurfaceTexture
 * lifecycle and wraps the current texture in a Surface, which getWindow() returns. Each
 * availability, size change and destruction goes through one of three private helpers, which post
 * messages to the inherited GL thread. init, replaceView and the listener callbacks all reuse
 * these helpers, so a view whose texture already exists when it is attached is handled the same
 * way as one whose texture appears later. The Surface and the last destroyed SurfaceTexture are
 * kept in fields and released on later lifecycle changes, on replaceView, or in
 * releaseSurfaceTexture.
 */
package com.yy.transvod.opengles;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.yy.transvod.utils.TLog;

public class OutputTextureView extends OpenGLRender implements TextureView.SurfaceTextureListener {
    private final String mTag = "OutputTextureView";
    public TextureView mTextureView = null;
    /**
     * Counts size-change callbacks so that only every 100th one is logged (counts 0, 100, 200,
     * ...).
     */
    private int mSizeChangedCnt = 0;

    private boolean mOwnSurfaceTexture = false;
    /**
     * Surface wrapping the current view's SurfaceTexture; it is null while no texture is
     * available.
     */
    private Surface mSurface = null;
    /**
     * Last SurfaceTexture passed to onSurfaceTextureDestroyed. It is kept because that callback
     * returns false, which leaves releasing the texture to this class.
     */
    private SurfaceTexture mViewSurfaceTexture = null;


    public OutputTextureView(Context context, View view, int videoType) {
        init(context, view, videoType);
    }

    @Override
    public void init(Context context, Object outputTextureView, int videoType) {
        // The base class is initialised even for a null or non-TextureView argument; in that case
        // no listener is attached and mTextureView stays null.
        super.init(context, outputTextureView, videoType);
        if (null == outputTextureView) {
            return;
        }
        if (!(outputTextureView instanceof TextureView)) {
            return;
        }
        mTextureView = (TextureView) outputTextureView;
        mTextureView.setSurfaceTextureListener(this);
        updateTextureAttribute();
        // On one specific device model the view is forced into a software layer.
        if (Build.MODEL.equals("OPPO A33t")) {
            mTextureView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // If the texture already exists, the listener set above will not report it as available.
        // So the Surface is created here, and the available and size-changed steps are run
        // directly.
        if (mTextureView.isAvailable()) {
            mSurface = new Surface(mTextureView.getSurfaceTexture());
            innerSurfaceTextureAvailable(mTextureView.getSurfaceTexture());
            innerSurfaceTextureSizeChanged(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        TLog.info(this, "trace onSurfaceTextureAvailable() width:" + width + ", height:" + height + ", playerUID:" + mPlayerUID);
        // A Surface left over from an earlier texture is released before the new one is wrapped,
        // so at most one Surface is held.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurface == null) {
            mSurface = new Surface(surface);
        }
        innerSurfaceTextureAvailable(surface);
        innerSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mSizeChangedCnt % 100 == 0){
            TLog.info(this, "trace onSurfaceTextureSizeChanged() width:" + width + ", height:" + height + ", playerUID:" + mPlayerUID);
        }
        innerSurfaceTextureSizeChanged(surface, width, height);
        mSizeChangedCnt++;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        TLog.info(this, "trace onSurfaceTextureDestroyed playerUID:" + mPlayerUID);
        // The previously kept texture is released only if it differs from this one, and then this
        // one is kept. Returning false below means the view will not release it.
        if (mViewSurfaceTexture != null && mViewSurfaceTexture != surface) {
            mViewSurfaceTexture.release();
        }
        mViewSurfaceTexture = surface;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        innerSurfaceDestroyed();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Repaint requests are coalesced: any pending message 2405 is removed before a new one is
        // posted, so at most one waits in the queue. Nothing is sent until the EGL core is
        // available.
        synchronized (mLock) {
            if (mGLThread != null && mEglCore.available()) {
                mGLThread.removeMessages(2405);
                mGLThread.sendEmptyMessage(2405);
            }
        }
    }

    private void innerSurfaceTextureAvailable(SurfaceTexture surface) {
        // The render-available flag is raised before the GL thread is messaged. With an EGL core
        // ready, message 2402 is queued ahead of 2401; 2401 is sent whenever the GL thread exists.
        // Each message is deduplicated by removing pending copies first.
        updateRenderAvailable(true);
        synchronized (mLock) {
            if (mGLThread != null) {
                if (mEglCore.available()) {
                    mGLThread.removeMessages(2402);
                    mGLThread.sendEmptyMessage(2402);
                }
                TLog.info(this, "trace do send surfaceCreated, playerUID:" + mPlayerUID);
                mGLThread.removeMessages(2401);
                mGLThread.sendEmptyMessage(2401);
            }
        }
    }

    private void innerSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Only the latest size stays pending. For example, a 1080x1920 view posts arg1=1080 and
        // arg2=1920, with the texture in obj.
        if (null != mGLThread) {
            mGLThread.removeMessages(2404);
            Message message = Message.obtain();
            message.what = 2404;
            message.arg1 = width;
            message.arg2 = height;
            message.obj = surface;
            mGLThread.sendMessage(message);
            TLog.info(this, "trace onSurfaceTextureSizeChanged() width:" + width + ", height:" + height + ", playerUID:" + mPlayerUID);
        }
    }

    private void innerSurfaceDestroyed() {
        // Mirrors the available path: the flag is cleared first, then message 2402 is posted only
        // when both the GL thread and the EGL core exist.
        updateRenderAvailable(false);
        synchronized (mLock) {
            if (mGLThread != null && mEglCore.available()) {
                mGLThread.removeMessages(2402);
                mGLThread.sendEmptyMessage(2402);
            }
        }
    }

    @Override
    public View getView() {
        return mTextureView;
    }

    @Override
    public Object getWindow() {
        // Null before the first texture is available, and after destruction, replacement or
        // release.
        return mSurface;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void replaceView(Object obj) {
        // A TextureView argument swaps views; anything else, null included, detaches the current
        // view.
        if(obj instanceof TextureView) {
            mOwnSurfaceTexture = true;
            if (mTextureView != null) {
                // The old view is detached and its Surface released before the new view is bound,
                // so callbacks from the old view no longer reach this renderer.
                innerSurfaceDestroyed();
                mTextureView.setSurfaceTextureListener(null);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
            }
            mTextureView = (TextureView)obj;
            TLog.info(this, "trace replaceView playerUID:" + mPlayerUID + ", obj:" + mTextureView);


            mTextureView.setSurfaceTextureListener(this);
            updateTextureAttribute();
            if (Build.MODEL.equals("OPPO A33t")) {
                mTextureView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // As in init, a texture that is already available gets no availability callback, so it
            // is wired up here directly.
            if(mTextureView.isAvailable()){
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                mSurface = new Surface(mTextureView.getSurfaceTexture());
                innerSurfaceTextureAvailable(mTextureView.getSurfaceTexture());
                innerSurfaceTextureSizeChanged(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
            }
        }else{
            TLog.info(this, "trace replaceView null playerUID:" + mPlayerUID);
            mOwnSurfaceTexture = false;
            if (mTextureView != null) {
                mTextureView.setSurfaceTextureListener(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            mTextureView = null;
            innerSurfaceDestroyed();
        }
    }

    @Override
    public void releaseSurfaceTexture(){
        // Releases both the kept destroyed texture and the current Surface; getWindow() then
        // returns null until a texture becomes available again.
        mOwnSurfaceTexture = false;
        if(mViewSurfaceTexture!= null){
            mViewSurfaceTexture.release();
            mViewSurfaceTexture = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void updateTextureAttribute(){
        if(mTextureView != null){
            // The view is made non-opaque so it can be drawn transparent. A transparent background
            // is set only below API 24, because from API 24 on TextureView rejects background
            // drawables.
            mTextureView.setOpaque(false);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mTextureView.setBackgroundColor(0x00000000);
            }
        }
    }
}
