// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served): an ImageView that
// plays its drawable's frames with a ValueAnimator over `loops` loops, reporting to the callback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode { Backward, Forward }

    /** Frames a loop has when the drawable tells none. */
    private static final int DEFAULT_FRAMES = 30;
    private static final int DEFAULT_FPS = 20;

    private int loops = 0;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean isAnimating;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() { return loops; }

    public void setLoops(int loops) { this.loops = loops; }

    public boolean getClearsAfterStop() { return clearsAfterStop; }

    public void setClearsAfterStop(boolean clearsAfterStop) { this.clearsAfterStop = clearsAfterStop; }

    public FillMode getFillMode() { return fillMode; }

    public void setFillMode(FillMode fillMode) { this.fillMode = fillMode; }

    public SVGACallback getCallback() { return callback; }

    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public boolean isAnimating() { return isAnimating; }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        stopAnimation(false);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        SVGAVideoEntity item = drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
        // Any drawable that is not an SVGADrawable is played here as 30 frames at 20 fps, so each
        // loop lasts 1.5 s. The library's view starts nothing unless its drawable is an
        // SVGADrawable.
        final int frames = item != null ? item.getFrames() : DEFAULT_FRAMES;
        final int fps = item != null ? item.getFPS() : DEFAULT_FPS;
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setDuration(frames * 1000L / fps);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                stopAnimation();
                if (!clearsAfterStop && fillMode == FillMode.Backward) {
                    invalidate();
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        isAnimating = true;
        animator.start();
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        isAnimating = false;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        if (clear) {
            // In this stub, clearing drops the drawable, so a later startAnimation returns early
            // until setVideoItem is called again. The library instead marks its drawable as
            // cleared and keeps the movie.
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
