/*
 * Mutable holder for an IM user's profile. Strings default to empty and logoIndex and jifen to -1,
 * while the other numbers default to 0 and gender to null. toString builds a readable dump of
 * every field and passes it through encryptWhenRelease before returning it.
 */
package com.yy.mobile.sdkwrapper.yylive;

import com.yy.yylite.baseapi.LoginEncryptUtilsKt;
import com.garvato.core.user.Gender;

public class ImUserInfo {
    public long uid;
    public String nickname = "";
    public Gender gender;
    public String signature = "";
    public int birthday;
    public int age;
    public int logoIndex = -1;
    public int jifen = -1;
    public String intro = "";
    public int area;
    public int province;
    public int city;

    @Override
    public String toString() {
        return LoginEncryptUtilsKt.encryptWhenRelease("ImUserInfo{uid=" + uid
                + ", nickname='" + nickname + '\''
                + ", gender=" + gender
                + ", signature='" + signature + '\''
                + ", birthday=" + birthday
                + ", age=" + age
                + ", logoIndex=" + logoIndex
                + ", jifen=" + jifen
                + ", intro='" + intro + '\''
                + ", area=" + area
                + ", province=" + province
                + ", city=" + city
                + '}');
    }
}
