/*
 * Variant of LivingPagerPresenter for the "more" page. Requests go to
 * HomeLivingModel.requestMoreLivingPage with the stored module type, and the page id gains a
 * "more" suffix.
 */
package com.yy.yylite.module.homepage.presenter;

import android.text.TextUtils;

import com.yy.yylite.module.homepage.avpage.ILivingPagerView;
import com.yy.yylite.module.homepage.model.HomeLivingModel;

/**
 * 更多页
 *
 */
public class LivingMorePagerPresenter extends LivingPagerPresenter {
    private int mModuleType;

    public LivingMorePagerPresenter(ILivingPagerView view) {
        super(view);
    }

    @Override
    protected void requestLiving(int pageIndex, final boolean showProgress, final boolean isFromLoadMore) {
        if(!checkNetwork(showProgress, isFromLoadMore)) return;
        // The timeout task starts only after both the network check and checkNav pass.
        if(checkNav()) {
            startRequestTimeoutTask();
            HomeLivingModel.INSTANCE.requestMoreLivingPage(mNavInfo, mSubNavInfo, mModuleType, 1, getPageId());
        }
    }

    @Override
    public String getPageId() {
        // An empty id, or one of the two listed ids, is rebuilt from the nav and sub biz. For
        // example, nav "a" and sub "b" give "ab", returned as "abmore".
        if(TextUtils.isEmpty(mPageId) || "idxidx".equals(mPageId)
                || "idxidxmore".equals(mPageId)) {
            mPageId = getNavBiz()+getSubBiz();
        }
        return mPageId + "more";
    }

    public void setModuleType(int moduleType) {
        mModuleType = moduleType;
    }
}
