/*
 * Holds one shared cache of the user's channel list and a profile record, reached through a lazily
 * created instance; callers store references with the setters and read the same references back
 * later.
 */
package com.yy.yylite.module.profile.model;

import com.yy.appbase.profile.ProfileUserInfo;
import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

/**
 * 主要用于我的直播号的缓存
 *
 */
public class MyChannelModel {

    private static MyChannelModel myChannelCache;
    private List<MyChannelInfo> mList;
    private ProfileUserInfo profileUserInfo;


    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static MyChannelModel getInstance() {
        if (myChannelCache == null) {
            myChannelCache = new MyChannelModel();
        }

        return myChannelCache;
    }


    public List<MyChannelInfo> getCache() {
        return mList;
    }
    public void setCache(List<MyChannelInfo> mList) {
        // Keeps the caller's list reference itself, so later changes to that list show through
        // getCache.
        this.mList = mList;
    }


    public ProfileUserInfo getProfileUserInfo() {
        return profileUserInfo;
    }

    public void setProfileUserInfo(ProfileUserInfo profileUserInfo) {
        this.profileUserInfo = profileUserInfo;
    }
}
