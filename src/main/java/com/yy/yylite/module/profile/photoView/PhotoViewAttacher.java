/*
 * The displayed matrix is mBaseMatrix (the fit) followed by mSuppMatrix (the user's zoom and pan).
 * apply combines them into mDrawMatrix and hands it to the view, and every change goes through
 * apply. onTouch tracks taps, then passes every event to ScaleDragDetector, which calls back
 * onScale and onDrag. reset rebuilds the fit and clears the zoom; it runs on a size change and
 * from PhotoView when the image changes.
 */
package com.yy.yylite.module.profile.photoView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.yy.yylite.module.profile.photoView.gestures.GestureDetector;
import com.yy.yylite.module.profile.photoView.gestures.OnGestureListener;

/**
 * Zoom and pan for a PhotoView: the photo is fitted to the view at scale 1, pinched between
 * MIN_SCALE and MAX_SCALE, dragged while zoomed; a tap (no drag, no pinch) inside the photo reports
 * where it fell, as fractions of the photo's width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    /**
     * Set only by reset: the drawable scaled and centred in the content area.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Identity means unzoomed; only uniform scales and translations are applied to it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * One reused instance combines the two matrices and is given to the view.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mScaleDragDetector;
    private OnPhotoTapListener mPhotoTapListener;
    /**
     * The down position and the moved flag let ACTION_UP decide whether the gesture was a tap.
     */
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The view then draws with the matrix set in apply, not by its own scale type.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Taking every touch on the view, since onTouch returns true.
        mImageView.setOnTouchListener(this);
        mScaleDragDetector = new ScaleDragDetector(imageView);
        mScaleDragDetector.setOnGestureListener(this);
        mImageView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Refits only when the width or height changes, since the fit depends on the view
            // size; any zoom is lost.
            if (r - l != or - ol || b - t != ob - ot) {
                reset();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public float getScale() {
        float[] values = new float[9];
        // Only uniform scales are applied, so the x scale is the zoom: 1 after reset, at most 3.
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable in the view again, unzoomed. */
    void reset() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // Without a drawable, or before layout gives a size, the fit stays identity until a later
        // size change calls reset.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // A 2000×1000 drawable in a 1000×1000 area is scaled to 0.5 and drawn 1000×500 with
            // its top at 250.
            mBaseMatrix.setRectToRect(src, new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        // Applies even when the fit was left as identity, so the view drops the old zoom.
        apply();
    }

    private RectF displayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        // The zoom applies after the fit, so it works in view coordinates and touch focus points
        // and deltas can be used as they are.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving more than 10 px on either axis ends the tap.
                if (Math.abs(ev.getX() - mDownX) > 10 || Math.abs(ev.getY() - mDownY) > 10) {
                    mMoved = true;
                }
                break;
            // A second finger means a pinch, never a tap.
            case MotionEvent.ACTION_POINTER_DOWN:
                mMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved && !mScaleDragDetector.isScaling()) {
                    onTap(ev.getX(), ev.getY());
                }
                break;
            default:
                break;
        }
        // Every action reaches the detector after the tap bookkeeping.
        mScaleDragDetector.onTouchEvent(ev);
        return true;
    }

    private void onTap(float x, float y) {
        RectF rect = displayRect();
        // Taps on the empty bands beside a fitted photo are ignored.
        if (mPhotoTapListener != null && rect != null && rect.contains(x, y)) {
            // A photo at left 0, top 250, 1000×500 tapped at (500, 375) gives (0.5, 0.25).
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At scale 1 drags are ignored, so the fitted photo stays in place.
        if (getScale() > MIN_SCALE) {
            mSuppMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // At scale 2.5 a pinch factor of 1.5 is clamped to 3, so the applied factor is 3 / 2.5 =
        // 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scaleFactor));
        float factor = target / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        // Back at the minimum, clearing the zoom also drops any pan, returning the photo exactly
        // to its fit.
        if (target == MIN_SCALE) {
            mSuppMatrix.reset();
        }
        apply();
    }

    /** The project's GestureDetector over Android's ScaleGestureDetector, with one-finger drags. */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mDetector;
        private OnGestureListener mListener;
        private float mLastX;
        private float mLastY;

        ScaleDragDetector(View view) {
            mDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (mListener != null) {
                        mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The detector sees each event first, so isScaling reflects this event.
            mDetector.onTouchEvent(ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLastX = ev.getX();
                mLastY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !isScaling()) {
                if (mListener != null) {
                    mListener.onDrag(ev.getX() - mLastX, ev.getY() - mLastY);
                }
                mLastX = ev.getX();
                mLastY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // When a finger lifts, the other remaining pointer becomes the reference, so the
                // next drag does not jump by the distance between the fingers.
                int keep = ev.getActionIndex() == 0 ? 1 : 0;
                mLastX = ev.getX(keep);
                mLastY = ev.getY(keep);
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }
}
