/*
 * LivingPager variant that installs LivingMorePagerPresenter and drives its own selection. It
 * sends onSelected with position 0 when the window animation finishes, and onUnselected with
 * position 0 when the view is detached. setLivingInfo passes the module type and both nav items to
 * the presenter and the list adapter.
 */
package com.yy.yylite.module.homepage.avpage;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.module.homepage.presenter.LivingMorePagerPresenter;
import com.yy.yylite.module.homepage.presenter.LivingPagerPresenter;

public class LivingMorePager extends LivingPager {
    private static final String TAG = "LivingMorePager";

    public LivingMorePager(Context context) {
        super(context);
    }

    public LivingMorePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingMorePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected LivingPagerPresenter getPresenter() {
        // Created lazily and kept in mPresenter, so every call after the first returns the same
        // instance.
        if (mPresenter == null) {
            mPresenter = new LivingMorePagerPresenter(this);
        }
        return mPresenter;
    }

    /**
     * 窗口动画结束后强制通知选中
     */
    public void onFinishWindowAnimate(){
        if(getPresenter() != null) {
            getPresenter().onSelected(getPresenter().getPageId(),0);
        }
    }

    /**
     * 设置模块类型与导航信息
     * @param moduleType 模块类型
     * @param nav 上级nav
     * @param subNav 直播的subnav
     */
    public void setLivingInfo(int moduleType, LiveNavInfoItem nav, LiveNavInfoItem subNav) {
        MLog.info(TAG, "setLivingInfo : moduleType=" + moduleType + " ,nav=" + nav + " ,subNav=" + subNav);
        LivingMorePagerPresenter livingMorePagerPresenter = null;
        // The module type is applied only when the presenter really is a LivingMorePagerPresenter;
        // nav info is set either way.
        if (getPresenter() instanceof LivingMorePagerPresenter) {
            livingMorePagerPresenter = ((LivingMorePagerPresenter) getPresenter());
            livingMorePagerPresenter.setModuleType(moduleType);
        }
        getmAdapter().setNavInfo(nav, subNav,"sss");
        getPresenter().setNavInfo(nav, subNav);
    }


    @Override
    protected void onDetachedFromWindow() {
        // The superclass detach runs first, then the presenter is told this page is no longer
        // selected.
        super.onDetachedFromWindow();
        if(getPresenter() != null) {
            // 离开窗口时通知取消选中
            getPresenter().onUnselected(getPresenter().getPageId(),0);
        }
    }


}
