package com.yy.yylite.module.homepage.livenotice;

import com.yy.lite.bizapiwrapper.appbase.live.notice.SubscriptionInfo;

import java.util.List;

/**
 * Called after a live-list query. uid lets receivers tell replies for another user apart from the
 * current login.
 */
public interface ILiveNoticeObserver {

    /**
     * 已关注的直播状态回调
     *
     * @param result     结果码
     * @param pageNumber 当前页面
     * @param endFlag    是否最后一页
     * @param size       一页大小
     * @param list       data
     * @param uid        请求对应的用户 uid
     */
    void onQueryLiveNoticeRsp(final int result, int pageNumber, int endFlag, int size, List<SubscriptionInfo> list, long uid);

}
