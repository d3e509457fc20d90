/*
 * Base class for a channel display that slides a top bar and a bottom bar in and out. Each show
 * and hide call passes the bar's previous Animator to a BarAnimationHelperKt function and stores
 * the Animator it returns in the matching field. When that function calls back, the matching
 * abstract hook runs, so subclasses react when each animation ends. Subclasses reach the host
 * through an IChannelDisplayCallBack set by setDisplayCallBack, and clearAnimation cancels
 * whichever of the four stored animators exist.
 */
package com.yy.appbase.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.base.env.RuntimeContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AbstractDisplayer {

    protected static final String TAG = "AbstractDisplayer";
    /**
     * Stays null until setDisplayCallBack is called, so getDisplayCallBack can return null.
     */
    private IChannelDisplayCallBack mCallBack;

    protected Animator mTopBarShowAnimation = null;

    protected Animator mBottomBarShowAnimation = null;

    protected Animator mTopBarHideAnimation = null;

    protected Animator mBottomBarHideAnimation = null;

    protected IChannelDisplayCallBack getDisplayCallBack() {
        return mCallBack;
    }

    public void setDisplayCallBack(IChannelDisplayCallBack dcb) {
        mCallBack = dcb;
    }

    /**
     * Starts true and is turned off in the constructor when RuntimeContext.isPhoneSuperLow()
     * returns true. Subclasses can read it.
     */
    protected boolean mEnableAni = true;

    public AbstractDisplayer() {
        // animations are disabled on very low-end devices
        if (RuntimeContext.isPhoneSuperLow()) {
            mEnableAni = false;
        }
    }

    /**
     * Each animator is checked for null first, because a field stays null until its show or hide
     * method has run once.
     */
    protected void clearAnimation() {
        if (mTopBarShowAnimation != null) {
            mTopBarShowAnimation.cancel();
        }
        if (mTopBarHideAnimation != null) {
            mTopBarHideAnimation.cancel();
        }
        if (mBottomBarShowAnimation != null) {
            mBottomBarShowAnimation.cancel();
        }
        if (mBottomBarHideAnimation != null) {
            mBottomBarHideAnimation.cancel();
        }
    }

    /**
     * These are empty default hooks for subclasses that need them to override.
     */
    public void moveScreen(int offsetY) {
    }

    public void moveScreenPost(int offsetY, boolean isInfo) {
    }

    /**
     * 窗口被加入到window中
     */
    public void onWindowShown() {
    }

    public void onWindowDetach() {
    }

    public void onVideoStart() {
    }

    /**
     * 动画显示TopBar
     */
    public void showTopBarAnimation(View topBar, boolean action) {
        // The field is both passed in and overwritten with the result, so it always holds the
        // latest top-bar show animation for the next call and for clearAnimation. The Function1
        // returns Unit.INSTANCE because Java must return a value to a Kotlin Unit callback.
        mTopBarShowAnimation = BarAnimationHelperKt.showTopBar(topBar, action, mTopBarShowAnimation, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onTopBarShowAniEnd();

                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 动画显示BottomBar
     */
    public void showBottomBarAnimation(View bottomBar, boolean action) {
        mBottomBarShowAnimation = BarAnimationHelperKt.showBottomBar(bottomBar, action, mBottomBarShowAnimation, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onBottomBarShowAniEnd();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 动画隐藏TopBar
     */
    public void hideTopBarAnimation(View topBar, boolean action) {
        mTopBarHideAnimation = BarAnimationHelperKt.hideTopBar(topBar, action, mTopBarHideAnimation, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onTopBarHideAniEnd();
                // The subclass hook runs first, and then the bar's translationY is set back to 0.
                // This leaves no vertical offset on the view after the hide animation ends.
                view.setTranslationY(0);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 动画隐藏BottomBar
     */
    public void hideBottomBarAnimation(View bottomBar, boolean action) {
        mBottomBarHideAnimation = BarAnimationHelperKt.hideBottomBar(bottomBar, action, mBottomBarHideAnimation, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                onBottomBarHideAniEnd();
                view.setTranslationY(0);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Called from the animation callbacks above, one for each bar and direction.
     */
    public abstract void onTopBarShowAniEnd();

    public abstract void onBottomBarShowAniEnd();

    public abstract void onTopBarHideAniEnd();

    public abstract void onBottomBarHideAniEnd();

    /**
     * The host supplies the extra layout and the video dimensions through this interface. It also
     * reports whether the video and the window are showing, and can toggle the clear-screen
     * elements.
     */
    public interface IChannelDisplayCallBack {
        void setClearScreenElementVisible(boolean visible);

        RelativeLayout getExtLayout();

        int getVideoWidth();

        int getVideoHeight();

        /**
         * video是否显示了
         */
        boolean isVideoShown();

        /**
         * window是否显示了
         */
        boolean isWindowShown();
    }

}
