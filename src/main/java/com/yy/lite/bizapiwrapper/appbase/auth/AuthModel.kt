/*
 * Holds the process-wide login state in memory and keeps the last logged-in account in a
 * preference file whose name and passport values are encrypted. When the object is created and
 * "AccountInfo_encrypt" already exists, that file is opened on a background task. Otherwise the
 * first call that needs storage goes through checkSPInit, which encrypts and moves the plain
 * "AccountInfo" file before opening the encrypted one. getLastLoginAccount caches what it reads,
 * and the context-taking update and clear methods keep that cache in step with their writes. The
 * synchronized update setters only assign fields and log.
 */
package com.yy.lite.bizapiwrapper.appbase.auth

import android.content.Context
import android.content.SharedPreferences
import com.yy.appbase.user.OnlineState
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.FileUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginState
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.lite.bizapiwrapper.base.extension.aesDecrypt
import com.yy.lite.bizapiwrapper.base.extension.aesEncrypt
import com.yy.yylite.login.event.LoginStateType
import java.io.File

private const val TAG = "AuthModel"

private const val ACCOUNT_INFO = "AccountInfo"
/**
 * Expands to "AccountInfo_encrypt", the same name the code below writes as a literal.
 */
private const val ACCOUNT_INFO_ENCRYPT = "${ACCOUNT_INFO}_encrypt"

object AuthModel {
    private const val tag = "AuthModel"

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * method here that touches it calls checkSPInit first.
     */
    lateinit var sp: SharedPreferences

    /**
     * Set to true by whichever path assigns sp first: the background load in init or checkSPInit.
     */
    private var isInit = false

    /**
     * Records whether the encrypted file existed when the object was created; checkSPInit skips
     * migration while this is true.
     */
    private var mHascurrentSpFile = SharedPreferencesUtils.checkSPFileExist("AccountInfo_encrypt", false)

    init {
        KLog.i(tag) { "AuthModel init mHascurrentSpFile:$mHascurrentSpFile " }
        // The encrypted file already exists: load it in the background
        if (mHascurrentSpFile) {
            CoroutinesTask<SharedPreferences>({ getAccountSp() })
                .onResponse {
                    sp = it!!
                    isInit = true
                    mHascurrentSpFile = false
                }.run()
        }
    }

    /**
     * If the background load has not finished yet, the encrypted file is opened here synchronously
     * instead. For example, when the file exists and a read comes first, migration is skipped and
     * sp is opened directly.
     */
    private fun checkSPInit() {
        if (!isInit) {
            if (!mHascurrentSpFile) {
                SharedPreferencesUtils.copyOldSPFile("AccountInfo")
                copyFromUnEnCryptSPAndEncrypt("AccountInfo", "AccountInfo_encrypt")
            }
            sp = getAccountSp()
            isInit = true
            KLog.i(tag) { "checkSPInit: sp has not init, start init mHascurrentSpFile $mHascurrentSpFile." }
        }
    }


    // Encrypts name and passport in the plain preference file, then moves it to the encrypted file name
    @Synchronized
    private fun copyFromUnEnCryptSPAndEncrypt(unEncryptName: String, encryptName: String) {
        val context = RuntimeContext.sApplicationContext
        // Preference files are looked up under filesDir/sharepref/, so the plain file is expected
        // at filesDir/sharepref/AccountInfo.
        val files_parentPath =
            context.getFilesDir().path + File.separator + "sharepref" + File.separator
        val unEncryptSpF = File(files_parentPath + unEncryptName)
        // No plain file, as on a fresh install, means there is nothing to migrate.
        if (!unEncryptSpF.exists() || !unEncryptSpF.isFile) {
            return
        }

        val unEncryptSp = SharedPreferencesUtils.getSharedPreferences(
            context,
            unEncryptName, Context.MODE_PRIVATE
        )

        // Only name and passport are encrypted in place; the other keys are copied as stored. A
        // missing key reads as "" and is encrypted like any other value.
        val name = unEncryptSp.getString("name", "")
        unEncryptSp.edit()
            .putString("name", if (name != null) name.aesEncrypt() else null)
            .putString("passport", unEncryptSp.getString("passport", "")?.let { it.aesEncrypt() }).commit()

        val encryptSpF = File(files_parentPath + encryptName)
        // The plain file is deleted after the copy, so a later call returns at the existence
        // check.
        FileUtils.copy(unEncryptSpF, encryptSpF)

        FileUtils.delete(unEncryptSpF)
    }

    /**
     * Opens the encrypted file; both the background task in init and checkSPInit call it.
     */
    internal fun getAccountSp(): SharedPreferences {
        val context = RuntimeContext.sApplicationContext
        return SharedPreferencesUtils.getSharedPreferences(context, "AccountInfo_encrypt", Context.MODE_PRIVATE)
    }

    var accounts: List<MyAccountInfo> = ArrayList()
    var allAccounts: List<MyAccountInfo> = ArrayList()

    var loginState = LoginState(loginType = LoginStateType.NotLogin)
        private set
    var currentUid = 0L
        private set

    var currentAccount: MyAccountInfo? = null
        private set
    var lastLoginAccount: MyAccountInfo? = null
        private set

    var lastLogoutAccount: MyAccountInfo? = null
        private set

    /**
     * Only updateAutoLoginWhenKickOff sets this here.
     */
    var isKickOff = false

    /**
     * The synchronized methods share the object's lock with copyFromUnEnCryptSPAndEncrypt.
     */
    @Synchronized
    fun updateCurrentAccount(account: MyAccountInfo?) {
        currentAccount = account
        if (account?.loginType == LoginType.None) {
            KLog.i(tag) { "updateCurrentAccount NONE" }
        }
        KLog.i(tag) { "updateCurrentAccount ${account?.userId ?: 0L}" }
    }

    @Synchronized
    fun updateLoginState(loginState: LoginState) {
        AuthModel.loginState = loginState
        KLog.i(tag) { "updateLoginState :${loginState.loginType.ordinal}" }
    }

    @Synchronized
    fun updateLastLoginAccount(lastLoginAccount: MyAccountInfo?) {
        AuthModel.lastLoginAccount = lastLoginAccount
        KLog.i(tag) { "updateLastLoginAccount ${lastLoginAccount?.userId ?: 0L}" }
    }

    @Synchronized
    fun updateCurrentUid(currentUid: Long) {
        AuthModel.currentUid = currentUid
    }

    /**
     * Calling it touches the object, which runs its init block and starts the background load if
     * the encrypted file exists.
     */
    fun preload() {
    }

    @Synchronized
    fun updateLastLogoutAccount(lastLogoutAccount: MyAccountInfo?) {
        AuthModel.lastLogoutAccount = lastLogoutAccount
    }

    private var cacheLastLoginAccount: MyAccountInfo? = null
    /**
     * Returns the cached account when one is present; otherwise it reads every field from sp and
     * caches the result.
     */
    fun getLastLoginAccount(context: Context): MyAccountInfo? {
        var result: MyAccountInfo? = null
        cacheLastLoginAccount?.let {
            return it
        }
        KLog.i(tag) { "getLastLoginAccount: isInit=$isInit" }
        checkSPInit()
        val userId = sp.getLong("userId", 0)
        KLog.i(tag) { "user id $userId" }
        // When no userId is stored, null is returned and nothing is cached, so each such call
        // reads sp again.
        if (userId <= 0) return null
        // Name and passport are stored encrypted by updateLastLoginAccount and decrypted here;
        // encryptedPassword is stored and read unchanged.
        val name = sp.getString("name", "")!!.aesDecrypt()
        val encryptedPassword = sp.getString("encryptedPassword", "")!!
        val passport = sp.getString("passport", "")!!.aesDecrypt()
        // valueOf throws IllegalArgumentException if the stored string is not a LoginType constant
        // name.
        val loginType =
            LoginType.valueOf(sp.getString("loginType", LoginType.None.name)!!)
        val originLoginType = LoginType.valueOf(
            sp.getString(
                "origin_login_type",
                LoginType.None.name
            )!!
        )
        val loginTime = sp.getLong("loginTime", 0)
        val iconUrl = sp.getString("iconUrl", "")!!
        val onlineState = OnlineState.valueOf(
            sp.getString(
                "onlineState",
                OnlineState.Online.name
            )!!
        )
        val thirdPartyToken = sp.getString("third_party_token", "")!!
        // Written with toString() in updateLastLoginAccount and read back here with valueOf.
        val thirdPartyType = ThirdType.valueOf(
            sp.getString(
                "third_party_type",
                "None"
            )!!
        )
        val nickName = sp.getString("nickname", "")!!
        // Defaults to true when the key is absent, unlike MyAccountInfo's own default of false.
        val autoLogin = sp.getBoolean("auto_login", true)
        result = MyAccountInfo(
            userId,
            name,
            encryptedPassword,
            passport,
            loginType,
            originLoginType,
            loginTime,
            onlineState,
            iconUrl,
            thirdPartyToken = thirdPartyToken,
            thirdPartyType = thirdPartyType,
            nickname = nickName,
            autoLogin = autoLogin
        )
        cacheLastLoginAccount = result
        return result
    }

    /**
     * The cache is set before the write, and apply() writes asynchronously, so later reads in this
     * process return info at once. This overload differs from the one-argument one, which only
     * sets the in-memory lastLoginAccount.
     */
    fun updateLastLoginAccount(context: Context, info: MyAccountInfo) {
        KLog.i(tag) { "updateLastLoginAccount->$info" }
        cacheLastLoginAccount = info

        checkSPInit()
        sp.edit()
            .putLong("userId", info.userId)
            .putString("name", info.name.aesEncrypt())
            .putString("encryptedPassword", info.encryptedPassword)
            .putString("passport", info.passport.aesEncrypt())
            .putString("loginType", info.loginType.name)
            .putString("origin_login_type", info.originLoginType.name)
            .putLong("loginTime", info.loginTime)
            .putString("iconUrl", info.iconUrl)
            .putString("onlineState", info.onlineState.name)
            .putString("third_party_type", info.thirdPartyType.toString())
            .putString("third_party_token", info.thirdPartyToken)
            .putString("nickname", info.nickname)
            .putBoolean("auto_login", info.autoLogin)
            .apply()
    }

    /**
     * Only the stored auto_login flag changes. A cached account keeps its previous autoLogin value
     * until the cache is replaced or cleared.
     */
    fun updateAutoLoginWhenKickOff(context: Context) {
        KLog.i(tag) { "updateAutoLoginWhenKickOff" }
        checkSPInit()
        sp.edit()
            .putBoolean("auto_login", false)
            .apply()
        isKickOff = true
    }

    /**
     * Empties the cache and the whole file, so the next getLastLoginAccount reads userId 0 and
     * returns null.
     */
    fun clearLastLoginAccount(context: Context) {
        KLog.i(tag) { "clearLastLoginAccount" }
        cacheLastLoginAccount = null
        checkSPInit()
        sp.edit()
            .clear()
            .apply()
    }
}
