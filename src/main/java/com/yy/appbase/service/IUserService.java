/*
 * Contract for user profile data. Request methods fetch basic or detailed info and send edits or
 * portrait uploads. Cache accessors return UserInfo for the logged-in user or for a given uid.
 * Detailed-info and patch responses surface through MutableLiveData that callers observe.
 */
package com.yy.appbase.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.user.UserInfo;
import com.garvato.core.user.DetailUserInfoResp;
import com.garvato.core.user.PatchBasicUserInfoResp;

import java.util.List;
import java.util.Map;

public interface IUserService extends IService {


    void requestDetailUserInfo(long uid, boolean useCache);

    /**
     * Marked Nullable, so callers must handle a null String result.
     */
    @Nullable
    String requestBasicUserInfo(List<Long> uids, boolean updateCache);

    /**
     * requestEditUser
     *
     * @param userInfo
     * @deprecated 无多处调用， 疑似废弃
     */
    @Deprecated
    void requestEditUser(UserInfo userInfo);

    /**
     * Nullable, so check for null before reading any field of the returned UserInfo.
     */
    @Nullable
    UserInfo getCacheLoginUserInfo();

    UserInfo getCacheUserInfoByUid(long uid);

    /**
     * 在未登陆时更改，或登陆状态下，查看个人信息，更改个人信息 登陆头像上传
     *
     * @param sign     头像签名信息
     * @param userInfo 改变的信息，其余字段空
     */
    void reqUploadPortrait(String sign, UserInfo userInfo);

    /**
     * 个人信息修改
     *
     * @param data     头像数据
     * @param userInfo 改变的信息，其余字段空
     */
    void reqUploadPortrait(byte[] data, UserInfo userInfo);

    /**
     * 个人信息修改
     *
     * @param editValueMap 要修改的信息
     */
    void requestEditUser(@NonNull Map<Integer, byte[]> editValueMap);

    void requesetVerifyStatus(long uid);

    void requestRealNameVerifyStatus(long uid);

    /**
     * Returned as MutableLiveData, so any holder can post values as well as observe them. The same
     * applies to the patch-response getter below.
     */
    MutableLiveData<DetailUserInfoResp> getOnDetailUserInfoRespLiveData();

    MutableLiveData<PatchBasicUserInfoResp> getOnPatchBasicUserInfoRespLiveData();

    void reqChannelListById(long uid);

    void reqMyChannelList();

    void clear();

    void requestDetailUserInfoWidthCredits(long uid);

    void modifyUserInfoCache(long uid, UserInfo userInfo);
}
