/*
 * Provides a full-screen FrameLayout window that builds its child layers once in the constructor:
 * a base layer always, and ext, button and bar layers depending on the chosen layer type. Direct
 * child insertion and reordering are refused, so content has to go into those layers. Per-window
 * settings live in the WindowInfo held by mWindowInfo, and most public accessors simply read or
 * write it. Lifecycle state codes enter through onWindowStateChange, which updates the animating
 * and background flags, the shared blur list and WindowStack before forwarding the state to
 * WindowCallbacks. While the window is not animating and swipe is enabled, touch, scroll and size
 * events go to WindowSwipeHelper.
 */
package com.yy.framework.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.base.logger.Logger;
import com.yy.base.utils.SystemUtils;
import com.yy.framework.core.EventFactory;
import com.yy.framework.core.WindowNotifier;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWindow extends FrameLayout implements
        WindowNotifier {
    /**
     * 未知的窗口
     */
    public static final int WINDOW_TYPE_NOTSPECIFIED = -1;

    /**
     * 窗口推入等待动画时间
     */
    public static final int WINDOW_ANIMATOR_DURATION = 300;

    public static final byte STATE_BEFORE_PUSH_IN = 0;
    public static final byte STATE_AFTER_PUSH_IN = 1;
    public static final byte STATE_ON_SHOW = 2;
    public static final byte STATE_BEFORE_POP_OUT = 3;
    public static final byte STATE_AFTER_POP_OUT = 4;
    public static final byte STATE_ON_HIDE = 5;
    public static final byte STATE_BEFORE_SWITCH_IN = 6;
    public static final byte STATE_AFTER_SWITCH_IN = 7;
    public static final byte STATE_ON_SWITCH_IN = 8;
    public static final byte STATE_BEFORE_SWITCH_OUT = 9;
    public static final byte STATE_AFTER_SWITCH_OUT = 10;
    public static final byte STATE_ON_SWITCH_OUT = 11;
    // 进入到容器视图
    public static final byte STATE_ON_ATTACH = 12;
    // 离开容器视图
    public static final byte STATE_ON_DETACH = 13;
    // 进入到窗口栈
    public static final byte STATE_ON_WIN_STACK_CREATE = 14;
    // 离开窗口栈
    public static final byte STATE_ON_WIN_STACK_DESTROY = 15;

    public static final boolean DEBUG = false;
    public static final boolean DEBUG_DRAW = false;
    public static final boolean DEBUG_MEASURE_LAYOUT_EFFICIENCY = false;

    // 默认的Window LayoutParams
    public static final LayoutParams WINDOW_LP = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public static final String TAG = "AbstractWindow";

    private ViewGroup mBaseLayer;
    private RelativeLayout mBtnLayer;
    private RelativeLayout mExtLayer;
    private RelativeLayout mBarLayer;

    protected WindowCallbacks mCallBacks;
    protected Rect mWindowRect;
    private WindowSwipeHelper mSwipeHelper;

    public AbstractWindow(Context context, WindowCallbacks callback,
            WindowLayerType layerType) {
        super(context);
        mCallBacks = callback;
        mWindowRect = new Rect();
        // The layer type must be stored before initLayer runs, because initLayer reads it back to
        // decide which layers to create. mWindowInfo is already non-null here: its field
        // initializer runs after super(context) returns and before this line.
        mWindowInfo.setUseLayerType(layerType);
        mSwipeHelper = new WindowSwipeHelper(this, callback);
        // A ViewGroup skips its own onDraw by default, so this flag is cleared to keep the
        // window's own drawing pass running.
        setWillNotDraw(false);
        initLayer();
        initialWindowStatusBar();

    }

    /**
     * 使用默认的使用基本层次视图的构造函数
     */
    public AbstractWindow(Context context, WindowCallbacks callback) {
        // With only the base layer, the ext, button and bar layers are never created, and their
        // getters return null.
        this(context, callback, WindowLayerType.ONLY_USE_BASE_LAYER);
    }

    /**
     * Shared by every window instance: dispatchKeyEvent sets it on any ACTION_DOWN and clears it
     * on the matching ACTION_UP.
     */
    private static boolean sIsHaveKeyDownEvent = false;

    /**
     * Holds the windows that have blur background enabled and are currently shown.
     * onWindowStateChange adds and removes entries, and cleanUpOnExit empties the list.
     */
    private static List<Object> sBlurWindows = new ArrayList<Object>();

    /**
     * Both start at -1, and the getters return that value unchanged until something assigns them.
     * They are package-private, so other classes in this package can write them.
     */
    static int sWindowWidth = -1;
    static int sWindowHeight = -1;

    private static boolean sNeedDrawFakeStatusBarBgOnWindow = true;

    public static void cleanUpOnExit() {
        sBlurWindows.clear();
    }

    public static boolean isHaveKeyDownEvent() {
        return sIsHaveKeyDownEvent;
    }

    /**
     * @return sWindowWidth
     */
    public static int getWindowWidth() {
        return sWindowWidth;
    }

    /**
     * @return sWindowHeight
     */
    public static int getWindowHeight() {
        return sWindowHeight;
    }

    private static boolean needDrawFakeStatusBarBgOnWindow() {
        return sNeedDrawFakeStatusBarBgOnWindow;
    }

    private static void setNeedDrawFakeStatusBarBgOnWindow(
            boolean drawFakeStatusBarBgOnWindow) {
        sNeedDrawFakeStatusBarBgOnWindow = drawFakeStatusBarBgOnWindow;
    }

    /**
     * Three translucent colours with alpha 64 of 255, in red, green, blue order.
     */
    private final static int[] colors = { Color.argb(64, 255, 0, 0),
            Color.argb(64, 0, 255, 0), Color.argb(64, 0, 0, 255), };
    private static int colorPicker = 0;

    private static int getFakeRamdomColor() {
        // Cycles through the colours: calls one to three return red, green and blue, and the
        // fourth call (picker 3, 3 % 3 = 0) returns red again.
        return colors[(colorPicker++) % colors.length];
    }

    /**
     * 层类型：仅基本层、基本层加栏目层、使用全部的层
     */
    public static enum WindowLayerType {
        /**
         * initLayer reads this to choose which layers to create and add as children.
         */
        ONLY_USE_BASE_LAYER, USE_BASE_AND_BAR_LAYER, USE_ALL_LAYER
    }

    public ViewGroup getBaseLayer() {
        return mBaseLayer;
    }

    public RelativeLayout getBtnLayer() {
        return mBtnLayer;
    }

    public RelativeLayout getExtLayer() {
        return mExtLayer;
    }

    public RelativeLayout getBarLayer() {
        return mBarLayer;
    }

    /**
     * Reuses bg as the target when it is supplied; otherwise it allocates a bitmap the size of the
     * current view. Bitmap.createBitmap throws if the width or height is 0, as it is before the
     * first layout.
     */
    public Bitmap toSnapShot(Canvas canvas, Bitmap bg, boolean drawBg) {
        Bitmap img = bg;
        if (img == null) {
            img = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);

            if (img == null) {
                return null;
            }
        }

        // The background flag is swapped only for this one draw and then restored, so taking a
        // snapshot leaves the window's own setting unchanged.
        boolean enableBg = isEnableBackground();
        setEnableBackground(drawBg);

        // The supplied canvas stays bound to img after this call returns.
        canvas.setBitmap(img);
        draw(canvas);

        setEnableBackground(enableBg);

        return img;
    }

    public Bitmap toSnapShot(Bitmap bg, boolean drawBg) {
        // A fresh Canvas is created on every call.
        return toSnapShot(new Canvas(), bg, drawBg);
    }

    /**
     * 放置为图层自动管理方式，不允许直接对Window加View，如需要加，找该Window对应的层次加View
     */
    @Override
    public void addView(View child) {
        // initLayer adds the layers through addViewInLayout, which none of these overrides block,
        // so only outside callers reach this exception.
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    /**
     * 放置为图层自动管理方式，不允许直接对Window加View，如需要加，找该Window对应的层次加View
     */
    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    /**
     * 放置为图层自动管理方式，不允许直接对Window加View，如需要加，找该Window对应的层次加View
     */
    @Override
    public void addView(View child, int width, int height) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    /**
     * 放置为图层自动管理方式，不允许直接对Window加View，如需要加，找该Window对应的层次加View
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    /**
     * 放置为图层自动管理方式，不允许直接对Window加View，如需要加，找该Window对应的层次加View
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("Cannot add view from outside.");
    }

    /**
     * 放置为图层自动管理方式，不允许直接对Window重新调整View的层次
     */
    @Override
    public void bringChildToFront(final View child) {
        // Keeping the child order fixed keeps the bar layer drawn on top of the others.
        throw new UnsupportedOperationException("Cannot adjust layer index.");
    }

    /**
     * 执行传入WindowInfo的打印， 由具体的窗口实现
     */
    public void printWindowInfo() {

    }

    /**
     * 是否透明
     */
    public boolean isTransparent() {
        // From here on, most accessors only forward to mWindowInfo and hold no state of their own.
        return mWindowInfo.isTransparent();
    }

    /**
     * 设置是否透明
     */
    public void setTransparent(boolean transparent) {
        mWindowInfo.setTransparent(transparent);
    }

    /**
     * 是否支持硬动画
     */
    public boolean isSupportHardwareAni() {
        return mWindowInfo.isSupportHardwareAni();
    }

    public int getPushAniLength() {
        return mWindowInfo.getPushAniLength();
    }
    
    public boolean isWindowTransparent(){
        return mWindowInfo.isWindowTransparent();
    }
    
    public void setWindowTransparent(boolean transparent){
        mWindowInfo.setWindowTransparent(transparent);
    }
    
    /**
     * 本窗体是否支持在本体等级中只允许存在一个
     */
    public boolean isSingleTop() {
        return mWindowInfo.isSingleTop();
    }

    public void setSingleTop(boolean singleTop) {
        mWindowInfo.setSingleTop(singleTop);
    }

    /**
     * 获取窗口采用的层类型
     */
    public WindowLayerType getUseLayerType() {
        return mWindowInfo.getUseLayerType();
    }

    /**
     * 窗口类型
     * 
     * @return window type
     */
    public int getWindowType() {
        return mWindowInfo.getWindowType();
    }

    /**
     * 用来设置窗体的ID
     * 
     * @param type
     */
    public void setWindowType(int type) {
        mWindowInfo.setWindowType(type);
    }

    /**
     * 是否使用系统上下文菜单
     * */
    public boolean getUseContextMenu() {
        return mWindowInfo.isUseContextMenu();
    }

    /**
     * 设置是否使用系统上下文菜单
     * */
    public void setUseContextMenu(boolean enable) {
        mWindowInfo.setUseContextMenu(enable);
    }

    public boolean isEnableHardwareAcceleration() {
        return mWindowInfo.isEnableHardwareAcceleration();
    }

    public void setEnableHardwareAcceleration(boolean enable) {
        mWindowInfo.setEnableHardwareAcceleration(enable);
    }

    /**
     * 是否绘制窗口背景
     */
    public boolean isEnableBackground() {
        return mWindowInfo.isEnableBackground();
    }

    /**
     * 设置是否绘制窗口背景
     */
    public void setEnableBackground(boolean enable) {
        mWindowInfo.setEnableBackground(enable);
    }

    /**
     * 是否支持移动手势
     */
    public boolean isEnableSwipeGesture() {
        return mWindowInfo.isEnableSwipeGesture();
    }

    /**
     * 设置窗口是否支持移动手势
     */
    public void setEnableSwipeGesture(boolean enable) {
        mWindowInfo.setEnableSwipeGesture(enable);
    }

    /**
     * 是否支持绘制模糊背景
     */
    public boolean isEnableBlurBackground() {
        return mWindowInfo.isEnableBlurBackground();
    }

    /**
     * 设置是否支持绘制模糊背景
     */
    public void setEnableBlurBackground(boolean enable) {
        mWindowInfo.setEnableBlurBackground(enable);
    }

    /**
     * 是否正在执行动画
     */
    public boolean isAnimating() {
        return mWindowInfo.isAnimating();
    }

    /**
     * 设置窗口参与系统动画，（转向动画，不管窗口是否透明）
     */
    public void setActAsAndroidWindow(boolean baseWin) {
        mWindowInfo.setActAsAndroidWindow(baseWin);
    }

    /**
     * 是否当系统窗口（转向动画，不管窗口是否透明）
     */
    public boolean actAsAndroidWindow() {
        return mWindowInfo.isActAsAndroidWindow();
    }

    /**
     * 获取转向动画类型
     */
    public int getAndroidWindowAnimation() {
        return mWindowInfo.getAndroidWindowAnimation();
    }

    /**
     * 设置转向动画类型
     */
    public void setAndroidWindowAnimation(int transAnima) {
        mWindowInfo.setAndroidWindowAnimation(transAnima);
    }

    public Animation getPushAnimation() {
        return mWindowInfo.getPushAnimation();
    }

    public void setPushAnimation(int animaResId) {
        // The animation resource is loaded anew on every call; AnimationUtils.loadAnimation throws
        // Resources.NotFoundException for an unknown id.
        mWindowInfo.setPushAnimation((AnimationUtils.loadAnimation(getContext(), animaResId)));
    }

    public void setPushAnimation(Animation animation) {
        mWindowInfo.setPushAnimation(animation);
    }

    public Animation getPopAnimation() {
        return mWindowInfo.getPopAnimation();
    }

    public void setPopAnimation(int animaResId) {
        mWindowInfo.setPopAnimation((AnimationUtils.loadAnimation(getContext(), animaResId)));
    }

    public void setPopAnimation(Animation animation) {
        mWindowInfo.setPopAnimation(animation);
    }

    public Animation getUnderPushAnimation() {
        return mWindowInfo.getUnderPushAnimation();
    }

    public void setUnderPushAnimation(int animaResId) {
        mWindowInfo.setUnderPushAnimation((AnimationUtils.loadAnimation(getContext(), animaResId)));
    }

    public Animation getUnderPopAnimation() {
        return mWindowInfo.getUnderPopAnimation();
    }

    public void setUnderPopAnimation(int animaResId) {
        mWindowInfo.setUnderPopAnimation((AnimationUtils.loadAnimation(getContext(), animaResId)));
    }

    public AcrossAnimateHandler getAcrossAnimateHandler() {
        return mWindowInfo.getAcrossAnimateHandler();
    }

    /**
     * 正在动画时先停止当前的处理器，再按类型创建新的处理器
     */
    public void setAcrossAnimateHandler(int type) {
        // The running handler is cancelled only when an animation is in progress. A new handler
        // from AcrossAnimateFactory is installed in every case.
        if (isAnimating() && mWindowInfo.getAcrossAnimateHandler() != null) {
            mWindowInfo.getAcrossAnimateHandler().cancel();
        }

        mWindowInfo.setAcrossAnimateHandler(AcrossAnimateFactory.create(type));
    }

    protected WindowCallbacks getUICallbacks() {
        return mCallBacks;
    }

    /** 主题改变时调用，默认不处理 */
    protected void onThemeChange() {

    }

    /**
     * 壁纸改变时，默认重绘窗体
     */
    protected void onWallpaperChange() {
        invalidate();
    }

    /**
     * 处理窗口状态改变，并通知 WindowCallbacks
     * 
     * @param state
     */
    protected void onWindowStateChange(byte state) {
        // Traced for a push: STATE_BEFORE_PUSH_IN marks the window as animating, turns the
        // background on, resets the scroll and refreshes the status bar. STATE_AFTER_PUSH_IN
        // clears animating and adds the window to the blur list if blur is enabled.
        if (state == STATE_BEFORE_PUSH_IN || state == STATE_BEFORE_POP_OUT) {
            // While this flag is true, the touch, scroll and size overrides bypass the swipe
            // helper.
            mWindowInfo.setAnimating(true);

            // The background stays on through the transition until
            // disableWallPaperOnFirstTouchEvent clears it at the next ACTION_DOWN.
            mWindowInfo.setEnableBackground(true);

            invalidate();
        }

        if (state == STATE_BEFORE_PUSH_IN || state == STATE_ON_SHOW) {
            // Resets any scroll offset so the window shows from its origin.
            scrollTo(0, 0);
        }

        if (state == STATE_AFTER_PUSH_IN || state == STATE_AFTER_POP_OUT) {
            mWindowInfo.setAnimating(false);
        }

        if (state == STATE_ON_HIDE || state == STATE_AFTER_POP_OUT) {
            if (isEnableBlurBackground()) {
                sBlurWindows.remove(this);
            }
        } else if (state == STATE_ON_SHOW || state == STATE_AFTER_PUSH_IN
                || state == STATE_AFTER_SWITCH_IN
                || state == STATE_ON_SWITCH_IN) {
            // The contains check prevents a window from being listed twice when several show-type
            // states arrive in a row.
            if (isEnableBlurBackground() && !sBlurWindows.contains(this)) {
                sBlurWindows.add(this);
            }
        }

        if (state == STATE_BEFORE_POP_OUT || state == STATE_ON_HIDE) {
            // WindowStack is told of hiding both when a pop starts and when the window is hidden.
            WindowStack.onWindowHidden(getContext(), this);
        }
        // The literals 0 and 2 match STATE_BEFORE_PUSH_IN and STATE_ON_SHOW.
        if (state == 0 || state == 2) {
            invalidateWindowStatusBar();
        }
        // Both callback overloads are called, and only after local bookkeeping is finished.
        // mCallBacks must not be null here, or every state change fails.
        mCallBacks.onWindowStateChange(state);
        mCallBacks.onWindowStateChange(this, state);
    }

    /**
     * 初始化分层 ，也包括栏目的初始化
     */
    protected void initLayer() {
        // The base layer goes in at index 0; the others are appended with -1, so draw order is
        // base, ext, button, then bar on top. addViewInLayout also skips the layout request that
        // addView would make.
        mBaseLayer = onCreateBaseLayer();
        addViewInLayout(mBaseLayer, 0, WINDOW_LP);

        if (WindowLayerType.USE_ALL_LAYER == mWindowInfo.getUseLayerType()) {
            mExtLayer = onCreateExtLayer();
            addViewInLayout(mExtLayer, -1, WINDOW_LP);

            mBtnLayer = onCreateButtonLayer();
            addViewInLayout(mBtnLayer, -1, WINDOW_LP);

            mBarLayer = onCreateBarLayer();
            addViewInLayout(mBarLayer, -1, WINDOW_LP);
        } else if (WindowLayerType.USE_BASE_AND_BAR_LAYER == mWindowInfo
                .getUseLayerType()) {
            mBarLayer = onCreateBarLayer();
            addViewInLayout(mBarLayer, -1, WINDOW_LP);
        }
    }

    /**
     * Hook methods that subclasses can override to supply their own layers; by default each
     * returns a new, empty view.
     */
    protected ViewGroup onCreateBaseLayer() {
        return createDefaultBaseLayer();
    }

    protected RelativeLayout onCreateButtonLayer() {
        return createDefaultLayer();
    }

    protected RelativeLayout onCreateBarLayer() {
        return createDefaultLayer();
    }
    
    protected RelativeLayout onCreateExtLayer() {
        return createDefaultLayer();
    }
    
    protected FrameLayout createDefaultStatusLayer() {
        return new FrameLayout(getContext());
    }
    
    protected RelativeLayout createDefaultLayer() {
        return new RelativeLayout(getContext());
    }
    
    protected BaseLayer createDefaultBaseLayer() {
        return new BaseLayer(getContext());
    }
    
    /**
     * 获取窗口默认的baselayer的LayoutParams
     * 
     */
    protected BaseLayer.BaseLayerParams getBaseLayerLP() {
    	return new BaseLayer.BaseLayerParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The raw action is compared, so only a primary-pointer ACTION_DOWN matches; later pointers
     * carry an index in the action and do not.
     */
    private void disableWallPaperOnFirstTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mWindowInfo.isEnableBackground()) {
            mWindowInfo.setEnableBackground(false);
        }
    }

    private String resolveLayerName(int layerIndex) {
        // Maps indices 0 to 3 to names, for example 2 returns "ExtLayer"; any other index throws.
        String[] names = { "BaseLayer", "BtnLayer", "ExtLayer", "BarLayer" };
        if (layerIndex < 0 || layerIndex >= names.length) {
            throw new IllegalStateException("AbstractWindow state illegal:"
                    + layerIndex);
        }
        return names[layerIndex];
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The swipe helper draws after the normal view drawing, using the drawing rect, which
            // includes the current scroll offset.
            super.draw(canvas);

            getDrawingRect(mWindowRect);
            mSwipeHelper.draw(canvas, mWindowRect);
        } catch (Throwable t) {// 捕捉其他未知异常
            // The failure is logged first and then rethrown with the concrete class name, so the
            // crash report identifies which window failed.
            Logger.e(t);

            throw new RuntimeException("Crash by " + this.getClass().getName(),
                    t);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            // Runs after the children have drawn, so the status bar background sits above every
            // layer.
            drawWindowStatusBarBackground(canvas);
        } catch (Throwable t) {
            throw new RuntimeException("Crash by " + this.getClass().getName(),
                    t);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                sIsHaveKeyDownEvent = true;
            }
           
            // 自定义的调度方法
            if (mCallBacks.onWindowKeyEvent(event.getKeyCode(), event)
                    || super.dispatchKeyEvent(event)) {
                handled = true;
            }

            // The shared flag is cleared on ACTION_UP whether or not the event was handled.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                sIsHaveKeyDownEvent = false;
            }
            return handled;
        } catch (Throwable t) {
            throw new RuntimeException("Crash by " + this.getClass().getName(),
                    t);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the try block, so the background flag is updated even when dispatch throws.
        disableWallPaperOnFirstTouchEvent(ev);
        boolean ret = false;
        try {

            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger.i(TAG, "dispatchTouchEvent error:" + e.toString());
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swipe handling applies only while swipe is enabled and no push or pop animation is
        // running; otherwise the normal FrameLayout behaviour is used.
        return !isAnimating() && isEnableSwipeGesture() ? mSwipeHelper
                .onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isAnimating() && isEnableSwipeGesture() ? mSwipeHelper
                .onTouchEvent(ev) : super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (!isAnimating() && isEnableSwipeGesture()) {
            // When the swipe helper takes over, the superclass method is not called at all; the
            // same applies to the two overrides that follow.
            mSwipeHelper.computeScroll();
        } else {
            super.computeScroll();

        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!isAnimating() && isEnableSwipeGesture()) {
            mSwipeHelper.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!isAnimating() && isEnableSwipeGesture()) {
            mSwipeHelper.onSizeChanged(w, h, oldw, oldh);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable t) {
            throw new RuntimeException("Crash by " + this.getClass().getName(),
                    t);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
            // Window info is printed only when the bounds actually changed in this layout pass.
            if (changed) {
                printWindowInfo();
            }
        } catch (Throwable e) {
            throw new RuntimeException("Crash by " + this.getClass().getName(),
                    e);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * These are bit flags that can be combined, for example FULLSCREEN | WITH_MASK_FLAG = 1 + 4 =
     * 5.
     */
    public static final int STATUS_BAR_FULLSCREEN = 1 << 0;
    public static final int STATUS_BAR_WITH_PADDING_FLAG = 1 << 1;
    public static final int STATUS_BAR_WITH_MASK_FLAG = 1 << 2;
    protected Paint mStatusBarPaint = new Paint();
    /**
     * By default only the padding flag is set, so neither the fullscreen early return nor the mask
     * branch applies.
     */
    protected int mWindowStatusBarType = STATUS_BAR_WITH_PADDING_FLAG;

    protected WindowInfo mWindowInfo = new WindowInfo();

    @Override
    public void notify(EventFactory event) {
    }

    public void notifyGetEditorContent() {
    }

    public boolean getTransparentStatusBarFontLight() {
        return false;
    }

    /** 状态栏属性改变后，调用重绘 */
    public void invalidateWindowStatusBar() {
    }

    /** 子类设置栏目属性 */
    protected void setWindowStatusBarFlag(int flags) {
        // Replaces the whole flag set rather than OR-ing into it, so a call with only MASK drops
        // PADDING.
        mWindowStatusBarType = flags;
        invalidateWindowStatusBar();
    }

    /** 子类清除栏目属性 */
    protected void clearWindowStatusBarFlag() {
        mWindowStatusBarType = 0;
        invalidateWindowStatusBar();
    }

    protected void initialWindowStatusBar() {
    }

    private void drawWindowStatusBarBackground(Canvas canvas) {
        // Nothing is drawn unless translucent status bars are supported, and nothing is drawn when
        // FULLSCREEN is set.
        if (SystemUtils.isTranslucentStatusBarSupported()) {
            if ((mWindowStatusBarType & STATUS_BAR_FULLSCREEN) > 0) {
                return;
            }

            // Case trace: with MASK set and a background needed, the rect is drawn twice. In every
            // other non-fullscreen case it is drawn exactly once; the default padding flag with 2
            // & 4 = 0 takes the else branch.
            if (SystemUtils.needStatusBarBackground()) {
                canvas.drawRect(getLeft(), getTop(), getRight(),
                        SystemUtils.getStatusBarHeight(getContext()), mStatusBarPaint);
            }

            if ((mWindowStatusBarType & STATUS_BAR_WITH_MASK_FLAG) != 0) {
                canvas.drawRect(getLeft(), getTop(), getRight(),
                        SystemUtils.getStatusBarHeight(getContext()), mStatusBarPaint);
            } else {
                if (!SystemUtils.needStatusBarBackground()) {
                    canvas.drawRect(getLeft(), getTop(), getRight(),
                            SystemUtils.getStatusBarHeight(getContext()), mStatusBarPaint);
                }
            }
        }
    }
}
