/*
 * Holds a single-line TextView and, when its text is wider than the space available, slides it
 * left with a linear translationX animation so the end of the text comes into view. setText and
 * setTextDelay put the text in place, reusing the first child or creating a TextView, and then
 * call startMarquee. startMarquee first ends any running animation and clears the offset through
 * reserverAnimation. Width, speed and duration state carry over between calls, so one result
 * depends on earlier calls, such as whether the previous text reserved ticket space. The ICallBack
 * hears when a started animation ends.
 */
package com.yy.live.module.gift.ui.revenue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.utils.ResolutionUtils;

public class RevenueMarqueeLayout extends FrameLayout {
    private static final String TAG = "RevenueMarqueeLayout";
    protected boolean isMarque = false;//文字是否滚动
    /**
     * Milliseconds of animation per pixel of travel. startMarquee sets it to 8 for combo tasks,
     * and it stays at 8 until setSpeed is called.
     */
    protected float mSpeed = 3f;
    protected int mMarqueWidth = 600;
    protected long mMaxDuration = 5000;
    protected long mMaxComboTaskDuration = 6000;
    protected long mDuration = 5000;

    protected long mDelayStart = 500;
    protected int mTicketWidth = 98;
    /**
     * Records whether the previous startMarquee reserved ticket space. While it is true, the next
     * call keeps the stored mMarqueWidth instead of the measured width.
     */
    protected boolean isLastTicket = false;
    protected boolean isComboTask = false;
    /**
     * When above zero, this replaces the computed duration and overrides both caps.
     */
    protected long commonMsgDuration = 0;
    protected TextView mTextView;
    protected AnimatorSet animatorSet;
    private Context mContext;

    private int mMargin = 15;
    private ICallBack mCallback;

    public void setComboTask(boolean comboTask) {
        isComboTask = comboTask;
    }

    public void setCommonMsgDuration(long commonMsgDuration) {
        this.commonMsgDuration = commonMsgDuration;
    }

    public void setMarqueWidth(int width) {
        // The 15dp margin comes off the given width. A result below zero leaves the previous width
        // in place.
        width -= ResolutionUtils.dip2Px(mMargin);
        if (width < 0)
            return;


        mMarqueWidth = width;
    }

    protected void startMarquee(boolean needGiftTicket) {
        // Ends the previous animation and resets the offset before measuring, so new text never
        // starts from a shifted position.
        reserverAnimation();
        if (mTextView != null) {
            TextPaint paint = mTextView.getPaint();
            // The needed width is the text's desired width plus 70dp of padding.
            float textWidth = Layout.getDesiredWidth(mTextView.getText(), paint) + ResolutionUtils.dip2Px(70);

            int width = mMarqueWidth;

            // Once the view is laid out, its measured width replaces the stored width, except
            // right after a call that reserved ticket space.
            if (getMeasuredWidth() > 0 && !this.isLastTicket) {
                width = getMeasuredWidth();
                mMarqueWidth = width;
            }

            if (needGiftTicket)
                width -= mTicketWidth;

            // Combo tasks use a fixed width of 500 pixels and a speed of 8, and the ticket
            // reduction above is overwritten.
            if (isComboTask) {
                width = 500;
                mSpeed = 8f;
            }

            this.isLastTicket = needGiftTicket;

            // Example: a textWidth of 900 and a width of 600 give a length of -300 and a duration
            // of 3 * 300 = 900 ms, under the 5000 ms cap. For a combo task with a textWidth of
            // 1400, the travel is 900 pixels and 900 * 8 = 7200 ms, which is cut to 6000.
            if (textWidth >= width) {
                isMarque = true;

                // The view is widened to the full text width so the translated text is not clipped
                // at the parent's width.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) textWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                mTextView.setLayoutParams(params);
                /**
                 * 文字长度减去控件所占长度就是要走的长度
                 */
                animatorSet = new AnimatorSet();
                int length = (int) (-textWidth + width);

                ObjectAnimator anim = ObjectAnimator.ofFloat(mTextView, "translationX", 0,
                        length);
                mDuration = (long) (mSpeed * Math.abs(length));
                if (isComboTask) {
                    if (mDuration > mMaxComboTaskDuration)
                        mDuration = mMaxComboTaskDuration;
                } else {
                    if (mDuration > mMaxDuration)
                        mDuration = mMaxDuration;
                }

                if (commonMsgDuration > 0)
                    mDuration = commonMsgDuration;

                anim.setDuration(mDuration);
                anim.setInterpolator(new LinearInterpolator());
                animatorSet.play(anim);
                // AnimatorSet.end() also reports onAnimationEnd, so the callback fires as well
                // when the next call ends a running marquee.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mCallback != null)
                            mCallback.onAnimationEnd();
                    }
                });
                animatorSet.setStartDelay(mDelayStart);
                animatorSet.start();

            } else {
                // Text that fits gets no animation and no callback.
                isMarque = false;
            }
        }
    }

    public void reserverAnimation() {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }

        if (mTextView != null)
            mTextView.setTranslationX(0);
    }

    public void setCallback(ICallBack callback) {
        mCallback = callback;
    }

    /**
     * Reuses child 0 as the TextView, or adds a new single-line one when there is no child.
     * ticketWidth replaces mTicketWidth only when a ticket is needed and the value is positive.
     */
    public void setText(CharSequence charSequence, int ticketWidth, boolean needGiftTicket) {
        if (mTextView == null)
            mTextView = (TextView) getChildAt(0);
        if (mTextView == null) {
            if (mContext != null) {
                mTextView = new TextView(mContext);
                mTextView.setSingleLine(true);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(mTextView, params);
            }
        }

        if (mTextView != null) {
            if (needGiftTicket && ticketWidth > 0)
                mTicketWidth = ticketWidth;

            mTextView.setText(charSequence);

            startMarquee(needGiftTicket);
        }
    }

    public void setTextDelay(CharSequence charSequence, int ticketWidth, final boolean needGiftTicket,
                             long delay) {
        if (mTextView == null)
            mTextView = (TextView) getChildAt(0);
        if (mTextView == null) {
            if (mContext != null) {
                mTextView = new TextView(mContext);
                mTextView.setSingleLine(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 50;
                addView(mTextView, params);
            }
        }

        if (mTextView != null) {
            if (needGiftTicket && ticketWidth > 0)
                mTicketWidth = ticketWidth;

            mTextView.setText(charSequence);

            // A null handler means the view is not attached to a window, so the marquee starts at
            // once instead of after the delay.
            if (getHandler() != null) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMarquee(needGiftTicket);
                    }
                }, delay);
            } else {
                startMarquee(needGiftTicket);
            }
        }
    }

    public boolean isMarque() {
        return isMarque;
    }

    public RevenueMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        // The default width is the screen width less 140dp and the 15dp margin. The default ticket
        // width is 49dp less 7.5dp.
        mMarqueWidth = ResolutionUtils.getScreenWidth(context) - ResolutionUtils.dip2Px(140.0F) - ResolutionUtils.dip2Px(mMargin);
        mTicketWidth = ResolutionUtils.dip2Px(49f) - (int) ResolutionUtils.convertDpToPixel(7.5F, mContext);
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    /**
     * Returns the duration of the last animation that was set up; it does not change when the text
     * fits.
     */
    public long getDuration() {
        return mDuration;
    }

    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    public interface ICallBack {
        void onAnimationEnd();
    }
}
