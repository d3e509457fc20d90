/*
 * View contract that receives recommended live lines and switches the list between refresh, empty
 * and channel-leave states.
 */
package com.yy.live.module.recommend.view;

import com.yy.appbase.live.data.LineData;

import java.util.List;

public interface IRecommendComponent {

    void updateData(List<LineData> list, boolean merge);

    public void onLeaveChannel();

    void onRefreshComplete();

    void showNoData();

}
