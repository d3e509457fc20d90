/*
 * Lets Room store LoginType, OnlineState, Gender and ThirdType fields as text by saving each enum
 * constant's name and parsing it back with valueOf.
 */
package com.yy.yylite.database

import androidx.room.TypeConverter
import com.yy.appbase.user.OnlineState
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.garvato.core.user.Gender
import kotlin.jvm.JvmStatic

object TypeConverters2 {
    @TypeConverter
    @JvmStatic
    fun loginTypeToString(loginType: LoginType) = loginType.name

    /**
     * valueOf throws IllegalArgumentException for text that names no constant, so renaming a
     * constant makes rows saved under the old name unreadable; the same holds for every
     * string-to-enum converter here.
     */
    @TypeConverter
    @JvmStatic
    fun stringToLoginType(s: String) = LoginType.valueOf(s)


    @TypeConverter
    @JvmStatic
    fun onlineStateToString(state: OnlineState) = state.name

    @TypeConverter
    @JvmStatic
    fun stringToOnlineState(s: String) = OnlineState.valueOf(s)

    @TypeConverter
    @JvmStatic
    fun genderToString(gender: Gender) = gender.name

    @TypeConverter
    @JvmStatic
    fun stringToGender(s: String) = Gender.valueOf(s)


    @TypeConverter
    @JvmStatic
    fun thirdTypeToString(thirdPartyType: ThirdType) = thirdPartyType.name

    @TypeConverter
    @JvmStatic
    fun stringToThirdType(s: String) = ThirdType.valueOf(s)
}
