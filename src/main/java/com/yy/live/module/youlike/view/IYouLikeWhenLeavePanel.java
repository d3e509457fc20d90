/*
 * Contract for a view that receives a YouLikeData list, a network-error signal, an author's
 * UserInfo and follow-state changes given as a boolean.
 */
package com.yy.live.module.youlike.view;

import com.yy.appbase.user.UserInfo;
import com.yy.live.module.youlike.data.YouLikeData;

import java.util.List;

public interface IYouLikeWhenLeavePanel {
    /**
     * 更新数据
     */
    void updateData(final List<YouLikeData> dataList);

    /**
     * 网络出错
     */
    void onNetError();

    /**
     * 主播信息
     */
    void setAuthorInfo(UserInfo userInfo);

    /**
     * 订阅状态变化
     */
    void onFollowStateChange(boolean isSubscribe);
}
