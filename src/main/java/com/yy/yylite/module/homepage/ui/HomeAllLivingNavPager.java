/*
 * Shows live navigation entries in a grid panel that slides in and out over its parent. A grid tap
 * records the position and starts the slide-out; when that animation ends the view is detached and
 * the position is later passed to the OnSelectedListener. The close button and taps on the panel
 * outside the grid also slide it out, with no selection reported. Both animators are built on the
 * first show call and reused after that.
 */
package com.yy.yylite.module.homepage.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.yy.appbase.ui.utils.AnimatorUtils;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;

import java.util.List;

import satellite.yy.com.Satellite;

public class HomeAllLivingNavPager extends YYFrameLayout implements Animator.AnimatorListener {
    public HomeAllLivingNavPager(Context context) {
        super(context);
        createView(context);
    }

    public HomeAllLivingNavPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public HomeAllLivingNavPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private LivingAllNavAdapter mAdapter;
    private GridView mGridView;
    private ImageView mBtnClose;
    private OnSelectedListener mListner;
    /**
     * Grid position picked by the last tap, or -1 for none; it is read and reset only when the
     * slide-out ends.
     */
    private int mSelected = -1;
    private void createView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_living_grid_nav_pager, this);
        mBtnClose = (ImageView) findViewById(R.id.nav_close);
        mGridView = (GridView) findViewById(R.id.nav_gridview);
        // A transparent selector, so tapped cells show no highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mAdapter = new LivingAllNavAdapter();
        mGridView.setAdapter(mAdapter);

        // Click tracking runs first, then a 250 ms guard: _mStart_ starts at 0, so the first tap
        // always passes, and it is updated on every tap, even a rejected one. Taps 200 and 400 ms
        // after a passing one are both rejected, since each is under 250 ms from the tap before
        // it.
        mBtnClose.setOnClickListener(new OnClickListener() {
            private long _mStart_;
            @Override
            /*
             * 指定点击间隔e
             */
            public void onClick(View view){
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");

                long dura = System.currentTimeMillis() - _mStart_;
                if ( dura < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    show(false);
                }
                _mStart_ = System.currentTimeMillis();
                return;
            }
        });
        // Taps that land on the panel itself, not on a grid cell or the close button, close it the
        // same way.
        setOnClickListener(new OnClickListener() {
            private long _mStart_;
            @Override
            /*
             * 指定点击间隔e
             */
            public void onClick(View view){
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");

                long dura = System.currentTimeMillis() - _mStart_;
                if ( dura < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    show(false);
                }
                _mStart_ = System.currentTimeMillis();
                return;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored rather than reported now, so the listener is told only after the
                // slide-out finishes.
                mSelected = position;
                show(false);
            }
        });
    }

    public void setLivingNavInfo(List<LiveNavInfoItem> list) {
        if(mAdapter != null) {
            mAdapter.setAllNavs(list);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mListner = listener;
    }

    public static interface OnSelectedListener {
        void onSelected(int position);
    }

    private AnimatorSet slideInDownAnimator;

    private AnimatorSet slideOutUpAnimator;

    /**
     * Slide-in when isShow is true, slide-out otherwise. A second start request while the same
     * animator runs is ignored, and a slide-out needs the view to be shown, so hiding an already
     * hidden panel does nothing.
     */
    public void show(boolean isShow) {
        // After hideSelf the view has no parent, so the caller must add it back before show(true)
        // can work.
        if (getParent() == null) {
            return;
        }
        addAnimatorListener();
        if (isShow) {
            if (!slideInDownAnimator.isRunning()) {
                slideInDownAnimator.start();
            }
        } else {
            if (isShown() && !slideOutUpAnimator.isRunning()) {
                slideOutUpAnimator.start();
            }
        }
    }

    /**
     * Called when the slide-out ends: the view is made GONE first, then detached from its parent.
     */
    private void hideSelf() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Builds each animator once, targeting this view with no delay, and registers this view as its
     * listener so onAnimationStart and onAnimationEnd can tell the two apart by identity.
     */
    private void addAnimatorListener() {
        if (slideInDownAnimator == null) {
            slideInDownAnimator = AnimatorUtils.slideInDownAnimator(this);
            slideInDownAnimator.setTarget(this);
            slideInDownAnimator.setStartDelay(0);
            slideInDownAnimator.addListener(this);
        }
        if (slideOutUpAnimator == null) {
            slideOutUpAnimator = AnimatorUtils.slideOutUpAnimator(this);
            slideOutUpAnimator.setTarget(this);
            slideOutUpAnimator.setStartDelay(0);
            slideOutUpAnimator.addListener(this);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view turns visible only as the slide-in begins, after hideSelf left it GONE.
        if (animation == slideInDownAnimator) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // After the slide-out, the view is detached first. The selection is reported 100 ms later
        // on the main thread. mSelected is only set by a grid tap and is cleared here, so it is
        // -1 unless a grid cell was chosen since the last slide-out.
        if (animation == slideOutUpAnimator) {
            hideSelf();
            final int selected = mSelected;
            mSelected = -1;
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // mListner is read when the task runs, 100 ms after the animation, so the
                    // position goes to whichever listener is set at that moment.
                    if(mListner != null && selected >= 0) {
                        mListner.onSelected(selected);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
