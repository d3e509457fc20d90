/*
 * Defines the MVP contract for the profile-editing screen. IPresenter's methods start requests,
 * navigation and updates, while IView's methods receive the results: user details, gender text,
 * signature and name text, bind state, the refreshed user and artist-name info. Several IView
 * callbacks have a matching IPresenter trigger, such as request with onRequestDetailUserInfo,
 * queryBindState with onQueryBindState, and queryUserArtistNameInfo with
 * onQueryUserArtistNameInfo.
 */
package com.yy.yylite.module.profile.ui

import androidx.annotation.StringRes
import com.yy.appbase.profile.ArtistNameInfo
import com.yy.appbase.user.UserInfo
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo

/**
 * 编辑个人资料的 contract 类
 *
 */
interface EditProfileContract {
    /**
     * View 接口
     */
    interface IView : IMvpView {
        /**
         * 请求完整的用户信息
         * @param info 用户信息
         * @param isLocalData 是否为本地缓存数据
         */
        fun onRequestDetailUserInfo(info : UserInfo, isLocalData : Boolean)

        /**
         * 更新性别显示
         * @param genderResId 性别资源
         */
        fun setSexualText(@StringRes genderResId: Int)

        /**
         * 更新签名
         * @param inputText 输入的数据
         */
        fun updateDescriptionText(inputText: String)

        /**
         * 更新艺名
         * @param inputText 输入的数据
         */
        fun updateArticleName(inputText: String)

        /**
         * Matches queryBindState by name. It receives an Int result, a Boolean flag and a
         * subsystem string.
         */
        fun onQueryBindState(result: Int, bind: Boolean, thirdSubSys: String)

        /**
         * 更新用户信息
         */
        fun updateUser(userInfo: UserInfo?)

        /**
         * Matches queryUserArtistNameInfo by name. Unlike onQueryBindState, its result is a Long,
         * and the info argument is non-null.
         */
        fun onQueryUserArtistNameInfo(result: Long, artistNameInfo: ArtistNameInfo)

    }

    /**
     * Presenter 接口
     */
    interface IPresenter : IMvpWindowPresenter<IView> {
        /**
         * 请求用户资料
         */
        fun request()

        /**
         * 打开选性性别的菜单
         */
        fun gotoSelectGender()

        /**
         * 跳转到输入签名的界面
         */
        fun gotoInputTextDescription(descriptionText: String)

        /**
         * 跳转到输入昵称的界面
         */
        fun gotoInputTextNickName(nickName: String)

        /**
         * 修改头像
         */
        fun gotoEditHead()

        /**
         * 更新生日
         */
        fun updateBirthday(year: Int, m: String, d: String)

        /**
         * 绑定YY账号
         */
        fun gotoBindYYAccount()

        /**
         * 查询绑定状态
         */
        fun queryBindState()

        /**
         * 更新认证信息
         * @param artistNameInfo 认证信息
         */
        fun gotoInputTextArt(artistNameInfo: ArtistNameInfo?)

        /**
         * 按 uid 请求频道 id
         */
        fun getChannelIdByUidReq()

        /**
         * The return type is nullable, so callers must handle the case where there is no account
         * info.
         */
        fun checkLastLoginAccountInfo(): MyAccountInfo?

        fun updateLastLoginAccountInfo(lastLoginAccountInfo: MyAccountInfo)

        //认证
        fun queryUserArtistNameInfo()
        /**
         * This may return null. gotoInputTextArt accepts a nullable ArtistNameInfo, so the result
         * can be passed to it directly.
         */
        fun checkArtistNameInfoMap(): ArtistNameInfo?
    }
}
