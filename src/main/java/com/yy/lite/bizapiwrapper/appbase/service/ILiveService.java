/*
 * The live channel service. It queries channel history with the result delivered through
 * QueryChannelInfoCallback, joins a channel (by sid, ssid, template ID and vid, optionally with an
 * int liveid, plus a params map, or all bundled in JoinChannelData), leaves the current channel
 * and triggers preloading. It also answers queries about the current channel and runs noble-type
 * lookups for one uid or a list of Uint32 uids.
 */
package com.yy.lite.bizapiwrapper.appbase.service;

import com.yy.appbase.service.IService;
import com.yy.base.yyprotocol.Uint32;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.live.interfacer.QueryChannelInfoCallback;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.List;

public interface ILiveService extends IService {

    /**
     *查询历史记录
     */
    void queryChannelHistory(QueryChannelInfoCallback callback);

    /**
     * 加入频道
     */
    void joinChannel(long sid, long ssid, String templateId, String vid, HashMap<String, String> params);

    /**
     * 加入频道
     */
    void joinChannel(long sid, long ssid, String templateId, String vid, int liveid,HashMap<String, String> params);

    /**
     * 加入频道
     */
    void joinChannel(JoinChannelData joinChannelData);

    /**
     * 离开频道
     */
    void leaveCurChannel();

    /**
     * 条件允许情况：
     * 进入频道；预加载one壳
     *
     * 一定会预加载one壳
     */
    void prepare();

    void showAnchorUserInfoCard(long anchorUid);

    /**
     * The current channel's state, info, template and top mic ID are separate getters, each read
     * on its own.
     */
    ChannelState getCurrentChannelState();

    ChannelInfo getCurrentChannelInfo();

    /**
     * 查询贵族类型：贵族类型
     */
    void queryNobleType(long uid);
    /**
     * 查询贵族类型：贵族类型
     */
    void queryNobleInfoByUidsFromServer(long uid, List<Uint32> uids, int certain);

    long getCurrentTopMicId();

    /**
     * 获取当前模板ID
     */
    String getCurrentTemplate();

    /**
     * 当前是否进入了大模板频道
     */
    boolean isInLiveChannel();
}
