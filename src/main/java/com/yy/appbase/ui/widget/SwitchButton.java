/*
 * Draws a two-state toggle itself and keeps its state in mChecked. The click listener set in the
 * constructor and the public setChecked both go through the private setChecked(checked, fromUser),
 * which ignores calls that change nothing, redraws, and then tells the single listener. The size
 * defaults to 48 by 28 dp unless the parent's measure spec says otherwise.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The on/off switch of the setting rows: a track with a round thumb, on to the right. A tap flips it
 * and tells the listener with fromUser true; setChecked tells it too, with fromUser false, only when
 * the state changes.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked, boolean fromUser);
    }

    private static final int COLOR_ON = Color.parseColor("#FFFFD200");
    private static final int COLOR_OFF = Color.parseColor("#FFDDDDDD");

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked, true);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean fromUser) {
        // Setting the current value again causes no redraw and no callback, so a listener that
        // calls setChecked with the value it received does not loop.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            // The listener runs after mChecked is updated, so isChecked() inside the callback
            // already returns the new value.
            mListener.onCheckedChanged(this, checked, fromUser);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the 48x28 dp default for UNSPECIFIED, caps it at the limit for AT_MOST,
        // and takes the given size for EXACTLY; at density 2 the default is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb radius is half the height less 2 px, which leaves a 2 px rim of track; with h
        // = 56 the radius is 26 and the centre sits at x = 28 when off or w - 28 when on.
        float r = h / 2 - 2;
        canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
