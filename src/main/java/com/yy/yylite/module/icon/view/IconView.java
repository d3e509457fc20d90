/*
 * Builds one icon cell: a vertical, horizontally centred column with a square image above a grey
 * text label. Every constructor calls onCreateView, so all three ways of creating the view get the
 * same two children.
 */
package com.yy.yylite.module.icon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yy.base.image.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.yylite.R;

public class IconView extends YYLinearLayout {
    /**
     * DEFAULT_ICON_SIZE is in dp and is converted with dip2Px. DEFAULT_TEXT_SIZE goes to
     * setTextSize(float), which Android reads as scaled pixels.
     */
    private static int DEFAULT_ICON_SIZE = 50;
    private static int DEFAULT_TEXT_SIZE = 11;

    private RecycleImageView mImageView;
    private YYTextView mTextView;

    public IconView(Context context) {
        super(context);
        onCreateView();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    private void onCreateView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mImageView = new RecycleImageView(getContext());
        int imageViewSize = ResolutionUtils.dip2Px(DEFAULT_ICON_SIZE);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(imageViewSize, imageViewSize);
        addView(mImageView, imageViewParams);

        mTextView = new YYTextView(getContext());
        mTextView.setTextColor(ResourceUtils.getColor(R.color.txt_color_three));
        mTextView.setTextSize(DEFAULT_TEXT_SIZE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        // The 10 dp top margin puts a gap between the image and the label.
        marginLayoutParams.topMargin = ResolutionUtils.dip2Px(10);
        addView(mTextView, marginLayoutParams);
    }
}
