package com.yy.yylite.module.homepage.ui.search;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.yy.base.utils.ResolutionUtils;

/**
 * ListView下拉弹窗的容器父类
 */
public abstract class ScrollItem {
    /**
     * 65 dp in pixels, computed once when the class loads. Scroll steps smaller than this start no
     * slide.
     */
    protected static final int DEFAULT_SCROLL_OFFSET = ResolutionUtils.dip2Px(65f);


    /**
     * 受滑动影响的View容器
     */
    protected ViewGroup mOutsideContainer;

    /**
     * 内容所在容器（ListView内部）
     */
    protected ViewGroup mInsideContainer;

    /**
     * 需要ListView滑动移动位置的view
     */
    protected View mReactiveView;

    /**
     * 外容器向下滑动的起始位置
     */
    protected float mSlideDownStartPos;

    /**
     * 外容器向下滑动的结束位置
     */
    protected float mSlideDownEndPos;

    /**
     * 是否生效
     */
    private boolean mIsActive = true;

    /**
     * 设置内容容器
     *
     * @param insideContainer 内容容器
     */
    public void setInsideContainer(View insideContainer) {
        // A value that is not a ViewGroup, including null, is ignored and the previous container
        // is kept.
        if (!(insideContainer instanceof ViewGroup)) {
            return;
        }

        this.mInsideContainer = (ViewGroup) insideContainer;
    }

    /**
     * 当前item是否处于激活状态
     *
     * @return true活跃，参与ListView滚动回调
     */
    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    /**
     * 设置外层容器
     *
     * @param outsideContainer 外层容器
     */
    public void setOutsideContainer(View outsideContainer) {
        // A value that is not a ViewGroup, including null, is ignored and the previous container
        // is kept.
        if (!(outsideContainer instanceof ViewGroup)) {
            return;
        }

        mOutsideContainer = (ViewGroup) outsideContainer;
    }

    /**
     * 设置作用view
     *
     * @param reactiveView 作用view
     */
    public void setReactiveView(View reactiveView) {
        mReactiveView = reactiveView;
    }

    /**
     * 设置向下滑动的位置
     *
     * @param startDp 起始位置
     * @param endDp   结束位置
     */
    public void setSlideDownPos(float startDp, float endDp) {
        // Stored without conversion. SearchScrollItem uses both values directly as translationY.
        mSlideDownStartPos = startDp;
        mSlideDownEndPos = endDp;
    }


    /**
     * @return true 条件满足 生效
     */
    public boolean isEnable() {
        // The controller skips items until all three views are set.
        return mOutsideContainer != null && mInsideContainer != null && mReactiveView != null;
    }

    /**
     * 滑动方向向下回调
     *
     * @param isInsideTotallyVisible 内容container是否完全可见
     * @param isRunningAnim          当前是否于正在执行其他动画
     * @param diff                   列表移动的位移距离
     * @return 动画
     */
    public abstract Animator getAnimatorOnScrollDown(boolean isInsideTotallyVisible, boolean isRunningAnim, int diff);

    /**
     * 滑动方向向上的回调
     *
     * @param isInsideTotallyVisible 内容container是否完全可见
     * @param isRunningAnim          当前是否于正在执行其他动画
     * @param diff                   滑动的位移距离，为正数
     * @return 动画
     */
    public abstract Animator getAnimatorOnScrollUp(boolean isInsideTotallyVisible, boolean isRunningAnim, int diff);


    /**
     * view从移动关联的view的上级容器中移除
     */
    public void ensureRemoveFromOutsideContainer() {

    }

}
