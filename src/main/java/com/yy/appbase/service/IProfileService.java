package com.yy.appbase.service;

import com.yy.appbase.profile.ArtistNameInfo;
import com.yy.appbase.profile.ProfileUserInfo;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.channel.channelout.ChannelStatusId;

import java.util.List;
import java.util.Map;

/**
 * Profile operations: most methods only send a request and return nothing, so results arrive
 * elsewhere.
 */
public interface IProfileService extends IService {
    /**
     * 拉取profile信息
     *
     * @param uid uid
     */
    void requestProfile(long uid);

    /**
     * 更新个人信息，仅通知Profile模块更新请求
     *
     * @param profileMap 要更新的信息
     */
    void updateProfile(Map<String, String> profileMap);

    /**
     * 查询绑定状态
     *
     * @param uid          被查询的uid
     * @param ztThirdParty 第三方SDK
     */
    void queryBindState(long uid, int ztThirdParty);

    /**
     * 是否有印象标签
     */
    void requestImpressionTags(long uid);

    /**
     * 批量获取粉丝数
     *
     * @param applyUid
     * @param uids
     */
    void batchQueryFansNum(long applyUid, List<Uint32> uids);

    /**
     * Pages the fans list of applyUid using page and size.
     */
    void queryUserFansList(final long applyUid, int page, int size);

    void queryFansNum(long applyUid);

    /**
     * 个人中心偏好开关请求
     *
     * @param key 正则
     */
    void reqPersonalSwitch(String key);

    /**
     * 通知Profile模块，更新请求
     *
     * @param profileUserInfo 个人信息
     */
    void onRequestProfileNotify(ProfileUserInfo profileUserInfo);

    /**
     * 请求获取uid直播状态
     *
     * @param uids uid
     */
    void queryChannelLivingStatus(List<ChannelStatusId> uids);

    /**
     * Reads the locally cached profile for uid instead of sending a request.
     */
    ProfileUserInfo getCachedProfileInfo(long uid);

    void queryUserLevel(long uid);

    void getChannelIdByUidReq(long applyUid);

    void queryUserArtistNameInfo(Map<String, String> keys);

    /**
     * Takes a boxed Long uid, unlike the other lookups here, which take a primitive long.
     */
    ArtistNameInfo getArtistNameInfoMap(Long uid);

    void setUserArtistPropReq(String key, String value);

    String genPageId();
}
