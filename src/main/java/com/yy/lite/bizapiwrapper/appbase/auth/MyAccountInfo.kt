/*
 * Describes one account's login data as a Room entity in the "Auth_AccountInfo" table, keyed by
 * userId. AuthModel also stores these fields in its preference file under the key names held in
 * the companion. autoLogin is marked @Ignore, so Room does not store it as a column, but it still
 * takes part in equality and hashing. toString passes Any's default string through
 * encryptWhenRelease.
 */
package com.yy.lite.bizapiwrapper.appbase.auth

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.yy.appbase.user.OnlineState
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.baseapi.encryptWhenRelease

/**
 * userId is the primary key, so two rows with the same userId conflict in this table.
 */
@Entity(tableName = "Auth_AccountInfo")
data class MyAccountInfo(
    @PrimaryKey
    var userId: Long = 0L,
    var name: String = "",
    var encryptedPassword: String = "",
    var passport: String= "",
    var loginType: LoginType = LoginType.None,
    var originLoginType: LoginType = LoginType.None,
    var loginTime: Long  = 0L,
    var onlineState: OnlineState = OnlineState.Online,
    var iconUrl: String = "",
    var reserve1: String = "",
    var reserve2: String = "",
    var thirdPartyToken: String = "",
    var thirdPartyType: ThirdType = ThirdType.None,
    var nickname: String = "",
    /**
     * 当前账号是否自动登录
     */
    @Ignore
    var autoLogin: Boolean = false
) : Cloneable {

    /**
     * Each constant matches a preference key that AuthModel reads and writes for the same
     * property.
     */
    companion object {
        const val  USER_ID_FIELD         = "userId"
        const val  NAME_FIELD           = "name"
        const val  PASSWORD_FIELD          = "encryptedPassword"
        const val  PASSPORT_FIELD          = "passport"
        const val  LOGIN_TYPE_FIELD      = "loginType"
        const val  LOGIN_TIME_FIELD       = "loginTime"
        const val  ONLINE_STATE_FIELD       = "onlineState"
        const val  USER_ICON_URL                 = "iconUrl"

        const val  NICKNAME = "nickname"
        const val AUTO_LOGIN = "auto_login"
        const val ORIGIN_LOGIN_TYPE = "origin_login_type"
        //三方token
        const val THIRD_PARTY_TOKEN = "third_party_token"
        //三方token登录平台类型
        const val THIRD_PARTY_TYPE = "third_party_type"
    }

    /**
     * Because toString is overridden explicitly, super is Any's toString, which gives the class
     * name and hash code rather than field values.
     */
    override fun toString(): String = super.toString().encryptWhenRelease()

    /**
     * Object.clone copies the fields shallowly. Without the Cloneable supertype it would throw
     * CloneNotSupportedException.
     */
    public override fun clone(): MyAccountInfo {
        return super.clone() as MyAccountInfo
    }

    /**
     * Compares all fifteen constructor properties in declaration order, including autoLogin even
     * though Room does not store it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyAccountInfo) return false
        if (userId != other.userId) return false
        if (name != other.name) return false
        if (encryptedPassword != other.encryptedPassword) return false
        if (passport != other.passport) return false
        if (loginType != other.loginType) return false
        if (originLoginType != other.originLoginType) return false
        if (loginTime != other.loginTime) return false
        if (onlineState != other.onlineState) return false
        if (iconUrl != other.iconUrl) return false
        if (reserve1 != other.reserve1) return false
        if (reserve2 != other.reserve2) return false
        if (thirdPartyToken != other.thirdPartyToken) return false
        if (thirdPartyType != other.thirdPartyType) return false
        if (nickname != other.nickname) return false
        if (autoLogin != other.autoLogin) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, using a multiplier of 31, so equal accounts
     * hash equally. autoLogin adds 1 or 0: two accounts that differ only in that flag have hashes
     * one apart.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + encryptedPassword.hashCode()
        result = 31 * result + passport.hashCode()
        result = 31 * result + loginType.hashCode()
        result = 31 * result + originLoginType.hashCode()
        result = 31 * result + loginTime.hashCode()
        result = 31 * result + onlineState.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + reserve1.hashCode()
        result = 31 * result + reserve2.hashCode()
        result = 31 * result + thirdPartyToken.hashCode()
        result = 31 * result + thirdPartyType.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + if (autoLogin) 1 else 0
        return result
    }
}
