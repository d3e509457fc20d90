/*
 * Keeps the current nav item and answers questions about its sub-navs: the raw list, a copy capped
 * at four entries, and which entry is selected.
 */
package com.yy.yylite.module.homepage.presenter;

import androidx.annotation.Nullable;

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 sub 列表数据Presenter
 */
public class HomeLivingSubPagerPresenter {

    private LiveNavInfoItem mNavInfo;

    @Nullable
    public LiveNavInfoItem getNavInfo(){
        return mNavInfo;
    }

    public void setNavInfo(LiveNavInfoItem navInfo) {
        this.mNavInfo = navInfo;
    }

    @Nullable
    public List<LiveNavInfoItem> getSubNavInfoList(){
        if(mNavInfo != null) return mNavInfo.getNavs();
        return null;
    }

    public List<LiveNavInfoItem> getSubListNav() {
        if(mNavInfo == null || mNavInfo.getNavs() == null) return null;
        if(mNavInfo.getNavs().size() > 4) {
            // Copies the subList so later changes to the nav list do not show through; six navs
            // give a new list of entries 0 to 3.
            return new ArrayList<>(mNavInfo.getNavs().subList(0, 4));
        }
        return new ArrayList<>(mNavInfo.getNavs());
    }

    /**
     * @return selected item index, 0 if none is selected or it is beyond the first three
     */
    public int checkSelected() {
        if(mNavInfo ==null  || mNavInfo.getNavs() == null) return 0;
        for(int i=0;i < mNavInfo.getNavs().size();i++) {
            if(mNavInfo.getNavs().get(i).selected == 1) {
                // The first entry with selected == 1 wins. An index of 3 or more maps to 0, so a
                // selection at index 5 returns 0 and one at index 2 returns 2.
                if(i >= 3) return 0;
                return i;
            }
        }
        return 0;
    }
}
