/*
 * A RelativeLayout that the drawable-recycling code can work with. It records whether it is
 * attached to a window, and lets its background be read and cleared. It also offers a deprecated
 * network check that warns with a toast. It never opts out of recycling, so
 * DrawableRecycler.canRecycle allows it while the global switch is on and no tag has closed it.
 */
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.framework.R;

public class YYRelativeLayout extends RelativeLayout implements IRecycleView, IViewLifeCycle {
    /**
     * Starts false, is set true on attach and false on detach; isAttachToWindow reports it.
     */
    private boolean mIsAttachToWindow;
    public YYRelativeLayout(Context context) {
        super(context);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    @Override
    protected void onAttachedToWindow() {
        mIsAttachToWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsAttachToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundToNull() {
        // Goes straight to the superclass setter, so a subclass override of setBackgroundDrawable
        // is bypassed.
        super.setBackgroundDrawable(null);
    }

    @Override
    public Drawable getBackgroundInner() {
        return super.getBackground();
    }

    @Override
    public boolean isAttachToWindow(){
        return  mIsAttachToWindow;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {

    }

    @Deprecated
    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }

    @Deprecated
    public boolean checkNetToast() {
        boolean isNetAvail = isNetworkAvailable();
        // Warns only when the network is not strictly available and a context exists; callers get
        // the availability in both cases.
        if(!isNetAvail && getContext() != null) {
            ToastUtils.showToast(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }
        return isNetAvail;
    }

    @Override
    public boolean closeAutoRecycleDrawables() {
        // With false, only the global switch or the per-view tag from
        // DrawableRecycler.closeAutoRecycle stops its drawables from being released.
        return false;
    }
}
