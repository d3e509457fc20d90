/*
 * Account record stored by ORMLite in the Auth_AccountInfo table, keyed by userId, and also
 * Serializable. The string constants name the table columns, and AuthModel reuses them as
 * SharedPreferences keys. The no-arg constructor goes through reset(), which subclasses may
 * override. The copy constructor copies each field, including thirdPartyType, which has no column.
 */
package com.yy.appbase.auth;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.yy.appbase.login.LoginType;
import com.yy.appbase.login.ThirdType;
import com.yy.appbase.user.OnlineState;

import java.io.Serializable;

@DatabaseTable(tableName = "Auth_AccountInfo")
public class AccountInfo implements Serializable {

    /**
     * Primary key column; reset() sets it to 0.
     */
    @DatabaseField(columnName = USER_ID_FIELD, id = true)
    public long userId;
    @DatabaseField(columnName = NAME_FIELD)
    public String name;
    @DatabaseField(columnName = PASSWORD_FIELD)
    public String encryptedPassword;
    @DatabaseField(columnName = PASSPORT_FIELD)
    public String passport;
    @DatabaseField(columnName = LOGIN_TYPE_FIELD)
    public LoginType loginType;
    @DatabaseField(columnName = LOGIN_TIME_FIELD)
    public long loginTime;
    @DatabaseField(columnName = ONLINE_STATE_FIELD)
    public OnlineState onlineState;
    //备用字段
    @DatabaseField
    public String reserve1;
    /**
     * No columnName is given for this field or for thirdPartyToken, so ORMLite names the column
     * after the Java field.
     */
    @DatabaseField
    public String reserve2;
    @DatabaseField(columnName = USER_ICON_URL)
    public String iconUrl;
    @DatabaseField
    public String thirdPartyToken;
    /**
     * Has no DatabaseField annotation, so it is not stored in the table. AuthModel persists it in
     * preferences under THIRD_PARTY_TYPE instead.
     */
    public ThirdType thirdPartyType = ThirdType.None;

    public static final String USER_ID_FIELD = "userId";
    public static final String NAME_FIELD = "name";
    public static final String PASSWORD_FIELD = "encryptedPassword";
    public static final String PASSPORT_FIELD = "passport";
    public static final String LOGIN_TYPE_FIELD = "loginType";
    public static final String LOGIN_TIME_FIELD = "loginTime";
    public static final String USER_ICON_URL = "iconUrl";
    public static final String ONLINE_STATE_FIELD = "onlineState";

    /**
     * Keys used by AuthModel's SharedPreferences storage; they differ from the field names used as
     * column names.
     */
    public static final String THIRD_PARTY_TOKEN = "third_party_token";
    public static final String THIRD_PARTY_TYPE = "third_party_type";

    public AccountInfo() {
        reset();
    }

    /**
     * 复制构造函数
     *
     * @param other 要复制内容的AccountInfo引用
     */
    public AccountInfo(AccountInfo other) {
        // Shallow copy: String and enum references are shared with other. A null other throws
        // NullPointerException.
        userId = other.userId;
        name = other.name;
        encryptedPassword = other.encryptedPassword;
        passport = other.passport;
        loginType = other.loginType;
        loginTime = other.loginTime;
        onlineState = other.onlineState;
        reserve1 = other.reserve1;
        reserve2 = other.reserve2;
        iconUrl = other.iconUrl;
        thirdPartyToken = other.thirdPartyToken;
        thirdPartyType = other.thirdPartyType;
    }

    /**
     * 重置自身成员变量为默认值
     */
    public void reset() {
        // Defaults are uid 0, login type None, online state Online and third type None. The enum
        // fields therefore start non-null, which AuthModel.updateLastLoginAccount relies on when
        // it calls name().
        userId = 0L;
        name = null;
        encryptedPassword = null;
        passport = null;
        loginType = LoginType.None;
        loginTime = 0L;
        onlineState = OnlineState.Online;
        reserve1 = null;
        reserve2 = null;
        iconUrl = null;
        thirdPartyToken = null;
        thirdPartyType = ThirdType.None;
    }

}
