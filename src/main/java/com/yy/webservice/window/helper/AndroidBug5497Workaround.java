/*
 * Keeps a container view sized to the window's visible area while the soft keyboard shows and
 * hides. Call `addOnGlobalLayoutListener` after the activity's content view is set. It records the
 * container's original layout height and starts listening to layout passes of the content frame's
 * first child. On each pass the visible display-frame height is compared with that original
 * height. The container is then either shrunk to the visible height or given back its original
 * height. `removeOnGlobalLayoutListener` detaches the listener.
 */
package com.yy.webservice.window.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Zero means no layout pass has been measured yet, which makes the first pass only record a
     * baseline.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private View mContain;
    private Activity mActivity;
    /**
     * Captured once in `addOnGlobalLayoutListener`; it is both the height restored when the
     * keyboard closes and the baseline the visible height is compared against.
     */
    private int mContainHeight;
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public AndroidBug5497Workaround( RelativeLayout mContain, Activity mActivity) {
        super();
        this.mContain = mContain;
        this.mActivity = mActivity;
    }
    /**
     * remove listener
     *
     */
    public void removeOnGlobalLayoutListener() {
        // Nothing was attached if `addOnGlobalLayoutListener` never ran.
        if (mChildOfContent != null) {
            // `removeOnGlobalLayoutListener` exists only from API 16; below that the listener
            // stays attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                listener = null;
            }
        }
    }
    /**
     * add listener
     *
     */
    public void addOnGlobalLayoutListener() {
        // `android.R.id.content` is the activity's content frame; its first child exists only once
        // a content view has been set.
        FrameLayout content =(FrameLayout)mActivity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        // The cast requires `mContain`'s parent to have given it `FrameLayout.LayoutParams`.
        frameLayoutParams = (FrameLayout.LayoutParams) mContain.getLayoutParams();
        mContainHeight = frameLayoutParams.height;
    }


    private void possiblyResizeChildOfContent() {


        int usableHeightNow = computeUsableHeight();
        System.out.println("cwwcww usableHeightNow:" + computeUsableHeight() );

        // first layout pass: only remember the height
        if (usableHeightPrevious == 0) {
            usableHeightPrevious = usableHeightNow;
            return;
        }

        // Acting only on a change stops the pass triggered by `requestLayout` below from resizing
        // again.
        if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mContainHeight ;

            // Example: original 1800, visible 1000 gives a difference of 800, so the height
            // becomes 1000; visible 1760 later gives 40, so 1800 is restored.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference <= 100 && heightDifference >= -100) {
                //软键盘缩回
                frameLayoutParams.height = mContainHeight;
            } else {
                //软键盘弹起
                frameLayoutParams.height = usableHeightNow;
            }
            mContain.requestLayout();

            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        //计算视图可视高度
        Rect r = new Rect();
        // The visible display frame excludes the area covered by the keyboard, so its height
        // shrinks while the keyboard is up.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
