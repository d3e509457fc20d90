/*
 * Contract for channel status and list queries, channel collection, and IM user profile edits and
 * lookups. OutsideProcessorHolder.getProcessor returns the ProtocolForOutsideProcessor singleton,
 * on which initialize has to run before initEventHandler.
 */
package com.yy.mobile.sdkwrapper.yylive;

import androidx.annotation.NonNull;

import com.garvato.core.channel.channelout.ChannelStatusId;

import java.util.List;
import java.util.Map;

public interface OutsideProcessor {

    void initialize();

    void release();

    void initEventHandler();

    //查询频道状态
    void reqChannelInfoList(List<ChannelStatusId> entries);

    void reqChannelListById(long sid);

    void reqMyChannelList();

    //拉取收藏频道列表
    void requestCollectionChannelList();

    //收藏或取消收藏频道
    void collectChannel(long sid, boolean isCollect);

    @Deprecated
    void reqModifyImUser(@NonNull ImUserInfo info);

    /**
     * Sends each map key with its bytes unchanged, so the caller chooses both keys and encoding;
     * the implementation skips entries whose value is null.
     */
    void reqModifyImUser(@NonNull Map<Integer, byte[]> map);

    //查询用户信息
    void queryImUser(String appId, @NonNull List<Long> uidList, boolean needJifen);

    class OutsideProcessorHolder {
        public static OutsideProcessor getProcessor(){
            return ProtocolForOutsideProcessor.INSTANCE;
        }
    }
}
