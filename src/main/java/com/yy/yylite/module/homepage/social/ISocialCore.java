/*
 * Contract for nearby-live data. It covers reading, storing and requesting nearby entries by page,
 * and checking getIsBDLocationValid. It also sets slip channel data and keeps a clearable list of
 * ThreeLiveInfo items for statistics.
 */
package com.yy.yylite.module.homepage.social;

import com.yy.yylite.module.homepage.social.common.NearByVersion;
import com.yy.yylite.module.homepage.social.data.LiveItemInfo;
import com.yy.yylite.module.homepage.social.data.SlipChannelInfo;
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo;

import java.util.List;

public interface ISocialCore {


    /**
     * 获取当前附近的主播列表
     */
    List<LiveItemInfo> getNearByLiveData();

    void setNearByLiveData(List<LiveItemInfo> itemInfoList);

    void requestNearByLive(int page);

    boolean getIsBDLocationValid();

    void setSlipData(List<SlipChannelInfo> slipDatas);

    void clearStatisticItemInfo();

    void addStatisticItemInfo(ThreeLiveInfo threeLiveInfo);

    List<ThreeLiveInfo> getStatisticItemInfo();


    void setNearByVersion(NearByVersion nearByVersion);


    List<LiveItemInfo> getStoreLiveItemInfo();
}
