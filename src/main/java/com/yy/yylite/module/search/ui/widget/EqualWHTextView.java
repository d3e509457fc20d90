/*
 * A TextView measured as a square: onMeasure picks one side length and passes it as an exact spec
 * for both width and height.
 */
package com.yy.yylite.module.search.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EqualWHTextView extends TextView {
    public EqualWHTextView(Context context) {
        super(context);
    }

    public EqualWHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualWHTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int finalSize = 0;
        // An exact positive width wins, then an exact positive height, else the smaller size.
        // Example: AT_MOST 120 by AT_MOST 80 gives 80 by 80.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            finalSize = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            finalSize = heightSize;
        } else {
            finalSize = widthSize < heightSize ? widthSize : heightSize;
        }
        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(finalSize, MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }
}
