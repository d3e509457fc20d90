/*
 * Holds one user's profile as a serializable value. Its fields are exposed to Java as plain fields
 * through @JvmField, and explicit bean-style get and set methods sit beside them. Every
 * constructor parameter has a default, and @JvmOverloads gives Java callers a constructor for each
 * leading run of arguments. String and gender setters turn a null argument into a default, so
 * values that arrive through them are never null.
 */
package com.yy.appbase.user

import com.garvato.core.user.Gender
import java.io.Serializable

/**
 * A user's profile, as the server's detail query fills it and the UserInfo table stores it
 * (userId is the key). Strings are never null: a null written through a setter becomes "".
 * province and city are indexes into the province/city lists, -1 when unknown; birthday is the
 * yyyymmdd number; credits are in hours.
 */
class UserInfo @JvmOverloads constructor(
    @JvmField var userId: Long = 0,
    @JvmField var yyId: Long = 0,
    @JvmField var nickName: String = "",
    @JvmField var signature: String = "",
    @JvmField var gender: Gender = Gender.Unknown,
    @JvmField var iconIndex: Int = 0,
    @JvmField var iconUrl: String = "",
    @JvmField var iconUrl_100_100: String = "",
    @JvmField var iconUrl_144_144: String = "",
    @JvmField var iconUrl_640_640: String = "",
    @JvmField var credits: Int = 0,
    @JvmField var flowerNum: Int = 0,
    @JvmField var birthday: Int = 0,
    @JvmField var area: Int = 0,
    @JvmField var description: String = "",
    @JvmField var updateTime: Long = 0,
    /** the stage name */
    @JvmField var reserve1: String = "",
    @JvmField var reserve2: String = "",
    @JvmField var reserve3: String = "",
    @JvmField var reserve4: String = "",
    @JvmField var province: Int = -1,
    @JvmField var city: Int = -1
) : Serializable {

    fun getUserId(): Long = userId
    fun setUserId(v: Long) { userId = v }
    fun getYyId(): Long = yyId
    fun setYyId(v: Long) { yyId = v }
    fun getNickName(): String = nickName
    /**
     * Each nullable-String setter maps null to "", so setNickName(null) leaves nickName equal to
     * the constructor default.
     */
    fun setNickName(v: String?) { nickName = v ?: "" }
    fun getSignature(): String = signature
    fun setSignature(v: String?) { signature = v ?: "" }
    fun getGender(): Gender = gender
    /**
     * A null gender falls back to Gender.Unknown, the same value the constructor uses by default.
     */
    fun setGender(v: Gender?) { gender = v ?: Gender.Unknown }
    fun getIconIndex(): Int = iconIndex
    fun setIconIndex(v: Int) { iconIndex = v }
    fun getIconUrl(): String = iconUrl
    fun setIconUrl(v: String?) { iconUrl = v ?: "" }
    fun getIconUrl_100_100(): String = iconUrl_100_100
    fun setIconUrl_100_100(v: String?) { iconUrl_100_100 = v ?: "" }
    fun getIconUrl_144_144(): String = iconUrl_144_144
    fun setIconUrl_144_144(v: String?) { iconUrl_144_144 = v ?: "" }
    fun getIconUrl_640_640(): String = iconUrl_640_640
    fun setIconUrl_640_640(v: String?) { iconUrl_640_640 = v ?: "" }
    fun getCredits(): Int = credits
    fun setCredits(v: Int) { credits = v }
    fun getFlowerNum(): Int = flowerNum
    fun setFlowerNum(v: Int) { flowerNum = v }
    fun getBirthday(): Int = birthday
    fun setBirthday(v: Int) { birthday = v }
    fun getArea(): Int = area
    fun setArea(v: Int) { area = v }
    fun getDescription(): String = description
    fun setDescription(v: String?) { description = v ?: "" }
    fun getUpdateTime(): Long = updateTime
    fun setUpdateTime(v: Long) { updateTime = v }
    fun getReserve1(): String = reserve1
    fun setReserve1(v: String?) { reserve1 = v ?: "" }
    fun getReserve2(): String = reserve2
    fun setReserve2(v: String?) { reserve2 = v ?: "" }
    fun getReserve3(): String = reserve3
    fun setReserve3(v: String?) { reserve3 = v ?: "" }
    fun getReserve4(): String = reserve4
    fun setReserve4(v: String?) { reserve4 = v ?: "" }

    /**
     * Prints only part of the profile: signature, the three sized icon urls, credits, flowerNum,
     * area, description and reserve1 to reserve4 are left out.
     */
    override fun toString(): String {
        return "UserInfo(userId=$userId, yyId=$yyId, nickName='$nickName', gender=$gender, iconIndex=$iconIndex, " +
            "iconUrl='$iconUrl', birthday=$birthday, province=$province, city=$city, updateTime=$updateTime)"
    }

    companion object {
        /**
         * Pins the serialization id so Java serialization does not derive one from the class
         * shape; changing it makes objects serialized earlier unreadable.
         */
        private const val serialVersionUID = 1L
    }
}
