/*
 * Declares the login and account operations the wrapper exposes, from SDK setup and event wiring
 * through SMS, password, credit, third-party and anonymous logins to token and credit lookups.
 * Both nested accessors return the one enum instance that implements it, so every caller shares
 * its initialization and request state.
 */
package com.yy.mobile.sdkwrapper.login;

import android.content.Context;

import androidx.annotation.NonNull;

public interface LoginProtocol {

    /** The same instance as {@link Provider}, under the name other callers use. */
    class Factory {
        public static LoginProtocol get() {
            return Provider.getInstance();
        }
    }

    /**
     * Returns the enum singleton directly, so no instance is ever created here.
     */
    class Provider {
        public static LoginProtocol getInstance() {
            return LoginProtocolProcessor.INSTANCE;
        }
    }

    //初始化
    void initialize(Context context, String appId, String appKey);

    //login|lifecircle callback
    void initEventHandler();

    void insertVerifyAppid(String appId);

    //校验短信验证码
    boolean verifySmsCode(String mobile, String code);

    //检查手机号是否已经注册
    boolean checkMobileRegister(String mobile);

    //游客登陆
    int anonymousLogin();

    //手机号 + 验证码
    int loginByMobileAndSms(String mobile, String code);

    //username + passwd
    int login(String username, String passwd, int authType, String bindMobileHeader);

    /**
     * The two overloads differ only in whether the caller supplies the credit string.
     */
    int loginByCredit(long uid, String credit);
    int loginByCredit(long uid);

    //第三方登录
    int loginByThirdParty(String type, String token,
                      String registerName, String pwd, String thirdUserId);

    int loginByThirdParty(String type, String token,
                          String registerName, String pwd, String thirdUserId, String bindHeader);

    //读取匿名uid，读取不到时返回-1
    long getAnoymousUid();

    //注册账号
    int registerAndLogin(String mobile, String code, String pwd);

    //获取短信验证码
    int getSmsDown(@NonNull String mobile);

    //提交短信验证码
    int checkUpSms(String mobile, String code);

    int getServerSendSmsDown(String mobile);

    /**
     * Forwards the foreground flag to the login module as an app status request.
     */
    void appStatusChange(boolean ifForceground);

    int logout();

    void sendSvcData(final int serviceType, final byte[] originBytes, long uri, long replyUri);

    /**
     * Cancels the request identified by the sequence that getCurrentReqSeq returns.
     */
    int cancel();

    //刷新图片验证码
    int refreshPicCode(String reqMsgUri);

    void transmitDataViaSignalTunel(String cookie, int mappingService, byte[] bytesToSend);

    void authLogin(long uid, String appId, String partner, String sign);

    void getAuthorizingAppInfoFromNetwork(String appId, String sign, String partner, String callingPackage);

    /**
     * These lookups return an empty string when the auth SDK failed to initialize.
     */
    String getToken(String partner);
    String getToken2(String partner, String partnerAppKey);
    String getWebToken();
    String getOTP(String partner);
    String getDeviceData();

    String getCredit(long uid);
    void clearCredit(long uid);

    String getPasswdSha1(String pwd);
    
    /**
     * Returns the context of the most recent auth request that generated one, or null before any
     * has.
     */
    String getCurrentReqSeq();
}
