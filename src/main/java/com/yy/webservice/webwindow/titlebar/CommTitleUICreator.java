/*
 * Builds the right-hand title bar button of a web window and animates its number label as it
 * counts up. createTaskRightView wraps a TextView in a clickable RelativeLayout, applies the
 * hidden and enabled flags, adds an optional icon through initIcon, and attaches the result to the
 * parent. It then compares the new title with the previous one kept in the parent's tag to choose
 * between the count-up animation and a direct text update. startCustomAnimation runs a repeating,
 * reversing scale whose listener raises the number and switches the container background between
 * highlight and gray.
 */
package com.yy.webservice.webwindow.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.image.ImageConfig;
import com.yy.base.image.ImageLoader;
import com.yy.base.env.EnvConfig;
import com.yy.base.logger.Logger;
import com.yy.base.utils.BitmapUtils;
import com.yy.base.utils.DisplayUtils;
import com.yy.base.utils.StringUtils;
import com.yy.webservice.R;

/**
 * CommTitleUICreator 创建title右侧动态view
 */
public class CommTitleUICreator {

    /**
     * 数字从 nowNums 累加到 targetNum 的缩放动画
     */
    public static void startCustomAnimation(final TextView v, final int nowNums, final int targetNum) {
        // Equal counts leave the label untouched and start no animation.
        if (nowNums == targetNum) {
            return;
        }

        // A falling count skips the animation and shows the target at once.
        if (nowNums > targetNum) {
            v.setText(String.valueOf(targetNum));
            return;
        }

        int diffNum = targetNum - nowNums;
        final int addNum;
        final int modNum;
        final int repeatCount;
        if (diffNum <= 0) {
            addNum = 0;
            modNum = 0;
            repeatCount = 0;
        } else {
            // repeatCount is the number of half-cycles, grow or shrink, so a difference of 1 gives
            // one pulse, 2 gives two, and 3 or more gives three.
            if (diffNum == 1) {
                addNum = 1;
                modNum = 0;
                repeatCount = 2;
            } else if (diffNum == 2) {
                addNum = 1;
                modNum = 0;
                repeatCount = 4;
            } else {
                // Example: a difference of 10 gives addNum 3 and modNum 1. The start adds 4, and
                // two later pulses add 3 each, for 4+3+3 = 10.
                modNum = diffNum % 3;
                addNum = diffNum / 3;
                repeatCount = 6;
            }
        }

        // Each half-cycle grows the view to 1.2 times its size around its centre in 100 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(100);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            // Listener-local counters start at the old value, and mCurrentTimes counts half-cycles
            // begun, including the first.
            private int mCurrentNum = nowNums;
            private int mCurrentTimes = 0;

            @Override
            public void onAnimationStart(Animation animation) {
                if (v != null) {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).setBackgroundResource(R.drawable.webactivity_bg_corner_highlight);
                    }

                    // The remainder is applied on the first step, so later steps add only addNum
                    // and still land exactly on targetNum.
                    mCurrentNum += addNum + modNum;
                    v.setText(String.valueOf(mCurrentNum));
                    mCurrentTimes++;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (v != null) {
                    ViewParent parent = v.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).setBackgroundResource(R.drawable.webactivity_bg_corner_gray);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mCurrentTimes++;
                // With REVERSE mode, odd counts 3 and 5 are the starts of the second and third
                // growing phases, so each pulse adds once. For a difference of 2, repeats set
                // counts 2, 3 and 4, and only 3 adds, for a total of 1+1.
                if ((mCurrentTimes % 2) == 1) {
                    mCurrentNum += addNum;
                    v.setText(String.valueOf(mCurrentNum));
                }
            }
        });

        // The repeat count excludes the first run, so subtracting one makes the total number of
        // half-cycles equal repeatCount.
        scaleAnimation.setRepeatCount(repeatCount - 1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        v.startAnimation(animationSet);
    }

    /**
     * Uses an already cached drawable when there is one. Otherwise it loads the image
     * asynchronously, and either way it sets a 16 dp copy as the left compound drawable.
     */
    public static void initIcon(Context context, final String imgUrl, final TextView textView) {
        if (context == null || textView == null || StringUtils.isEmpty(imgUrl)) {
            return;
        }

        final ImageConfig imageConfig = ImageConfig.getDefault();
        BitmapDrawable bitmapDrawable = ImageLoader.getDrawable(imgUrl, imageConfig);
        int size = dip2px(16f);
        if (bitmapDrawable != null) {
            Bitmap bitmap = BitmapUtils.scale(bitmapDrawable.getBitmap(), size, size);
            if (bitmap != null) {
                BitmapDrawable icon = new BitmapDrawable(context.getResources(), bitmap);
                // setCompoundDrawables draws with the drawable's own bounds, so without them the
                // icon would have zero size.
                icon.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(icon, null, null, null);
            }
        } else {
            ImageLoader.load(EnvConfig.context, imgUrl, new ImageLoader.LoadListener(){

                @Override
                public void onLoadFailed(Exception e) {
                    Logger.i("webview rightitem", "load img error");
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The unscaled bitmap is cached, so a later call takes the synchronous
                        // branch and scales it again.
                        ImageLoader.cache(imgUrl, new BitmapDrawable(context.getResources(), bitmap), imageConfig);
                        int size = dip2px(16f);
                        bitmap = BitmapUtils.scale(bitmap, size, size);
                        if (bitmap != null) {
                            BitmapDrawable icon = new BitmapDrawable(context.getResources(), bitmap);
                            icon.setBounds(0, 0, size, size);
                            textView.setCompoundDrawables(icon, null, null, null);
                        }
                    }
                }
            });
        }
    }

    public static void createTaskRightView(Context context, RightBtnInfo rightBtnInfo, ViewGroup parent,
                                           View.OnClickListener onClickListener) {
        if (context == null || rightBtnInfo == null || parent == null) {
            return;
        }

        // The click listener sits on the container, and disabling the container also stops its
        // clicks.
        RelativeLayout containerLayout = new RelativeLayout(context);
        containerLayout.setOnClickListener(onClickListener);
        if (rightBtnInfo.hidden) {
            containerLayout.setVisibility(View.GONE);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
        }

        TextView textTitle = new TextView(context);
        textTitle.setTextSize(15f);
        textTitle.setGravity(Gravity.CENTER);
        textTitle.setText(String.valueOf(rightBtnInfo.title));
        if (rightBtnInfo.enable) {
            textTitle.setTextColor(Color.parseColor("#333333"));
            containerLayout.setEnabled(true);
        } else {
            textTitle.setTextColor(Color.parseColor("#cccccc"));
            containerLayout.setEnabled(false);
        }
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding = dip2px(8f);
        initIcon(context, rightBtnInfo.img, textTitle);
        textTitle.setPadding(padding, 0, padding, 0);
        containerLayout.addView(textTitle, textParams);

        // Gray is the resting background, which the animation's end listener restores after the
        // highlight.
        containerLayout.setBackgroundResource(R.drawable.webactivity_bg_corner_gray);
        containerLayout.setGravity(Gravity.CENTER);
        parent.addView(containerLayout);

        // 上一次的数字保存在 parent 的 tag 中，用于计算累加动画
        int nowNums = 0;
        int targetNum = 0;
        Object numsStr = parent.getTag();

        try {
            targetNum = Integer.valueOf(rightBtnInfo.title);
            if (numsStr != null) {
                nowNums = Integer.valueOf(numsStr.toString());
            }
        } catch (Throwable e) {
            nowNums = 0;
        }
        // The raw title is stored so that the next call can use it as its starting value.
        parent.setTag(rightBtnInfo.title);

        // The count-up runs only when an earlier value exists and the style is not the default
        // task style. The first call, or the default style, just shows the title.
        if ((null != numsStr) && (!rightBtnInfo.style.equalsIgnoreCase(RightBtnInfo.STYLE_TASK_DEFAULT))) {
            startCustomAnimation(textTitle, nowNums, targetNum);
        } else {
            textTitle.setText(rightBtnInfo.title);
        }
    }

    private static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 16 dp at density 1.5 gives
        // 24.0, which becomes 24.5 and then 24.
        return (int) (DisplayUtils.dp2px(dpValue, EnvConfig.context) + 0.5f);
    }

}
