/*
 * Fits the photo with FIT_CENTER and keeps its own reference to the bitmap. frameInBitmap computes
 * the crop frame in bitmap pixels, and both onDraw and getCroppedImage use it. onDraw maps the
 * frame into view coordinates to shade the area outside it, while getCroppedImage cuts the frame
 * from the bitmap. The ratio and padding setters invalidate so the overlay redraws, and
 * rotateImage replaces the bitmap so later crops use the turned photo.
 */
package com.yy.yylite.module.profile.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a photo fitted in the view with a crop frame over it: the frame is the largest rectangle of
 * the set aspect ratio (when fixed) that fits the photo less the overlay padding on each side.
 * rotateImage turns the photo; getCroppedImage cuts the framed part out of the (turned) photo.
 */
public class CropImageView extends ImageView {

    private Bitmap mBitmap;
    private boolean mFixedAspectRatio;
    private int mAspectX = 1;
    private int mAspectY = 1;
    private float mPaddingRatio = 0.1f;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The onDraw mapping relies on the image matrix placing bitmap pixels in the view, which
        // FIT_CENTER provides.
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        // The frame line is 2 dp wide at any screen density.
        mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mShadePaint.setColor(Color.parseColor("#99000000"));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // mBitmap is set only here, so the overlay and the crop follow the last bitmap passed to
        // this method.
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixedAspectRatio = fixed;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        // Rejecting zero or negative values keeps the ratio division in frameInBitmap from
        // dividing by zero.
        if (aspectX <= 0 || aspectY <= 0) {
            throw new IllegalArgumentException("aspect ratio must be positive");
        }
        mAspectX = aspectX;
        mAspectY = aspectY;
        invalidate();
    }

    public void setCropOverlayPaddingRatio(float ratio) {
        // Clamped to 0..0.45 so the frame keeps at least 10% of each side (1 - 2 × 0.45); for
        // example, 0.6 becomes 0.45.
        mPaddingRatio = Math.max(0f, Math.min(0.45f, ratio));
        invalidate();
    }

    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // Produces a new bitmap sized to the rotated bounds: a 90-degree turn of 400×300 gives
        // 300×400.
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
        // Goes through the overridden setImageBitmap so mBitmap becomes the rotated bitmap.
        setImageBitmap(rotated);
    }

    /** The frame in the photo's own pixels. */
    private RectF frameInBitmap() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        // For example, a 1000×600 photo with ratio 0.1 starts with an 800×480 frame.
        float fw = w * (1 - 2 * mPaddingRatio);
        float fh = h * (1 - 2 * mPaddingRatio);
        if (mFixedAspectRatio) {
            float ratio = (float) mAspectX / mAspectY;
            // With aspect 1:1, 800/480 exceeds 1, so the width shrinks to 480, giving a 480×480
            // frame at left 260 and top 60.
            if (fw / fh > ratio) {
                fw = fh * ratio;
            } else {
                fh = fw / ratio;
            }
        }
        float left = (w - fw) / 2;
        float top = (h - fh) / 2;
        return new RectF(left, top, left + fw, top + fh);
    }

    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF r = frameInBitmap();
        int x = Math.round(r.left);
        int y = Math.round(r.top);
        // Clamps each size so x + w and y + h stay inside the bitmap after rounding, with at least
        // 1 px because createBitmap rejects zero sizes.
        int w = Math.max(1, Math.min(mBitmap.getWidth() - x, Math.round(r.width())));
        int h = Math.max(1, Math.min(mBitmap.getHeight() - y, Math.round(r.height())));
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF frame = frameInBitmap();
        // Maps the frame from bitmap pixels to its place in the content area; the offset adds
        // padding because the image matrix works inside the padded box.
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        // Four bands around the frame (top, bottom, left, right) shade everything outside it
        // without overlapping, leaving the frame itself clear.
        canvas.drawRect(0, 0, getWidth(), frame.top, mShadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mShadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mShadePaint);
        // The outline is drawn last, on top of the shade edges.
        canvas.drawRect(frame, mFramePaint);
    }
}
