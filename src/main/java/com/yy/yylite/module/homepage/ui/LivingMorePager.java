/*
 * A LivingPager for the live "more categories" view. It creates a LivingMorePresenter on first
 * use. setLivingInfo puts the module type into that presenter and then hands the nav and sub-nav
 * to both the adapter and the presenter. Detaching from the window reports the presenter's current
 * page as hidden, and refreshData reloads that page.
 */
package com.yy.yylite.module.homepage.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.base.logger.ChannelLog;
import com.yy.yylite.module.homepage.presenter.LivingMorePresenter;
import com.yy.yylite.module.homepage.presenter.HomepagePresenter;
import com.yy.yylite.module.homepage.model.livedata.LivingNavInfo;

/**
 * 直播 更多分类Pager
 */
public class LivingMorePager extends LivingPager {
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
    protected HomepagePresenter getPresenter() {
        // The presenter is created lazily and kept in the inherited field, so later calls return
        // the same instance.
        if (presenter == null) {
            presenter = new LivingMorePresenter(this);
        }
        return presenter;
    }

    /**
     * 设置当前 更多分类的数据
     */
    public final void setLivingInfo(int moduleType, LivingNavInfo nav, LivingNavInfo subNav1) {
        ChannelLog.info("LivingMorePager", "setLivingInfo : moduleType=" + moduleType + " ,nav=" + nav + " ,subNav=" + subNav1);
        // The instanceof check guards the cast, because the field's declared type is
        // HomepagePresenter. moduleType is assigned before updateNavInfo is called below.
        if (getPresenter() instanceof LivingMorePresenter) {
            ((LivingMorePresenter)getPresenter()).moduleType = moduleType;
        }

        getmAdapter().setNavInfo(nav, subNav1, "sss");
        getPresenter().updateNavInfo(nav, subNav1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getPresenter() != null) {
            // The current page is reported hidden with a second argument of 0, the same value
            // refreshData passes to loadData.
            getPresenter().onPageHidden(getPresenter().getCurrentPage(), 0);
        }
    }

    public final void refreshData() {
        if (getPresenter() != null) {
            getPresenter().loadData(getPresenter().getCurrentPage(), 0);
        }
    }
}
