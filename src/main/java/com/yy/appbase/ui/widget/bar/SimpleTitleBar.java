package com.yy.appbase.ui.widget.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The plain title bar of the app's pages: a left slot (usually the back button), a centred title
 * and a right slot, over a thin bottom line. Each slot holds one view; setting a new one replaces
 * the old.
 */
public class SimpleTitleBar extends RelativeLayout {

    private final FrameLayout mLeftLayout;
    private final FrameLayout mRightLayout;
    private final TextView mCenterTitleTextView;
    private final View mBottomLine;
    private View mLeftView;
    private View mRightView;

    public SimpleTitleBar(Context context) {
        this(context, null);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = dp(48);
        setMinimumHeight(height);

        mLeftLayout = new FrameLayout(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftLayout, leftParams);

        mRightLayout = new FrameLayout(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);

        mCenterTitleTextView = new TextView(context);
        mCenterTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCenterTitleTextView.setTextColor(Color.BLACK);
        mCenterTitleTextView.setSingleLine(true);
        mCenterTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTitleTextView.setGravity(Gravity.CENTER);
        mCenterTitleTextView.setMaxWidth(dp(220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mCenterTitleTextView, titleParams);

        mBottomLine = new View(context);
        mBottomLine.setBackgroundColor(0xffe5e5e5);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomLine, lineParams);
    }

    /**
     * A bar laid out with wrap_content keeps a title bar's height: its children centred on or
     * aligned to its bottom would otherwise make it take all the height its parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The title in the middle. (The name's spelling is the one all pages call.) */
    public void setTitlte(CharSequence title) {
        mCenterTitleTextView.setText(title);
    }

    /** Taps on the title in the middle (a page's "tap the title to refresh"). */
    public void setCenterOnClickListener(OnClickListener listener) {
        mCenterTitleTextView.setOnClickListener(listener);
    }

    public TextView getCenterTitleTextView() {
        return mCenterTitleTextView;
    }

    /** The left view, or the empty left slot itself until one is set. */
    public View getLeftView() {
        return mLeftView != null ? mLeftView : mLeftLayout;
    }

    public View getRightView() {
        return mRightView;
    }

    public void setLeftView(View view) {
        mLeftView = replace(mLeftLayout, view);
    }

    public void setRightView(View view) {
        mRightView = replace(mRightLayout, view);
    }

    /** Inflates the layout into the right slot and returns it. */
    public View setRightLayout(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, mRightLayout, false);
        setRightView(view);
        return view;
    }

    /** An image button on the left; a null listener leaves clicks to the caller. */
    public ImageView setLeftBtn(int imageRes, OnClickListener listener) {
        ImageView button = imageButton(imageRes, listener);
        setLeftView(button);
        return button;
    }

    public ImageView setLeftBtn(int imageRes) {
        return setLeftBtn(imageRes, (OnClickListener) null);
    }

    /** An image button on the left, shown only when visible is true. */
    public ImageView setLeftBtn(int imageRes, boolean visible) {
        ImageView button = setLeftBtn(imageRes, (OnClickListener) null);
        button.setVisibility(visible ? VISIBLE : GONE);
        return button;
    }

    public ImageView setLeftButton(int imageRes, OnClickListener listener) {
        return setLeftBtn(imageRes, listener);
    }

    public ImageView setLeftImageBtn(int imageRes, OnClickListener listener) {
        return setLeftBtn(imageRes, listener);
    }

    public ImageView setLeftImageButton(int imageRes, OnClickListener listener) {
        return setLeftBtn(imageRes, listener);
    }

    public ImageView setRightBtn(int imageRes, OnClickListener listener) {
        ImageView button = imageButton(imageRes, listener);
        setRightView(button);
        return button;
    }

    public ImageView setRightButton(int imageRes, OnClickListener listener) {
        return setRightBtn(imageRes, listener);
    }

    /** The bar's background: a colour resource id, or else a colour value. */
    public void setBg(int colorOrRes) {
        if ((colorOrRes >>> 24) == 0x7f) {
            setBackgroundColor(getResources().getColor(colorOrRes));
        } else {
            setBackgroundColor(colorOrRes);
        }
    }

    public void setBottomLineVisibility(boolean visible) {
        mBottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    private ImageView imageButton(int imageRes, OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(imageRes);
        // the image fills a 24dp square in a 48dp wide button, however small its placeholder art
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setMinimumWidth(dp(48));
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        return button;
    }

    private static View replace(FrameLayout slot, View view) {
        slot.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            slot.addView(view, params);
        }
        return view;
    }
}
