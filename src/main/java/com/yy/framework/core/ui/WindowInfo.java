/*
 * Holds one window's settings and state as plain fields with getters and setters and no logic.
 * Nothing here checks or links values, so any combination can be stored. Only setOrientation and
 * setAnimationDisabled return this; the other setters return void, so a chain has to end before
 * any of them. The defaults for layer type, push animation length and window type come from
 * AbstractWindow constants.
 */
package com.yy.framework.core.ui;

import android.content.pm.ActivityInfo;
import android.view.animation.Animation;

/**
 * Settings and state of one window: screen orientation, layers, animations, background and
 * gestures.
 * Setters return this so settings can be chained, e.g. {@code new WindowInfo().setOrientation(0)}.
 */
public class WindowInfo {

    /**
     * LiteMvpWindow.onResume applies this value only when it differs from
     * SCREEN_ORIENTATION_UNSPECIFIED, so the default leaves the activity's orientation alone.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean mAnimationDisabled;
    /**
     * By default a window builds only its base layer.
     */
    private AbstractWindow.WindowLayerType mUseLayerType = AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER;
    private boolean mTransparent = false;
    private boolean mSupportHardwareAni = true;
    /**
     * Starts from the shared animator duration, and each window can override it through
     * setPushAniLength.
     */
    private int mPushAniLength = AbstractWindow.WINDOW_ANIMATOR_DURATION;
    private boolean mWindowTransparent = false;
    private boolean mSingleTop = false;
    private int mWindowType = AbstractWindow.WINDOW_TYPE_NOTSPECIFIED;
    private boolean mUseContextMenu = false;
    private boolean mEnableHardwareAcceleration = true;
    private boolean mEnableBackground = false;
    private boolean mEnableSwipeGesture = false;
    private boolean mEnableBlurBackground = false;
    /**
     * This is runtime state rather than a setting. It holds whatever setAnimating last wrote and
     * is false for a new instance.
     */
    private boolean mAnimating = false;
    private boolean mActAsAndroidWindow = false;
    /**
     * Stays 0 until setAndroidWindowAnimation stores another value.
     */
    private int mAndroidWindowAnimation = 0;
    /**
     * All four animation fields start null, and their setters accept null, so a window can clear
     * an animation again.
     */
    private Animation mPushAnimation = null;
    private Animation mPopAnimation = null;
    private Animation mUnderPushAnimation = null;
    private Animation mUnderPopAnimation = null;
    /**
     * AcrossAnimateFactory.create returns null for TYPE_NONE, and that null can be stored here to
     * mean no cross-stack handler.
     */
    private AcrossAnimateHandler mAcrossAnimateHandler = null;

    /** One of the {@code ActivityInfo.SCREEN_ORIENTATION_*} values; unspecified by default. */
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * There is no range check: any int is stored, including values that are not ActivityInfo
     * constants.
     */
    public WindowInfo setOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public boolean isAnimationDisabled() {
        return mAnimationDisabled;
    }

    /**
     * Returns this, like setOrientation, so the two calls can be chained in either order.
     */
    public WindowInfo setAnimationDisabled(boolean disabled) {
        mAnimationDisabled = disabled;
        return this;
    }

    public AbstractWindow.WindowLayerType getUseLayerType() {
        return mUseLayerType;
    }

    /**
     * Returns void, so it cannot follow setOrientation or setAnimationDisabled in a chain.
     */
    public void setUseLayerType(AbstractWindow.WindowLayerType value) {
        mUseLayerType = value;
    }

    public boolean isTransparent() {
        return mTransparent;
    }

    public void setTransparent(boolean value) {
        mTransparent = value;
    }

    public boolean isSupportHardwareAni() {
        return mSupportHardwareAni;
    }

    public void setSupportHardwareAni(boolean value) {
        mSupportHardwareAni = value;
    }

    public int getPushAniLength() {
        return mPushAniLength;
    }

    /**
     * There is no check for zero or negative lengths; the value is stored as given.
     */
    public void setPushAniLength(int value) {
        mPushAniLength = value;
    }

    public boolean isWindowTransparent() {
        return mWindowTransparent;
    }

    public void setWindowTransparent(boolean value) {
        mWindowTransparent = value;
    }

    public boolean isSingleTop() {
        return mSingleTop;
    }

    public void setSingleTop(boolean value) {
        mSingleTop = value;
    }

    public int getWindowType() {
        return mWindowType;
    }

    public void setWindowType(int value) {
        mWindowType = value;
    }

    public boolean isUseContextMenu() {
        return mUseContextMenu;
    }

    public void setUseContextMenu(boolean value) {
        mUseContextMenu = value;
    }

    public boolean isEnableHardwareAcceleration() {
        return mEnableHardwareAcceleration;
    }

    public void setEnableHardwareAcceleration(boolean value) {
        mEnableHardwareAcceleration = value;
    }

    public boolean isEnableBackground() {
        return mEnableBackground;
    }

    public void setEnableBackground(boolean value) {
        mEnableBackground = value;
    }

    public boolean isEnableSwipeGesture() {
        return mEnableSwipeGesture;
    }

    public void setEnableSwipeGesture(boolean value) {
        mEnableSwipeGesture = value;
    }

    public boolean isEnableBlurBackground() {
        return mEnableBlurBackground;
    }

    public void setEnableBlurBackground(boolean value) {
        mEnableBlurBackground = value;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /**
     * Whatever code runs the animation must set this to true and then back to false, because
     * nothing here resets it.
     */
    public void setAnimating(boolean value) {
        mAnimating = value;
    }

    public boolean isActAsAndroidWindow() {
        return mActAsAndroidWindow;
    }

    public void setActAsAndroidWindow(boolean value) {
        mActAsAndroidWindow = value;
    }

    public int getAndroidWindowAnimation() {
        return mAndroidWindowAnimation;
    }

    public void setAndroidWindowAnimation(int value) {
        mAndroidWindowAnimation = value;
    }

    public Animation getPushAnimation() {
        return mPushAnimation;
    }

    public void setPushAnimation(Animation value) {
        mPushAnimation = value;
    }

    public Animation getPopAnimation() {
        return mPopAnimation;
    }

    public void setPopAnimation(Animation value) {
        mPopAnimation = value;
    }

    public Animation getUnderPushAnimation() {
        return mUnderPushAnimation;
    }

    public void setUnderPushAnimation(Animation value) {
        mUnderPushAnimation = value;
    }

    public Animation getUnderPopAnimation() {
        return mUnderPopAnimation;
    }

    public void setUnderPopAnimation(Animation value) {
        mUnderPopAnimation = value;
    }

    public AcrossAnimateHandler getAcrossAnimateHandler() {
        return mAcrossAnimateHandler;
    }

    /**
     * Replaces any earlier handler without cancelling it; call cancel on the old handler first if
     * it may still be running.
     */
    public void setAcrossAnimateHandler(AcrossAnimateHandler value) {
        mAcrossAnimateHandler = value;
    }
}
