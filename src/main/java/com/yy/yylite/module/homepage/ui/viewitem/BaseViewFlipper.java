/*
 * Rotates through a data list using only two child views: a handler posts showNext every
 * flipInterval ms, and when each in-animation ends the position advances modulo the list size and
 * whichever child is now hidden is rebound to the following item. Auto-scroll starts only with
 * more than one item, and it is started and stopped by data binding, window attach and detach, and
 * visibility changes, with isFling preventing duplicate postings. Subclasses supply the child
 * views and bind each one through the IFlipperViewHolder kept in its tag.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.yy.base.utils.FP;
import com.yy.lite.baseapi.R;
import com.yy.yylite.module.homepage.ui.viewholder.IFlipperViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewFlipper<T> extends ViewFlipper implements IViewFlipper<T>, Animation.AnimationListener {
    /**
     * 翻页动画的时间
     */
    private static final long ANIM_DURATION = 500L;
    // 翻页时间
    private int flipInterval = 5000;
    public Context mContext;
    public List<T> mData = new ArrayList<>();
    /**
     * True while autoScrollRunnable is queued; it guards against posting the runnable twice.
     */
    private boolean isFling = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public View itemView1, itemView2;
    private int mPos;
    private IInfoCallBack mCallBack;

    public interface IInfoCallBack {
        void onRunTime(int pos);
    }

    public BaseViewFlipper(Context context) {
        super(context);
        initAnim(context);
        initView();
    }

    public BaseViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnim(context);
        initView();
    }

    private void initAnim(Context context) {
        mContext = context;
        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.loop_view_flip_in);
        inAnim.setDuration(ANIM_DURATION);
        setInAnimation(inAnim);
        // Only the in-animation reports to this listener, so onAnimationEnd runs once per flip.
        inAnim.setAnimationListener(this);

        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.loop_view_flip_out);
        outAnim.setDuration(ANIM_DURATION);
        setOutAnimation(outAnim);
        mPos = 0;
    }

    /**
     * Runs from the constructors, so getItemView is called before subclass field initializers; it
     * may use mContext, which initAnim sets first. Each returned view must carry an
     * IFlipperViewHolder as its tag.
     */
    public void initView() {
        itemView1 = getItemView();
        itemView2 = getItemView();
        addView(itemView1);
        addView(itemView2);
    }

    @Override
    public void bindData(List<T> data) {
        bindData(data, true);
    }

    public void bindData(List<T> data, boolean resetChild) {
        // Null or empty data keeps the previous list; scrolling is stopped and started again so
        // the next flip is a full interval away.
        if (!FP.empty(data)) {
            mData.clear();
            mData.addAll(data);
            initItem(resetChild);
        }
        if (isFling) {
            endAutoScroll();
        }
        startAutoScroll();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example with 3 items: after the first flip mPos is 1 and the second child is showing, so
        // the first child is rebound to item (1+1)%3 = 2.
        if (!FP.empty(mData)) {
            mPos++;
            mPos = mPos % mData.size();
            if (mCallBack != null) {
                mCallBack.onRunTime(mPos);
            }
            if (isFirstChildShow()) {
                bindViewHolder((mPos + 1) % mData.size(), (IFlipperViewHolder) itemView2.getTag());
            } else {
                bindViewHolder((mPos + 1) % mData.size(), (IFlipperViewHolder) itemView1.getTag());
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Rebinds the two children to items 0 and 1 and resets mPos to 0; when resetChild is false the
     * currently displayed child is left in place.
     */
    public void initItem(boolean resetChild) {
        itemView1 = getChildAt(0);
        itemView2 = getChildAt(1);
        bindViewHolder(0, (IFlipperViewHolder) itemView1.getTag());
        bindViewHolder(1, (IFlipperViewHolder) itemView2.getTag());
        if (resetChild) {
            setDisplayedChild(0); // Reset the child back when set data
        }
        mPos = 0;
    }

    /*
     * 自动翻页
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            showNext();
            // Reposts itself, so flipping continues until endAutoScroll removes it.
            mHandler.postDelayed(autoScrollRunnable, flipInterval);
        }
    };

    public void startAutoScroll() {
        if (!isFling && mData != null && mData.size() > 1) {
            mHandler.postDelayed(autoScrollRunnable, flipInterval);
            isFling = true;
        }
    }

    public void endAutoScroll() {
        if (isFling) {
            mHandler.removeCallbacks(autoScrollRunnable);
            clearAnimation();
            isFling = false;
        }
    }

    public boolean isFirstChildShow() {
        return itemView1 != null && itemView1.getVisibility() == View.VISIBLE;
    }

    public int getCurPos() {
        return mPos;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        } else {
            endAutoScroll();
        }
    }

    /**
     * A new interval takes effect from the next posting; a runnable already queued keeps its old
     * delay.
     */
    @Override
    public void setFlipInterval(int interval) {
        this.flipInterval = interval;
    }

    public void setCallBack(IInfoCallBack callBack) {
        this.mCallBack = callBack;
    }
}
