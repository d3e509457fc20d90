/*
 * Circular image that slides in from the right and out to the right, guarded by three flags.
 * isShowedTaskEntrance holds the settled state and changes only when an animation ends or on the
 * instant show and hide. isShowing and isHiding block a second start while an animation runs, and
 * the listeners clear them at the end.
 */
package com.yy.yylite.module.task.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.yy.base.image.CircleImageView;

public class EntranceCircleImageView extends CircleImageView{

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * 隐藏动画的时长 默认300ms
     */
    private int hideDuration = 300;

    /**
     * 显示动画的时长 默认500ms
     */
    private int showDuration = 500;

    /**
     * Each in-progress flag is set when its animation starts and is cleared only in that
     * animation's end callback or by reset.
     */
    private boolean isShowing = false;
    private boolean isHiding = false;

    /**
     * 记录当前的动画状态
     */
    private boolean isShowedTaskEntrance = false;

    public EntranceCircleImageView(Context context) {
        super(context);
        init();
    }

    public EntranceCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EntranceCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both animations move horizontally by one own width: show runs from +1 width to 0 and hide
     * from 0 to +1, so the view enters from and leaves toward the right.
     */
    private void init() {
        // 动画效果用 TranslateAnimation
        // Animation.ABSOLUTE 绝对坐标，参数表示像素点
        // Animation.RELATIVE_TO_SELF 参照自身尺寸，0表示起点，1表示长/宽
        // Animation.RELATIVE_TO_PARENT 参照父控件尺寸，0表示起点，1表示长/宽
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
                isShowedTaskEntrance = true;
                isShowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility flips only after the slide finishes, so the view stays drawn while it
                // moves out.
                setVisibility(INVISIBLE);
                isShowedTaskEntrance = false;
                isHiding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The instant show sets the settled state but leaves the in-progress flags as they are.
     */
    public void show() {
        setVisibility(VISIBLE);
        isShowedTaskEntrance = true;
    }

    public void hide() {
        setVisibility(INVISIBLE);
        isShowedTaskEntrance = false;
    }

    public void showWithAnimation() {
        showTaskEntranceImg(true);
    }

    public void hideWithAnimation() {
        showTaskEntranceImg(false);
    }

    /**
     * 显示或隐藏任务图片的方法
     */
    private void showTaskEntranceImg(boolean isShow) {
        if (isShow) {
            if (isShowedTaskEntrance || isShowing) {
                return;
            }
            isShowing = true;

            // The duration is applied at each start, so setShowDuration affects the next run, not
            // one already in progress.
            showAnimation.setDuration(showDuration);
            startAnimation(showAnimation);
        } else {
            // Hide runs only from the settled shown state: calling hideWithAnimation right after
            // showWithAnimation is ignored, because isShowedTaskEntrance stays false until the
            // show animation ends.
            if (isShowedTaskEntrance && !isHiding) {
                isHiding = true;
                hideAnimation.setDuration(hideDuration);
                startAnimation(hideAnimation);
            }
        }
    }

    /**
     * 设置显示的动画时长，默认500
     */
    public void setShowDuration(int duration) {
        showDuration = duration;
    }

    /**
     * 设置隐藏的动画时长，默认300
     */
    public void setHideDuration(int duration) {
        hideDuration = duration;
    }

    /**
     * Clears only the in-progress flags, not the visibility or the settled state, so a flag left
     * set no longer blocks the next animated call.
     */
    public void reset() {
        isShowing = false;
        isHiding = false;
    }

}
