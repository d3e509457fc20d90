/*
 * Builds the task-style right button for a web title bar and animates its numeric count.
 * createTaskRightView creates a clickable RelativeLayout holding a TextView, loads an optional
 * icon through initIcon, and adds the button to the given container. The container's tag remembers
 * the last title, so a later call with a larger number counts upward through startCustomAnimation.
 * On the first call, or with the default task style, the number is shown directly.
 */
package com.yy.lite.bizapiwrapper.appbase.web.titlebar;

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

import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.lite.bizapi.R;
import com.yy.lite.bizapiwrapper.appbase.web.RightBtnInfo;

public class CommTitleUICreator {

    /**
     * Pulses the view with a scale animation while stepping the shown number from currentNum up to
     * finalNum; a smaller target is shown at once, and an equal one changes nothing.
     */
    public static void startCustomAnimation(final TextView view, final int currentNum, int finalNum) {

        if (currentNum == finalNum) {
            return;

        } else if (currentNum > finalNum) {
            view.setText(String.valueOf(finalNum));
            return;
        }

        int mAddNum = 0;
        int mLoopTimes = 0;
        int mod = 0;
        // Splits the gap into steps applied on grow passes: a gap of 1 is one step over 2 passes,
        // 2 is two steps over 4, and larger gaps are three steps over 6 passes, the first carrying
        // the remainder; e.g. 7 gives 3, then 2, then 2.
        int shift = finalNum - currentNum;
        if (shift > 0) {
            if (shift == 1) {
                mAddNum = 1;
                mLoopTimes = 2;
            } else if (shift == 2) {
                mAddNum = 1;
                mLoopTimes = 4;
            } else {
                mod = shift % 3;
                mAddNum = (shift) / 3;
                mLoopTimes = 6;
            }
        }

        final int addNum = mAddNum;
        final int mod_ = mod;
        final int finalLoopTimes = mLoopTimes;
        // Each pass scales the view by 20% around its centre in 100 ms; with REVERSE repeats, odd
        // passes grow and even passes shrink.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                .5f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            int mCurrentTimes = 0;
            int mCurrentNum = currentNum;

            @Override
            public void onAnimationStart(Animation animation) {
                // Highlights the parent while the animation runs; onAnimationEnd restores the grey
                // corner background.
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent)
                            .setBackgroundResource(R.drawable.webactivity_bg_corner_highlight);
                }

                // The first pass also adds the remainder, so each later step can be exactly
                // addNum.
                mCurrentNum = mCurrentNum + addNum + mod_;
                view.setText(String.valueOf(mCurrentNum));
                mCurrentTimes++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent)
                            .setBackgroundResource(R.drawable.webactivity_bg_corner_gray);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mCurrentTimes++;
                // Adds only on odd passes, the grow ones; with 6 passes these are passes 3 and 5,
                // which land on finalNum.
                if (mCurrentTimes % 2 == 1) {
                    mCurrentNum = mCurrentNum + addNum;
                    view.setText(String.valueOf(mCurrentNum));
                }
            }
        });

        // repeatCount excludes the first pass, so finalLoopTimes passes run in total.
        animation.setRepeatCount(finalLoopTimes - 1);
        animation.setRepeatMode(Animation.REVERSE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);

        view.startAnimation(set);
    }

    public static void initIcon(final Context context, String icon, final TextView mIconExchangeView) {
        // A missing context, view or icon URL leaves the text without an icon.
        if (context == null || mIconExchangeView == null || StringUtils.isEmpty(icon)) return;
        ImageLoader.loadBitmap(RuntimeContext.sApplicationContext, icon, new ImageLoader.BitmapLoadListener() {
            @Override
            public void onLoadFailed(Exception e) {
                MLog.error("webview rightitem", "load img error");
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (bitmap != null) {
                    // Scales the bitmap to a 16 dp square and sets bounds explicitly, because
                    // setCompoundDrawables draws with the drawable's own bounds; load failures are
                    // only logged.
                    int dip20 = dip2px(16);
                    Bitmap zoomImage = YYImageUtils.resize(bitmap, dip20, dip20);
                    if (zoomImage != null) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), zoomImage);
                        drawable.setBounds(0, 0, dip20, dip20);
                        mIconExchangeView.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * Appends one new button per call; nothing here removes children that earlier calls added.
     */
    public static void createTaskRightView(Context context, RightBtnInfo info, ViewGroup layout,View.OnClickListener listener) {
        if (context == null || info == null || layout == null) return;
        final Context mContext = context;
        final RightBtnInfo i = info;

        int changeNum = 0;
        int curNum = 0;
        RelativeLayout item = new RelativeLayout(mContext);
        item.setOnClickListener(listener);

        // 是否可见
        if (info.hidden) {
            item.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.VISIBLE);
        }

        // 添加文本
        TextView mTxtExchangeView = new TextView(mContext);
        mTxtExchangeView.setTextSize(15);
        mTxtExchangeView.setGravity(Gravity.CENTER);
        mTxtExchangeView.setText(String.valueOf(i.title));
        // 字体颜色
        if (i.enable) { // 按钮有效时字体为黑色
            mTxtExchangeView.setTextColor(Color.parseColor("#333333"));
            item.setEnabled(true);
        } else { // 是否有效
            mTxtExchangeView.setTextColor(Color.parseColor("#cccccc"));
            item.setEnabled(false);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 头与尾
        int padding = dip2px(8f);
        // The icon loads asynchronously and becomes the text's left drawable once it is ready.
        initIcon(context, info.img, mTxtExchangeView);
        mTxtExchangeView.setPadding(padding, 0, padding, 0);
        item.addView(mTxtExchangeView, params);
        item.setBackgroundResource(R.drawable.webactivity_bg_corner_gray);
        item.setGravity(Gravity.CENTER);
        layout.addView(item);

        // 已有旧值时从旧值到新值播放数字增长动画，否则直接显示
        Object tag = layout.getTag();
        // A non-numeric title throws here and is swallowed, leaving curNum at 0 so no animation
        // runs; a numeric title with a non-numeric tag animates from 0, e.g. tag "abc" and title
        // "5" counts from 0 to 5.
        try {
            curNum = Integer.valueOf(i.title);
            if (tag != null) {
                changeNum = Integer.valueOf(tag.toString());
            }
        } catch (Throwable e) {
        }

        // Stores this title for the next call's comparison before deciding how to show it.
        layout.setTag(i.title);

        // E.g. tag "9" and title "12" with style task animate from 9 to 12, while style
        // task_default shows 12 at once.
        if (tag == null || info.style.equalsIgnoreCase(RightBtnInfo.STYLE_TASK_DEFAULT)) {
            mTxtExchangeView.setText(i.title);
        } else {
            startCustomAnimation(mTxtExchangeView,changeNum, curNum);
        }

    }

    /**
     * Rounds the converted value to the nearest pixel instead of truncating, e.g. 20.6 becomes 21.
     */
    private static int dip2px(float dp) {
        return (int) (ResolutionUtils.convertDpToPixel(dp, RuntimeContext.sApplicationContext) + 0.5F);
    }
}
