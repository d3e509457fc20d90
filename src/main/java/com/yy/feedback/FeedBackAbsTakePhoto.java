/*
 * Abstract YYFrameLayout base whose subclasses must handle two outcomes: onResult, which is given
 * an array of strings, and onCancel. The three constructors only forward the standard view
 * arguments to YYFrameLayout.
 */
package com.yy.feedback;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYFrameLayout;

public abstract class FeedBackAbsTakePhoto extends YYFrameLayout {
    public FeedBackAbsTakePhoto(Context context) {
        super(context);
    }

    public FeedBackAbsTakePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackAbsTakePhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    abstract public void onResult(String[] result);

    abstract public void onCancel();
}
