/*
 * Translucent OpenGL ES 2 surface that draws scrolling chat barrage through a BarrageRender and
 * decides when that renderer runs. Text events pass through onPubText and offerShell, which build
 * GunPowder shells for the renderer queue. fireIfNeed then switches to continuous rendering when
 * the mode is not ModelClose, barrage is on and rendering is not already continuous. Rendering
 * drops back to on-demand on ceaseFire, when the mode becomes ModelClose, or when the surface
 * changes into an orientation whose barrage switch is off. Renderer work is posted with queueEvent
 * to run on the GL thread, and mModel is an AtomicInteger read from both threads.
 */
package com.yy.appbase.module.glbarrage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.yy.appbase.module.glbarrage.barrage.BarrageConfig;
import com.yy.appbase.module.glbarrage.barrage.BarrageRender;
import com.yy.appbase.module.glbarrage.pubtext.PubTextCallback;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.utils.PubTextModule;
import com.yy.appbase.module.glbarrage.utils.XXBarrageParser;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用层接口，管理弹幕的开关和切换，弹幕动画由底层OpenGL基类管理
 */
public class BaseGLBarrageView extends GLSurfaceView {
    /**
     * Milliseconds passed to postToMainThread before the posted runnable calls
     * cancelDelayFireBarrage.
     */
    private static final int DELAY_FIRE_TIME = 5000;//退后台5秒后不再抛弹幕

    /**
     * onPubText only queues text strictly shorter than this, so at most 29 characters.
     */
    public static final int KMaxTextLength = 30;
    private static final String TAG = "GLBarrageView";
    /**
     * Barrage modes kept in mModel; modelToType maps them to renderer types 0, 1 and 273.
     */
    public static final int ModelClose = 0;
    public static final int ModelLuxury = 1;
    public static final int ModelSimplify = 2;


    protected AtomicInteger mModel;//弹幕模式，包括奢华、简约、清零
    protected BarrageRender mRender;
    private Runnable mDelayFireBarrage;
    private boolean mHasDelay = false;
    /**
     * Counts fireIfNeed calls so that a status line is logged once every 51 calls.
     */
    private int mCount = 0;

    public BaseGLBarrageView(Context context) {
        super(context);
        initGLBarrageView(context);
    }

    public BaseGLBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGLBarrageView(context);
    }

    private void initGLBarrageView(Context context) {
        MLog.info(TAG, "initGLBarrageView");
        // ES 2 context with an 8-bit RGBA, 16-bit depth config and a translucent holder format, so
        // pixels left uncovered stay see-through.
        setEGLContextClientVersion(2);
        setZOrderOnTop(false);

        //setZOrderMediaOverlay解决和界面重叠的问题，但是会导致Surface跑到屏幕后侧，应用层直接抛事件GLSurfaceView会收不到事件
        setZOrderMediaOverlay(true);

        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);  //translucent半透明 transparent透明

        // mModel must be set before the renderer is built, because the constructor call below
        // reads it for both the type and the luxury flag.
        initBarrageModel();
        mRender = new BarrageRender(modelToType(getBarrageModel()), ModelLuxury == getBarrageModel(), getResources().getConfiguration().orientation, getInitAlpha(), isLivingRoom());
        setRenderer(mRender);
        // Starts in on-demand mode; nothing animates until fire switches rendering on.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setPosition(int areaId) {
        mRender.setPosition(areaId);
    }

    /**
     * RENDERMODE_WHEN_DIRTY is always honoured. Any other mode becomes continuous only when
     * BarrageConfig.getModel() is not ModelClose, and isRenderOpen depends on this choice.
     */
    @Override
    public void setRenderMode(int renderMode) {
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.info(TAG, "setRenderMode model=" + BarrageConfig.getModel());
        }
        // Example: switchRender(true) asks for continuous mode, but if BarrageConfig.getModel() is
        // ModelClose the view stays on-demand, isRenderOpen stays false, and the next fire tries
        // again.
        if (renderMode == RENDERMODE_WHEN_DIRTY || BarrageConfig.getModel() == ModelClose) {
            super.setRenderMode(RENDERMODE_WHEN_DIRTY);
        } else {
            super.setRenderMode(RENDERMODE_CONTINUOUSLY);
        }
    }

    protected void initBarrageModel() {
        // The starting mode comes from BarrageConfig.getBarrageModel, while setRenderMode checks
        // BarrageConfig.getModel; setModel writes the latter and onBarrageModelChanged saves the
        // former.
        mModel = new AtomicInteger(BarrageConfig.getBarrageModel());
    }

    public int getBarrageModel() {
        return mModel.get();
    }

    protected BarrageRender getRender() {
        return mRender;
    }

    protected AtomicInteger getModel() {
        return mModel;
    }

    public void setModel(int model) {
        // Config is updated first, so setRenderMode already sees the new mode when the queued GL
        // task runs fireIfNeed or ceaseFire.
        BarrageConfig.setModel(model);
        onBarrageModelChanged(model);
    }

    protected float getInitAlpha() {
        return BarrageConfig.getBarrageAlpha();
    }

    /**
     * 前台：在SurfaceView初始化后回调
     * 只有渲染线程执行了resume才会被执行
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        int orientation = getResources().getConfiguration().orientation;
        MLog.info(TAG, "surfaceChanged orientation " + orientation);
        // The orientation is given to the renderer before the base class handles the size change
        // and is read back from it for the switch check below.
        mRender.setOrientation(orientation);

        super.surfaceChanged(holder, format, w, h);
        if ((mRender.getOrientation() == Configuration.ORIENTATION_LANDSCAPE && !BarrageConfig.isLandscapeBarrageOn())//横屏弹幕开关
                || (mRender.getOrientation() == Configuration.ORIENTATION_PORTRAIT && !BarrageConfig.isPortraitBarrageOn())) {//竖屏弹幕开关
            // This only changes the render mode; a later fire can reopen rendering when its
            // conditions hold.
            switchRender(false);
        }
    }

    /**
     * 解析公屏事件
     */
    public void onPubText(PubTextCallback.PubText pub) {
        PubTextModule.ChatText chatText = pub.mChatText;

        // Returns before fireIfNeed, so while barrage is off no text is queued and rendering is
        // not switched on.
        if (!mRender.isBarrageOn()) {
            MLog.info(TAG, "onPubText isBarrageOn false");
            return;
        }

        if (chatText.text != null
                && chatText.showBullet
                && !chatText.fromSystem
                && !chatText.text.isEmpty()
                && chatText.text.length() < KMaxTextLength) {
            offerShell(chatText.text, 1, chatText.bulletColor, chatText.speed);
        }
        // Called even when the text was rejected, so shells already in the queue can still start
        // rendering.
        fireIfNeed();
    }

    protected void offerShell(String text, int type, int def, String speed) {
        int orientation = getResources().getConfiguration().orientation;

        if (speed != null && ! speed.isEmpty()) {
            // param[0] becomes the offerShell mask and sets the fourth GunPowder argument to 1
            // when it is 16, param[1] replaces the colour def, and param[2] the duration; e.g.
            // param[0] 256 with param[2] 1000 is shortened to 900.
            int[] param = XXBarrageParser.getInstance().parseCmd(speed, 1, def, 1000);

            if (param[0] == 256 && param[2] == 1000) {
                param[2] = 900;
            }

            mRender.offerShell(new GunPowder(text, type, param[1], param[0] == 16 ? 1 : 0, param[2]), param[0]);
        } else {
            // With no speed string the shell gets the default colour, duration 1000 and mask 1.
            mRender.offerShell(new GunPowder(text, type, def, 1000), 1);
        }
    }

    protected void offerShell(String text, int type, int def, int speed) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The numeric speed is turned into a duration by XXBarrageParser, which also takes whether
        // the screen is landscape.
        mRender.offerShell(new GunPowder(text, type, def, 0, XXBarrageParser.getInstance().getDurationFromSpeed(speed, landscape)), 1);
    }

    protected void offerShell(boolean bold, String text, int type, int def, int speed) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mRender.offerShell(new GunPowder(bold, text, type, def, 0, XXBarrageParser.getInstance().getDurationFromSpeed(speed, landscape)), 1);
    }

    /**
     * 动态设置弹幕透明度
     */
    public void setBarrageAlpha(final float alpha) {
        // Alpha and text size changes go through queueEvent so the renderer applies them on the GL
        // thread rather than the caller's.
        queueEvent(new Runnable() {
            public void run() {
                mRender.setGLBarrageAlpha(alpha);
            }
        });
    }

    /**
     * 动态设置文字大小
     */
    public void onBarrageSizeChanged(final int size) {
        queueEvent(new Runnable() {
            public void run() {
                mRender.onBarrageSizeChanged(size);
            }
        });
    }

    private void onBarrageModelChanged(final int model) {
        // Setting the current mode again does nothing: nothing is saved or queued.
        if (model != getBarrageModel()) {
            // The previous mode is captured before mModel changes so the queued task can recognise
            // a switch away from ModelClose.
            final int last = getBarrageModel();
            mModel.set(model);
            BarrageConfig.saveBarrageModel(model);
            queueEvent(new Runnable() {
                public void run() {
                    int type = modelToType(model);
                    mRender.setGLBarrageAutoIncrease(type, ModelLuxury == model);
                    mRender.setGLBarrageType(type);
                    // Closing stops fire and drops to on-demand; reopening from ModelClose resets
                    // smoothing and tries fire again, while a switch between two open modes only
                    // changes the renderer type.
                    if (model == ModelClose) {
                        ceaseFire();
                    } else if (last == ModelClose){
                        mRender.resetSmooth();
                        fireIfNeed();
                    }
                }
            });
        }
    }

    public void ceaseFire() {
        MLog.info("wolf", "enter ceaseFire");
        // glCeaseFire runs later on the GL thread, while switchRender below runs at once on the
        // calling thread.
        queueEvent(new Runnable() {
            public void run() {
                if (mRender != null) {
                    mRender.glCeaseFire();
                }
            }
        });
        switchRender(false);
    }

    /**
     * 弹幕切换回来，队列里面已有数据，涉及时效性，应当清掉
     */
    public void cleanQueue() {
        MLog.info("wolf", "enter cleanQueue");
        queueEvent(new Runnable() {
            public void run() {
                if (mRender != null) {
                    mRender.cleanQueue();
                }
            }
        });
    }

    /**
     * 退后台5s以后，不再继续抛交互、礼物、弹幕
     */
    public void delayFireBarrage(boolean isHomeActivity, boolean isPaused) {
        // Any of the three flags cancels at once; otherwise a main-thread runnable calling
        // cancelDelayFireBarrage is posted for DELAY_FIRE_TIME. Once mHasDelay is true, every
        // later call takes the cancel branch.
        if (isHomeActivity || isPaused || mHasDelay) {
            cancelDelayFireBarrage();
        } else {
            if (mDelayFireBarrage == null) {
                mDelayFireBarrage = new Runnable() {
                    @Override
                    public void run() {
                        cancelDelayFireBarrage();
                    }
                };
            }

            mHasDelay = false;
            YYTaskExecutor.postToMainThread(mDelayFireBarrage, DELAY_FIRE_TIME);
            MLog.debug(TAG, "delayFireBarrage");
        }
    }

    public void cancelDelayFireBarrage() {
        // mHasDelay is what isCanDelay reports; fire(false) below never switches rendering, so
        // cancelling removes the pending runnable and sets this flag.
        mHasDelay = true;

        if (mDelayFireBarrage != null) {
            YYTaskExecutor.removeRunnableFromMainThread(mDelayFireBarrage);
            mDelayFireBarrage = null;
        }

        fire(false);
        MLog.debug(TAG, "cancelDelayFireBarrage");
    }


    protected void fireIfNeed() {
        mCount ++;
        if (mCount > 50) {
            mCount = 0;
            MLog.info(TAG, "barrage Model = %d , isBarrageOn = %b , mHasDelay = %b", getBarrageModel(),mRender.isBarrageOn(), mHasDelay);
        }
        fire(true);
    }

    private void fire(boolean allow) {
        // All four conditions must hold, so allow false makes the call do nothing.
        if (getBarrageModel() != ModelClose
          && mRender.isBarrageOn()
          && !isRenderOpen()
          && allow) {
            switchRender(true);//打开屏幕渲染就能去取队列事件并抛出来
        }
    }

    protected boolean isCanDelay() {
        return mHasDelay;
    }

    private boolean isRenderOpen() {
        // Depends on setRenderMode: if BarrageConfig forced on-demand mode, this reports closed
        // even after switchRender(true).
        return getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    }

    private void switchRender(boolean on) {
        MLog.info(TAG, "switchRender %b", on);
        if (on) {
            mRender.resetSmooth();
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else {
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // Requests one more frame so the surface is redrawn after continuous rendering stops.
            requestRender();
        }
    }

    protected boolean isLivingRoom() {
        // The base constructor passes this value to BarrageRender, so an override runs before the
        // subclass's own fields are set.
        return true;
    }

    protected int modelToType(int model) {
        // Any value other than ModelClose and ModelSimplify, including ModelLuxury, maps to 273.
        int type;
        switch (model) {
            case ModelClose:
                type = 0;//完全关闭
                break;
            case ModelSimplify:
                type = 1;//电梯冲刺，间隔进场，间隔退场
                break;
            default:
                type = 273;//滚滚炮弹
                break;
        }
        return type;
    }
}
