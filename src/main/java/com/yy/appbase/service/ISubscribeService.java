package com.yy.appbase.service;

import com.yy.base.yyprotocol.Uint32;

import java.util.List;

/**
 * 订阅相关服务
 */
public interface ISubscribeService extends IService {
    /**
     * 批量查询主播是否已关注
     *
     * @param applyUid
     * @param uids
     */
    void queryBookAnchorBatchReq(final long applyUid, final List<Long> uids);

    /**
     * 批量查询主播是否已关注, 不使用缓存
     *
     * @param applyUid
     * @param uids
     */
    void queryBookAnchorBatchReqNoCache(final long applyUid, final List<Long> uids);

    /**
     * 单个查询主播是否已关注
     *
     * @param applyUid
     * @param uid
     */
    void queryBookAnchorSingleReq(final long applyUid, final long uid);

    /**
     * 查询关注数量
     *
     * @param applyUid
     */
    void queryBookAnchorLivingNumReq(final long applyUid);

    /**
     * @param applyUid
     */
    void queryAttentionFriendNum(final long applyUid);

    /**
     * @param applyUid
     */
    void queryBookLivingNumReq(final long applyUid);

    /**
     * 获取关注列表
     *
     * @param applyUid
     */
    void queryAttentionFriendListInfoReq(final long applyUid, final int offset, final int size);

    /**
     * 批量关注列表
     *
     * @param applyUid
     * @param uids
     */
    void batchAttentionUsers(final long applyUid, final List<Uint32> uids);

    /**
     * 订阅主播
     */
    void subscribe(long anchorUid);

    /**
     * Takes a ptopSid, not an anchor uid like subscribe and unSubscribe.
     */
    void subscribeSuccessFeedBack(long ptopSid);

    /**
     * 取消订阅
     *
     * @param anchorUid
     */
    void unSubscribe(long anchorUid);

    /**
     * The three ...HashMap methods share a per-anchor boolean result; updateSubscribeResultHashMap
     * writes it and the other two read it.
     */
    boolean isQuerySubscribeResultHashMap(long anchorUid);

    boolean getQuerySubscribeResultHashMap(long queryLowerUid);

    void updateSubscribeResultHashMap(long anchorUid, boolean success);

    void querySubscribe(long uid);

    void querySubscribeNum(long anchorUid);

    /**
     * 批量获取关注列表
     *
     * @param applyUid
     */
    void requestSubscribeList(final long applyUid, final int numPerPage, final int beginIndex);

    /**
     * 订阅频道
     *
     * @param anchorUid
     * @param receiverId
     */
    void followAnchorReq(final long anchorUid, final long receiverId);

    /**
     * 获取频道直播状态
     *
     * @param refreshUid
     */
    void queryNoBookFriendsList(final long refreshUid);

    /**
     * 设置推送通知状态
     *
     * @param state
     */
    void setPushNoticeState(boolean state);

    /**
     * 获取推送通知状态
     *
     * @return boolean
     */
    boolean getPushNoticeSwitch();

    /**
     * Request only; no result is returned from this call.
     */
    void queryTwoWayBookNoFriend(long uid);

    /**
     * Read and write a single boolean flag that decides whether the living-anchor tip is shown.
     */
    boolean queryBookAnchorLivingTipsShowState();

    void updateBookAnchorLivingTipsShowState(boolean showState);

    /**
     * 订阅1931 频道
     *
     * @param refreshUid
     */
    void subscribe1931Channel(long refreshUid);

    /**
     * 获取预览人数
     *
     * @param applyUid
     * @param anchorUid
     */
    void queryChannelPreviewCount(long applyUid, long anchorUid);

    /**
     * Clears the service's own state; callers decide when, as it takes no arguments.
     */
    void clear();

    /**
     * Unlike subscribe, it returns a String and is keyed by topSid.
     */
    String subscribeWithContext(long topSid);
}
