/*
 * Builds text buttons for the right side of the web title bar and animates count changes on them.
 * addRightTextButton wraps a TextView in a rounded RelativeLayout, starts an optional remote icon
 * load through loadTitleIcon, and appends the result to the container. The container's view tag
 * carries the title shown by the previous call, so a later call can count up from the old number
 * to the new one with animateCountText. Pixel sizes go through dpToPx, which rounds to the nearest
 * whole pixel.
 */
package com.yy.appbase.web.titlebar;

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

import com.yy.appbase.R;
import com.yy.appbase.web.RightBtnInfo;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.Logger;
import com.yy.base.utils.BitmapUtils;
import com.yy.base.utils.DensityUtils;
import com.yy.base.utils.StringUtils;

/**
 * UI建造者
 */
public class CommTitleUICreator {
    public static void addRightTextButton(Context context, final RightBtnInfo btn, final ViewGroup right_btn_container, final View.OnClickListener listener) {

        // Missing context, button info or container makes this a no-op; the listener itself may be
        // null.
        if (context == null || btn == null || right_btn_container == null) {
            return;
        }
        final TextView item;
        RelativeLayout layout;

        layout = new RelativeLayout(context);
        layout.setOnClickListener(listener);
        // GONE rather than INVISIBLE, so a hidden button takes no space in the container.
        if (btn.hidden) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        item = new TextView(context);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        item.setText(String.valueOf(btn.title));
        // Disabled buttons get grey text and a disabled wrapper, so the listener set above is not
        // called on taps.
        if (btn.enable) {
            item.setTextColor(Color.parseColor("#333333"));
            layout.setEnabled(true);
        } else {
            item.setTextColor(Color.parseColor("#cccccc"));
            layout.setEnabled(false);
        }

        RelativeLayout.LayoutParams params = null;

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = dpToPx(8);
        // The icon load is asynchronous; on success it appears later as the text's left drawable.
        loadTitleIcon(context, btn.img, item);
        item.setPadding(padding, 0, padding, 0);
        layout.addView(item, params);
        layout.setBackgroundResource(R.drawable.webactivity_bg_corner_gray);
        layout.setGravity(Gravity.CENTER);
        right_btn_container.addView(layout);
        // The tag holds the title from the previous call; it is read here before setTag below
        // replaces it, so the animation can start from the old count.
        Object tagObj = right_btn_container.getTag();
        int startNumber = 0;
        int endNumber = 0;
        // Parse failures are swallowed: a non-numeric title leaves both numbers 0, so
        // animateCountText returns at once; a non-numeric old tag with a numeric title counts up
        // from 0.
        try {
            endNumber = Integer.valueOf(btn.title);
            if (tagObj != null) {
                startNumber = Integer.valueOf(tagObj.toString());
            }
        } catch (Throwable e) {
        }
        right_btn_container.setTag(btn.title);
        //tag为空说明是第一次创建右item，不走动画
        if (tagObj != null && !btn.style.equalsIgnoreCase(RightBtnInfo.STYLE_TASK_DEFAULT)) {
            // Example: old tag "3" and title "5" give distance 2, so the text shows 4 on the first
            // pulse and 5 on the second.
            animateCountText(item, startNumber, endNumber);
        } else {
            item.setText(btn.title);
        }


    }

    /**
     * Shows a rising count by pulsing the view in scale and stepping the shown number on each
     * growing pulse. Equal values do nothing, and a falling value is shown at once without
     * animation.
     */
    public static void animateCountText(TextView item, final int oldValue, final int newValue) {
        if (oldValue == newValue) {
            return;
        }
        if (oldValue > newValue) {
            item.setText(String.valueOf(newValue));
            return;
        }
        int remainder = 0;
        int increment = 0;
        int duration = 0;
        // Distance picks the number of runs: 1 needs 2 runs (one pulse), 2 needs 4, and 3 or more
        // needs 6, split into three steps of distance / 3 with the remainder added to the first
        // step. Example: 10 to 17 gives distance 7, increment 2, remainder 1, so the text shows
        // 13, 15, 17.
        int distance = newValue - oldValue;
        if (distance > 0) {
            if (distance == 1) {
                increment = 1;
                duration = 2;
            } else if (distance == 2) {
                increment = 1;
                duration = 4;
            } else {
                remainder = distance % 3;
                increment = distance / 3;
                duration = 6;
            }
        }

        // Grows from 1.0 to 1.2 about the view centre in 100 ms; with REVERSE repeat, odd runs
        // grow and even runs shrink back.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(100);
        final int finalRemainder = remainder;
        final int finalIncrement = increment;
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            // value is the number on screen and count the current run number, which becomes 1 in
            // onAnimationStart.
            int value = oldValue;
            int count = 0;

            @Override
            public void onAnimationStart(Animation animation) {
                ViewParent parent = item.getParent();
                // The parent gets the highlight background while the pulses run; onAnimationEnd
                // puts the grey one back.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setBackgroundResource(R.drawable.webactivity_bg_corner_highlight);
                }

                // The first step carries the remainder so that the three steps add up to the exact
                // distance.
                value += (finalIncrement + finalRemainder);
                item.setText(String.valueOf(value));
                count++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewParent parent = item.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setBackgroundResource(R.drawable.webactivity_bg_corner_gray);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Only odd runs (the growing halves) advance the number; for 10 to 17, runs 3 and
                // 5 show 15 and 17, so the last value equals newValue.
                count++;
                if (count % 2 == 1) {
                    value += finalIncrement;
                    item.setText(String.valueOf(value));
                }
            }
        });
        // repeatCount counts extra runs, so duration - 1 gives duration runs in total.
        scaleAnimation.setRepeatCount(duration - 1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        item.startAnimation(animationSet);
    }

    /**
     * Does nothing for a null context or view or an empty URL. Otherwise it loads img through the
     * application context and, on success, shows it as a 16 dp square left of the text;
     * setCompoundDrawables uses the drawable's own bounds, hence setBounds first. A failed load
     * only logs an error.
     */
    public static void loadTitleIcon(final Context context, final String img, final TextView textView) {
        if (context == null || textView == null || StringUtils.isEmpty(img)) {
            return;
        }
        ImageLoader.loadBitmap(RuntimeContext.sApplicationContext, img, new ImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    int dpSize = dpToPx(16);
                    Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, dpSize, dpSize);
                    if (scaleBitmap != null) {
                        final BitmapDrawable left = new BitmapDrawable(context.getResources(), scaleBitmap);
                        left.setBounds(0, 0, dpSize, dpSize);
                        textView.setCompoundDrawables(left, null, null, null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.error("webview rightitem", "load img error");
            }
        });
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: a converted 20.6 becomes 21.1,
     * then 21.
     */
    private static int dpToPx(float dp) {
        return (int) (DensityUtils.dpToPx(dp, RuntimeContext.sApplicationContext) + 0.5f);
    }
}
