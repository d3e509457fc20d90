/*
 * Turns list scroll callbacks into slide animations for registered ScrollItem objects. Each
 * onScroll compares the first visible child's position and top with the values saved on the
 * previous call to get a direction and a pixel distance, then asks every enabled, active item for
 * an animator and plays those together. mIsRunningAnim is set while that set runs and is passed to
 * the items so they can skip starting another. When the list rests at its very top with no
 * movement, items are told to put their views back.
 */
package com.yy.yylite.module.homepage.ui.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;

import com.yy.base.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class ListViewScrollController {
    private final ListView mListView;
    private List<ScrollItem> mScrollItems = new ArrayList<>();

    public enum ScrollDirection {
        UP,
        DOWN,
        NONE
    }

    private ScrollDirection mCurrentScrollDirection = ScrollDirection.NONE;

    /**
     * Pixel change of the first child's top since the last update; never negative.
     */
    private int mDiff;
    private int mLastFirstItemPos;
    private int mLastFirstItemTop;
    private boolean mIsRunningAnim = false;


    public ListViewScrollController(ListView mListView) {
        this.mListView = mListView;
    }

    /**
     * 添加需要作控制滑动动效的item
     *
     * @param scrollItem item对象
     */
    public void addScrollItem(ScrollItem scrollItem) {
        if (scrollItem != null) {
            mScrollItems.add(scrollItem);
        }
    }

    /**
     * 滑动事件回调
     */
    public void onScroll() {
        // Must come first: it refreshes the direction, the distance and the saved position that
        // the branches below read.
        updateDirection();
        if (FP.empty(mScrollItems)) {
            return;
        }

        // Collects the animators from whichever branch runs below.
        List<Animator> slideDownAnimList = new ArrayList<>(mScrollItems.size());

        if (mCurrentScrollDirection == ScrollDirection.DOWN) {// 滑动方向向下
            for (ScrollItem scrollItem : mScrollItems) {
                if (scrollItem.isEnable() && scrollItem.isActive()) {
                    Animator slideDownAnim = scrollItem.getAnimatorOnScrollDown(isInsideContainerVisibleTotally(mLastFirstItemPos), mIsRunningAnim, mDiff);
                    if (slideDownAnim != null) {
                        slideDownAnimList.add(slideDownAnim);
                    }
                }
            }
        } else if (mCurrentScrollDirection == ScrollDirection.UP) {// 滑动方向向上
            for (ScrollItem scrollItem : mScrollItems) {
                if (scrollItem.isEnable() && scrollItem.isActive()) {
                    Animator slideUpAnim = scrollItem.getAnimatorOnScrollUp(isInsideContainerVisibleTotally(mLastFirstItemPos), mIsRunningAnim, mDiff);
                    if (slideUpAnim != null) {
                        slideDownAnimList.add(slideUpAnim);
                    }
                }
            }
        } else if (mCurrentScrollDirection == ScrollDirection.NONE && mLastFirstItemTop == 0 && mLastFirstItemPos == 0) {// 滑动方向未知并且已经滑到页面顶部
            for (ScrollItem scrollItem : mScrollItems) {
                if (scrollItem.isEnable() && scrollItem.isActive()) {
                    scrollItem.ensureRemoveFromOutsideContainer();
                }
            }
        }

        if (!FP.empty(slideDownAnimList)) {
            AnimatorSet animSet = new AnimatorSet();
            // The set's 300 ms duration and linear interpolator apply to every child animator.
            animSet.setDuration(300);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.playTogether(slideDownAnimList);
            animSet.addListener(mAnimatorListener);
            animSet.start();
        }
    }


    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mIsRunningAnim = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mIsRunningAnim = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mIsRunningAnim = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * 更新滑动方向
     */
    public void updateDirection() {
        // With no child views nothing changes, so the direction and mDiff keep their values from
        // the last update.
        if (mListView.getChildAt(0) == null) {
            return;
        }

        int firstItemTop = mListView.getChildAt(0).getTop();
        int firstItemPos = mListView.getFirstVisiblePosition();

        // Example: the top goes from -20 to -50 within the same row, so mDiff is 30 and the
        // direction is UP.
        mDiff = Math.abs(mLastFirstItemTop - firstItemTop);
        // Runs before the saved values are overwritten, since it compares against them.
        mCurrentScrollDirection = getCurrentScrollDirection();

        mLastFirstItemPos = firstItemPos;
        mLastFirstItemTop = firstItemTop;
    }

    /**
     * 获取滑动方向
     *
     * @return 滑动方向
     */
    public ScrollDirection getCurrentScrollDirection() {
        if (mListView.getChildAt(0) == null) {
            return ScrollDirection.NONE;
        }

        int firstItemTop = mListView.getChildAt(0).getTop();
        int firstItemPos = mListView.getFirstVisiblePosition();
        ScrollDirection direction;

        // A change of row decides alone: moving from row 3 to row 5 is UP, and from row 5 to row 3
        // is DOWN.
        if (mLastFirstItemPos != firstItemPos) { // 刚滑动已经生效的情况下判断滑动方向
            direction = mLastFirstItemPos > firstItemPos ? ScrollDirection.DOWN : ScrollDirection.UP;
        } else {// 缓慢滑动状态下判断滑动方向
            direction = mLastFirstItemTop == firstItemTop ?
                    ScrollDirection.NONE :
                    mLastFirstItemTop > firstItemTop ?
                            ScrollDirection.UP :
                            ScrollDirection.DOWN;
        }

        return direction;
    }

    /**
     * 内容容器是否全部可见
     *
     * @return true 内容容器全可见  false 内容容器不全可见
     */
    public boolean isInsideContainerVisibleTotally(int firstItemPos) {
        // True only when row 0 is first and its top is not above the list's top edge.
        return firstItemPos == 0 && mListView.getChildAt(0) != null && mListView.getChildAt(0).getTop() >= 0;
    }

}
