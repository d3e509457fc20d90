/*
 * Implements the login protocol as a single enum instance that bridges two SDKs. Account
 * operations are built as AuthSDK requests, marshalled to bytes and sent through the proto login
 * module, while anonymous login, logout, app state and tunnel data go to that module directly.
 * initialize must run first, and only once: it records whether AuthSDK started, fetches the login
 * module and builds the handler that initEventHandler later registers with the app callbacks. Most
 * auth calls stamp a fresh context into currentReqSeq, which cancel and getCurrentReqSeq read
 * back, while authLogin and the app check keep their own sequence fields.
 */
package com.yy.mobile.sdkwrapper.login;

import android.content.Context;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.yyprotocol.Uint32;
import com.yy.mobile.AppCallbacks;
import com.yy.mobile.sdkwrapper.ProtocolHandler;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yyproto.base.LoginModule;
import com.yyproto.base.ProtoManager;
import com.yyproto.base.LoginRequest;
import com.yyproto.base.SvcRequest;
import com.yyproto.db.ProtoTable;
import com.yyproto.db.ProtoDb;
import com.yyproto.db.ProtoDatabase;
import com.yyproto.db.DbRow;
import com.yyproto.db.DbTable;

import java.util.concurrent.atomic.AtomicBoolean;

enum LoginProtocolProcessor implements LoginProtocol {
    INSTANCE;

    private static final String TAG = "LoginProtocolProcessor";

    /**
     * Ensures the body of initialize runs at most once, even under concurrent calls. It is never
     * reset.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);

    /**
     * Taken from ProtocolHandler when the enum instance is created. Its looper drives the
     * LoginHandler built in initialize.
     */
    private HandlerThread mThread = ProtocolHandler.INSTANCE.getMH();

    /**
     * Null until initialize runs, so every method that dereferences it directly needs initialize
     * to have run first.
     */
    private LoginModule sdkLogin;

    private LoginHandler mHandler;

    /**
     * Holds the context of the most recent request that generated one here. cancel reuses it, so
     * each later request replaces the one cancel targets.
     */
    public String currentReqSeq;
    /**
     * These two fields are written only by getAuthorizingAppInfoFromNetwork and authLogin, so
     * those requests leave currentReqSeq untouched.
     */
    public String checkAppReqSeq;
    public String loginReqSeq;

    /**
     * Records whether AuthSDK.init succeeded. While it is false, the token, OTP, device-data,
     * credit and appid calls return empty or do nothing.
     */
    private boolean isInit = false;

    @Override
    public void initialize(Context context, String appid, String appKey) {
        MLog.info(TAG, "initialize");
        // A second call returns here without touching isInit, sdkLogin or the handler, even if the
        // first AuthSDK init failed.
        if (!mInitialized.compareAndSet(false, true)) {
            return;
        }

        isInit = AuthSDK.init(context, appid, appKey, "0", true, "0");
        // A failed init is only logged: the login module and handler are still set up below, so
        // the proto-side calls still run.
        if(!isInit) {
            MLog.error(TAG, "AuthSDK init failed!");
        }

        sdkLogin = ProtoManager.getInstance().getLogin();
        MLog.info(TAG, "sdkLogin=" + sdkLogin);
        mHandler = new LoginHandler(mThread.getLooper());
    }

    @Override
    public void initEventHandler() {
        MLog.info(TAG, "initEventHandler");

        // init handler
        AppCallbacks callbacks = SdkInitializer.instance.getAppCallbacks();
        // Requires initialize first, because sdkLogin and mHandler are null before it. The login
        // and session modules both report to the same callbacks object, which also gets mHandler
        // added.
        sdkLogin.watch(callbacks);

        ProtoManager.getInstance().getSessionModule().watch(callbacks);
        callbacks.addHandler(mHandler);
    }

    @Override
    public void insertVerifyAppid(String appId) {
        if (!isInit) {
            MLog.error(TAG, "insertVerifyAppid but AuthSDK not init!");
            return;
        }

        AuthSDK.insertVerifyAppid(appId);
    }

    @Override
    public String getPasswdSha1(String s) {
        // Hashes through the login module, unlike registerAndLogin, which uses
        // AuthSDK.getPasswdSha1.
        return new String(sdkLogin.passwdSha1(s));
    }

    @Override
    public long getAnoymousUid() {
        // Stays -1 when the database, table or row is missing, or when any step throws.
        long uid = -1;
        try {
            ProtoDatabase tableContext = ProtoDb.getDatabase(0);
            if (tableContext != null) {
                // Reads database 0, the login user info table, row 1 and its dwUid column. The raw
                // int is passed through Uint32 before becoming a long.
                DbTable uinfoTable = tableContext.getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal());
                if (uinfoTable != null) {
                    DbRow uinfoItem = uinfoTable.getRow(1);
                    if (uinfoItem != null) {
                        uid = new Uint32(uinfoItem.getInt(ProtoTable.LOGINUINFO.dwUid.ordinal())).longValue();
                    }
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }

        MLog.info(TAG, "getAnoymousUid uid=%d", uid);
        return uid;
    }

    @Override
    public void appStatusChange(boolean ifForceground) {
        LoginRequest.AppStatusChangeReq change = new LoginRequest.AppStatusChangeReq(ifForceground);
        MLog.info(TAG, "appStatusChange:" + ifForceground);
        // Reading the field once into a local means the null check and the send use the same
        // reference. Before initialize, the request is built and logged but not sent.
        LoginModule sdkLogin = this.sdkLogin;
        if (sdkLogin != null) {
            sdkLogin.sendRequest(change);
        }
    }

    @Override
    public boolean verifySmsCode(String phone, String code) {
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.VerifySmsCodeReq req = new AuthRequest.VerifySmsCodeReq(phone, code, currentReqSeq);
        // The boolean only reflects whether the send call returned 0, not any server answer about
        // the code.
        int ret = sendAuthRequest(req);
        return ret == 0;
    }

    @Override
    public boolean checkMobileRegister(String phone) {
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.CheckRegisterReq req = new AuthRequest.CheckRegisterReq(phone, currentReqSeq);
        int ret = sendAuthRequest(req);
        // As above, true means only that the send call returned 0.
        return ret == 0;
    }

    @Override
    public int getSmsDown(@NonNull String phone) {
        currentReqSeq = AuthSDK.generateContext();

        // Same request as getServerSendSmsDown, except that the second argument is null here and 1
        // there.
        AuthRequest.SendSmsReq req = new AuthRequest.SendSmsReq(phone, null, 0, null, currentReqSeq);
        return sendAuthRequest(req);
    }


    @Override
    public int checkUpSms(String phone, String code) {
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.CheckSmsUpReq req = new AuthRequest.CheckSmsUpReq(phone, code, currentReqSeq);
        // The timeout must be set before sendAuthRequest, since marshall serializes the request at
        // that point.
        req.timeout = 5;
        return sendAuthRequest(req);
    }

    @Override
    public int getServerSendSmsDown(String param) {
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.SendSmsReq req = new AuthRequest.SendSmsReq(param, 1, 0, null, currentReqSeq);
        return sendAuthRequest(req);
    }


    @Override
    public int anonymousLogin() {
        final LoginRequest.AnonymousLoginReq req = new LoginRequest.AnonymousLoginReq();
        // Goes straight to the login module without an AuthSDK context, so currentReqSeq and
        // cancel are unaffected.
        return sdkLogin.sendRequest(req);
    }

    @Override
    public int login(String account, String passwd, int userType, String nickName) {
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.LoginReq req = new AuthRequest.LoginReq(account, passwd, userType, nickName, currentReqSeq);
        return sendAuthRequest(req);
    }

    @Override
    public int loginByCredit(long uid) {
        currentReqSeq = AuthSDK.generateContext();

        // Carries no credit argument; the overload below passes the caller's credit string.
        AuthRequest.CreditLoginReq req = new AuthRequest.CreditLoginReq(String.valueOf(uid), 0, null, currentReqSeq);
        return sendAuthRequest(req);
    }


    @Override
    public int loginByCredit(long uid, String credit) {
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.CreditLoginReq req = new AuthRequest.CreditLoginReq(String.valueOf(uid), credit, 0, null, currentReqSeq);
        return sendAuthRequest(req);
    }

    @Override
    public int loginByThirdParty(String partnerUid, String accessToken, String openId, String openkey, String partnerAppId) {
        // Delegates with a null name, so oauthType keeps the request's default.
        return loginByThirdParty(partnerUid, accessToken, openId, openkey, partnerAppId, null);
    }

    @Override
    public int loginByThirdParty(String partnerUid, String accessToken, String openId, String openkey, String partnerAppId, String name) {
        currentReqSeq = AuthSDK.generateContext();

        // Arguments are remapped. openId and openkey fill the first two constructor slots, the
        // literal Oauth comes next and the access token fourth. partnerUid and partnerAppId are
        // set as fields below.
        AuthRequest.ThirdPartyLoginReq req = new AuthRequest.ThirdPartyLoginReq(openId, openkey, "Oauth", accessToken, currentReqSeq);
        req.partnerUid = partnerUid;
        req.thirdAppkey = partnerAppId;
        // Every third-party login sets bindMobile to true. oauthType is overridden only when name
        // is non-empty.
        req.bindMobile = true;
        if (!FP.empty(name)) {
            req.oauthType = name;
        }
        return sendAuthRequest(req);
    }


    @Override
    public int loginByMobileAndSms(String param, String param2) {
        currentReqSeq = AuthSDK.generateContext();

        // This three-argument form carries no password; registerAndLogin uses the four-argument
        // form with a hashed one.
        AuthRequest.SmsRegloginReq req = new AuthRequest.SmsRegloginReq(param, param2, currentReqSeq);
        return sendAuthRequest(req);
    }

    @Override
    public int registerAndLogin(String param, String param2, String param3) {
        //register and login
        String passwdSha1 = AuthSDK.getPasswdSha1(param3);
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.SmsRegloginReq req = new AuthRequest.SmsRegloginReq(param, param2, passwdSha1, currentReqSeq);
        return sendAuthRequest(req);
    }

    /**
     * logout
     */
    @Override
    public int logout() {

        final LoginRequest.LogoutReq logoutReq = new LoginRequest.LogoutReq();
        // Like anonymousLogin, this bypasses AuthSDK and does not change currentReqSeq.
        return sdkLogin.sendRequest(logoutReq);
    }



    @Override
    public void authLogin(long uid, String appId, String callingPackage, String appKey) {
        loginReqSeq = AuthSDK.generateContext();

        // bind phone header data
        String header = null;
        // The credit comes from AuthSDK's store for this uid and the header stays null. The send
        // result is discarded, so callers get no return code.
        AuthRequest.OpenCreditLoginReq req = new AuthRequest.OpenCreditLoginReq(String.valueOf(uid), AuthSDK.getCredit(String.valueOf(uid)),
                0, header, appId, callingPackage, appKey, loginReqSeq);
        sendAuthRequest(req);

    }

    @Override
    public void getAuthorizingAppInfoFromNetwork(String appId, String appName, String appKey, String sign) {
        checkAppReqSeq = AuthSDK.generateContext();

        // Constructor order differs from parameter order: appName, appKey and sign go first and
        // appId last.
        AuthRequest.OpenCheckAppReq req = new AuthRequest.OpenCheckAppReq(appName, appKey, sign, appId, checkAppReqSeq);
        sendAuthRequest(req);
    }

    @Override
    public String getToken(String appId) {
        // Returns an empty string instead of calling AuthSDK when its init failed or initialize
        // never ran. The same guard is repeated in the getters below.
        if (!isInit) {
            MLog.error(TAG, "getToken but AuthSDK not init!");
            return "";
        }

        return AuthSDK.getToken(appId);
    }

    @Override
    public String getToken2(String appId, String appKey) {
        if (!isInit) {
            MLog.error(TAG, "getToken2 but AuthSDK not init!");
            return "";
        }

        return AuthSDK.getToken2(appId, appKey);
    }

    @Override
    public String getWebToken() {
        if (!isInit) {
            MLog.error(TAG, "getWebToken but AuthSDK not init!");
            return "";
        }

        return AuthSDK.getWebToken();
    }

    @Override
    public String getOTP(String appId) {
        if (!isInit) {
            MLog.error(TAG, "getOTP but AuthSDK not init!");
            return "";
        }

        return AuthSDK.getOTP(appId);
    }

    @Override
    public String getDeviceData() {
        if (!isInit) {
            MLog.error(TAG, "getDeviceData but AuthSDK not init!");
            return "";
        }

        return AuthSDK.getDeviceData();
    }

    @Override
    public String getCredit(long uid) {
        if (!isInit) {
            MLog.error(TAG, "getDeviceData but AuthSDK not init!");
            return "";
        }

        // The uid is converted to its decimal string, the same key form used for credits in
        // authLogin and clearCredit.
        return AuthSDK.getCredit(String.valueOf(uid));
    }

    @Override
    public void clearCredit(long uid) {
        if (!isInit) {
            MLog.error(TAG, "getDeviceData but AuthSDK not init!");
            return;
        }

        AuthSDK.clearCredit(String.valueOf(uid));
    }

    @Override
    public void transmitDataViaSignalTunel(String cookie, int id, byte[] data) {
        // Always sent with the boolean flag true, and the login module's return value is dropped.
        LoginRequest.TransmitDataReq userData = new LoginRequest.TransmitDataReq(cookie, true, id, data);
        sdkLogin.sendRequest(userData);
    }



    @Override
    public int refreshPicCode(String format) {
        //change pic_code please use this interface
        currentReqSeq = AuthSDK.generateContext();

        AuthRequest.RefreshPicReq req = new AuthRequest.RefreshPicReq(format, currentReqSeq);
        return sendAuthRequest(req);
    }

    @Override
    public int cancel() {
        // cancel the active request
        AuthRequest.CancelReq req = new AuthRequest.CancelReq(currentReqSeq);
        return sendAuthRequest(req);
    }

    /**
     * send a svc proto data
     *
     * @param serviceType service type
     * @param uri         uri
     * @param replyUri    reply uri
     * @param originBytes origin bytes
     */
    @Override
    public void sendSvcData(final int serviceType, final byte[] originBytes, long uri, long replyUri) {
        SvcRequest.SendSvcDataReq signalData = new SvcRequest.SendSvcDataReq(serviceType, uri, replyUri, originBytes);
        // Sent through the svc module rather than sdkLogin, so it does not depend on initialize
        // having set sdkLogin.
        ProtoManager.getInstance().getSvc().sendRequest(signalData);
    }

    /**
     * Wraps an AuthSDK request and sends it through the login module.
     */
    private int sendAuthRequest(AuthRequest.AuthBaseReq req) {
        // Every AuthSDK request travels the same way: its marshalled bytes become the data of a
        // login AuthReq, and the login module's return code is passed back to the caller.
        LoginRequest.AuthReq signalReq = new LoginRequest.AuthReq();
        signalReq.data = req.marshall();
        return sdkLogin.sendRequest(signalReq);
    }

    @Override
    public String getCurrentReqSeq() {
        // Returns null until some request has generated a context.
        return currentReqSeq;
    }
}
