/*
 * Turns protocol SDK callbacks about login, auth and link status into app-level event objects and
 * posts them through NotificationCenter on the main thread. The base YYHandler routes each message
 * id to the method annotated with it. onAuthRes is the main entry: it splits on the server result
 * code, decodes auth payloads with AuthSDK into typed auth events, and hands those to the smaller
 * handle... methods. Replies to open-login and check-app requests are matched against request
 * sequence values held by LoginProtocolProcessor.INSTANCE. Every outgoing event passes through
 * dispatchEvent.
 */
package com.yy.mobile.sdkwrapper.login;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.Base64Utils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.login.LoginResType;
import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.sdkwrapper.SdkEventIds;
import com.yy.mobile.sdkwrapper.login.eventargs.AnonymousEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.CreditInvalidEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.CheckAppEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.OpenLoginEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.KickoffEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.LoginOkEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.LoginFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.ConnectErrorEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.LoginResNgEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.NextVerifyEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.NextVerifyWithCodeEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.NotRecvSmsEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.RefreshPicEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.MyInfoEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.SendSmsEventArgs;
import com.yy.mobile.sdkwrapper.login.eventargs.VerifySmsCodeEventArgs;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.yylite.login.event.LoginStateEventArgs;
import com.yy.yylite.login.event.LoginStateType;
import com.yy.yylite.login.event.LoginSuccessEventArgs;
import com.yyproto.login.LoginEvent;
import com.yyproto.base.ProtoEvent;

import java.util.ArrayList;
import java.util.List;

public class LoginHandler extends YYHandler {
    private static final String TAG = "LoginHandler";

    LoginHandler(@NonNull Looper mainLooper) {
        super(mainLooper);
    }

    @MessageHandler(message = 110004)
    public void onAuthRes(LoginEvent.LoginResNGEvent loginResNGEvent) {
        MLog.info(TAG, "onAuthRes: LoginEvent.LoginResNGEvent.uSrvResCode=" + loginResNGEvent.uSrvResCode);
        // Three-way split on uSrvResCode. A code of 200 posts LoginOkEventArgs, and 4 means the
        // authData payload must be decoded. Any other code posts LoginResNgEventArgs with
        // toLoginResType's mapping; for example, 2 becomes Timeout and 7 becomes NetBroken.
        if (loginResNGEvent.uSrvResCode == 200) {
            dispatchEvent(new LoginOkEventArgs());
        } else if (loginResNGEvent.uSrvResCode != 4) {
            LoginResType resType = toLoginResType(loginResNGEvent.uSrvResCode);
            dispatchEvent(new LoginResNgEventArgs(resType, loginResNGEvent.uSrvResCode));
        } else {
            AuthEvent.AuthBaseEvent authEvent = AuthSDK.toAuthEvent(loginResNGEvent.authData);
            MLog.info(TAG, "toAuthEvent = %s", authEvent.getClass().getSimpleName());
            //登陆相关事件回调
            if (authEvent instanceof AuthEvent.LoginEvent) {
                AuthEvent.LoginEvent event = (AuthEvent.LoginEvent) authEvent;
                MLog.info(TAG, "Login Event->UI_Action:" + event.uiAction + "\n" + "desc:" + event.description + "\n" + "uid:" + event.uid);
                handleLoginEvent(event);
            } else if (authEvent instanceof AuthEvent.SendSmsEvent) {
                AuthEvent.SendSmsEvent event = (AuthEvent.SendSmsEvent) authEvent;
                handleSendSmsEvent(event);
                MLog.info(TAG, "SendSMS Event->UI_Action:" + event.uiAction + "\n" + "desc:" + event.description);
            } else if (authEvent instanceof AuthEvent.CheckRegisterEvent) {
                handleCheckRegisterEvent(authEvent);
            } else if (authEvent instanceof AuthEvent.CreditRenewEvent) {
                AuthEvent.CreditRenewEvent event = (AuthEvent.CreditRenewEvent) authEvent;
                // CreditRenewEvent is only logged, as is SmsModPwdEvent below. Neither posts an
                // event, and an auth type not listed in this chain is dropped without a log.
                MLog.info(TAG, "receive CreditRenewEvent,uid = %s, yyid = %s,passport = %s", event.uid, event.yyid, event.passport);
            } else if (authEvent instanceof AuthEvent.AnonymousEvent) {
                MLog.info(TAG, "AnonymousEvent");
                dispatchEvent(new AnonymousEventArgs(true));
            } else if (authEvent instanceof AuthEvent.RefreshPicEvent) {
                AuthEvent.RefreshPicEvent event = (AuthEvent.RefreshPicEvent) authEvent;
                boolean ok = false;
                // ok is true only for uiAction 0. Any other value reports failure, and the
                // picture, code and description are still passed through.
                if (event.uiAction == 0) {
                    ok = true;
                }
                dispatchEvent(new RefreshPicEventArgs(ok, event.pic, event.errCode, event.description));
            } else if (authEvent instanceof AuthEvent.SmsModPwdEvent) {
                MLog.info(TAG, "SmsModPwdEvent");
            } else if (authEvent instanceof AuthEvent.VerifySmsCodeEvent) {
                handleVerifySmsCodeEvent(authEvent);
            } else if (authEvent instanceof AuthEvent.OpenCheckAppEvent) {
                AuthEvent.OpenCheckAppEvent event = (AuthEvent.OpenCheckAppEvent) authEvent;
                // A reply whose context differs from the sequence of the check-app request posts
                // nothing, so unrelated or stale replies are dropped.
                if (event.context.equals(LoginProtocolProcessor.INSTANCE.checkAppReqSeq)) {
                    dispatchEvent(new CheckAppEventArgs(event.uiAction, event.hasAuth));
                }
            } else if (authEvent instanceof AuthEvent.OpenLoginEvent) {
                AuthEvent.OpenLoginEvent event = (AuthEvent.OpenLoginEvent) authEvent;
                if (event.context.equals(LoginProtocolProcessor.INSTANCE.loginReqSeq)) {
                    // appType 1 carries a uid and a third-party credit. Any other appType carries
                    // an openid and an access code instead.
                    if (event.appType == 1) {
                        dispatchEvent(new OpenLoginEventArgs(event.uiAction, event.uid, event.thirdPartyCredit));
                    } else {
                        dispatchEvent(new OpenLoginEventArgs(event.uiAction, event.appType, event.openid, event.accessCode));
                    }
                }
            } else if (authEvent instanceof AuthEvent.TimeoutEvent) {
                AuthEvent.TimeoutEvent event = (AuthEvent.TimeoutEvent) authEvent;
                // A timeout is reported as a failed reply (uiAction 1) of whichever request its
                // context matches, built from a fresh OpenLoginEvent or OpenCheckAppEvent. A
                // timeout that matches neither sequence posts nothing.
                if (event.context.equals(LoginProtocolProcessor.INSTANCE.loginReqSeq)) {
                    AuthEvent.OpenLoginEvent loginEvent = new AuthEvent.OpenLoginEvent();
                    loginEvent.uiAction = 1;
                    loginEvent.errCode = -9889;
                    loginEvent.description = "请求超时";
                    dispatchEvent(new OpenLoginEventArgs(loginEvent.uiAction, loginEvent.appType, loginEvent.openid, loginEvent.accessCode));
                } else if (event.context.equals(LoginProtocolProcessor.INSTANCE.checkAppReqSeq)) {
                    AuthEvent.OpenCheckAppEvent loginEvent = new AuthEvent.OpenCheckAppEvent();
                    loginEvent.uiAction = 1;
                    loginEvent.errCode = -9889;
                    loginEvent.description = "请求超时";
                    dispatchEvent(new CheckAppEventArgs(loginEvent.uiAction, loginEvent.hasAuth));
                }
            }

        }
    }

    @MessageHandler(message = 30003)
    public void onStatus(int status) {
        MLog.info(TAG, "SDK Link Status Event:%s", linkStatusName(status));
        // Status 0 or 6 gives Disconnect, and 1, 2 or 4 gives Connecting. Any other status, such
        // as 3 or 5, returns before anything is posted.
        LoginStateType state = LoginStateType.Disconnect;
        switch (status) {
            case 0:
            case 6:
                state = LoginStateType.Disconnect;
                break;
            case 1:
            case 4:
                state = LoginStateType.Connecting;
                break;
            case 2:
                state = LoginStateType.Connecting;
                break;
            default:
                return;
        }

        dispatchEvent(new LoginStateEventArgs(state));
    }

    @MessageHandler(message = 10011)
    public void onMyInfo(LoginEvent.MyInfoEvent myInfoMsg) {
        MLog.info(TAG, "receive onMyInfo Event");
        MyInfoEventArgs myInfo;
        // A null event or null props still posts a MyInfoEventArgs, built with the no-argument
        // constructor.
        if (myInfoMsg != null && myInfoMsg.props != null) {
            // Uint32 reads the int as unsigned, so a uid with the top bit set becomes a positive
            // long.
            long uid = new Uint32(myInfoMsg.props.getInt(1)).longValue();
            // Byte fields become Strings using the platform default charset.
            String yyid = new String(myInfoMsg.props.getBytes(100));
            String passport = new String(myInfoMsg.props.getBytes(101));
            String credit = Base64Utils.encodeToString(myInfoMsg.props.getBytes(103), 2);
            String appid = new String(myInfoMsg.props.getBytes(105));
            // The address arrives as an int and is converted to dotted text by formatIp. The port
            // is simply printed as a decimal number.
            String clientIp = formatIp(myInfoMsg.props.getInt(6));
            String clientPort = String.valueOf(myInfoMsg.props.getInt(7));
            String username = new String(myInfoMsg.props.getBytes(104));
            String rcert = new String(myInfoMsg.props.getBytes(108));

            myInfo = new MyInfoEventArgs(uid, yyid, passport, credit, appid, clientIp, clientPort, username, rcert);
        } else {
            myInfo = new MyInfoEventArgs();
        }

        dispatchEvent(myInfo);
    }

    @MessageHandler(message = 10019)
    public void onKickoff(LoginEvent.KickoffEvent kickoffMsg) {
        // A null message becomes an empty string, so KickoffEventArgs always receives non-null
        // text.
        String message = kickoffMsg.message != null ? new String(kickoffMsg.message) : "";
        dispatchEvent(new KickoffEventArgs(kickoffMsg.code, message));
    }

    @MessageHandler(message = 10020)
    public void onTransmitData(LoginEvent.TransmitDataEvent transmitDataMsg) {
        MLog.info(TAG, "onTransmitData e=" + transmitDataMsg);
    }

    @MessageHandler(message = 10021)
    public void onLoginLinkConnectError(ProtoEvent conn_error) {
        MLog.info(TAG, "onLoginLinkConnectError");
        dispatchEvent(new ConnectErrorEventArgs());
    }

    //登陆相关事件回调
    private void handleLoginEvent(AuthEvent.LoginEvent loginEvent) {
        //登陆成功事件
        if (loginEvent.uiAction == 0) {
            // Long.parseLong throws NumberFormatException on a non-numeric string, so this branch
            // depends on the SDK sending uid as decimal digits.
            dispatchEvent(new LoginSuccessEventArgs(Long.parseLong(loginEvent.uid), loginEvent.yyid, loginEvent.isNewUser));
        } else if (loginEvent.uiAction == 2) { //需要客户端继续下一步才能登陆
            List<LoginParams> params = convertVerifies(loginEvent.nextVerifies);
            dispatchEvent(new NextVerifyEventArgs(params));
            MLog.info(TAG, "[NextVerifyEventArgs] code:%s,desc:%s", loginEvent.errCode, loginEvent.description);
        } else if (loginEvent.uiAction == 4) {
            // Uses the same verify conversion as the uiAction 2 branch, but the args also carry
            // the error code and description.
            List<LoginParams> params = convertVerifies(loginEvent.nextVerifies);
            dispatchEvent(new NextVerifyWithCodeEventArgs(loginEvent.errCode, loginEvent.description, params));
            MLog.info(TAG, "[NextVerifyEventArgs] code:%s,desc:%s", loginEvent.errCode, loginEvent.description);
        } else if (loginEvent.uiAction == 1) {    //登陆失败
            dispatchEvent(new LoginFailedEventArgs(loginEvent.errCode, loginEvent.description));
            MLog.info(TAG, "[LoginFailedEventArgs] code:%s,desc:%s", loginEvent.errCode, loginEvent.description);
        } else if (loginEvent.uiAction == 5) { //您可能未收到短信验证码
            dispatchEvent(new NotRecvSmsEventArgs());
            MLog.info(TAG, "[NotRecvSmsEventArgs] code:%s,desc:%s", loginEvent.errCode, loginEvent.description);
        } else if (loginEvent.uiAction == 3) { //保持登录检查时credit过期
            dispatchEvent(new CreditInvalidEventArgs(loginEvent.errCode, loginEvent.description));
            MLog.info(TAG, "[CreditInvalidEventArgs] code:%s,desc:%s", loginEvent.errCode, loginEvent.description);
        } else {
            // Any uiAction other than 0 to 5 is only logged, and no event is posted.
            MLog.error(this, "onLoginResult: unknow LoginEvent,uiAction=%d,errCode=%d,desc=%s",
                    loginEvent.uiAction,
                    loginEvent.errCode,
                    loginEvent.description);
        }
    }

    private void handleSendSmsEvent(AuthEvent.SendSmsEvent event) {
        // uiAction 0 posts success with code 0. A value of 1 carries the error code and
        // description, and 2 carries the converted next verification steps. Any other value posts
        // nothing.
        if (event.uiAction == 0) {
            dispatchEvent(new SendSmsEventArgs(event.isUserExist, 0, null, null));
        } else if (event.uiAction == 1) {
            dispatchEvent(new SendSmsEventArgs(event.isUserExist, event.errCode, event.description, null));
        } else if (event.uiAction == 2) {
            List<LoginParams> params = convertVerifies(event.nextVerifies);
            dispatchEvent(new SendSmsEventArgs(event.isUserExist, 0, null, params));
        }
    }

    private void handleVerifySmsCodeEvent(AuthEvent.AuthBaseEvent authEvent) {
        AuthEvent.VerifySmsCodeEvent event = (AuthEvent.VerifySmsCodeEvent) authEvent;
        // ok is true only when uiAction is 0. The error code and description are passed through
        // either way.
        boolean ok = false;
        if (event.uiAction == 0) {
            ok = true;
        }
        MLog.info(TAG, "VerifySmsCodeEvent return, success=%b", ok);
        dispatchEvent(new VerifySmsCodeEventArgs(ok, event.errCode, event.description));
    }

    private void handleCheckRegisterEvent(AuthEvent.AuthBaseEvent authEvent) {

    }

    /**
     * Returns null for a null list and an empty list for an empty one, keeping the input order.
     * Fields are copied as strategy to type, selectTitle to account, promptTitle to password,
     * promptContent to token, data to nickname, and dataType to status.
     */
    private List<LoginParams> convertVerifies(List<AuthEvent.NextVerify> verifies) {
        if (verifies == null) {
            return null;
        }

        List<LoginParams> paramsList = new ArrayList<>();
        for (AuthEvent.NextVerify verify : verifies) {
            LoginParams params = new LoginParams();
            params.type = verify.strategy;
            params.account = verify.selectTitle;
            params.password = verify.promptTitle;
            params.token = verify.promptContent;
            params.nickname = verify.data;
            params.status = verify.dataType;
            paramsList.add(params);
        }
        return paramsList;
    }

    private String formatIp(long ip) {
        long ip1 = ip & 0xFFL;
        long ip2 = (ip >> 8) & 0xFFL;
        long ip3 = (ip >> 16) & 0xFFL;
        long ip4 = (ip >> 24) & 0xFFL;
        return ip1 + "." + ip2 + "." + ip3 + "." + ip4;
    }

    /**
     * Hands each event to YYTaskExecutor's main-thread queue with zero delay rather than posting
     * it directly. All events go out under the same id, SdkEventIds.EVENT_ID_THIRD, with the args
     * object as the payload.
     */
    private void dispatchEvent(final Object event) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.getInstance().post(Notification2.obtain(SdkEventIds.EVENT_ID_THIRD, event));
            }
        }, 0);
    }

    /**
     * Used only for the status log line. Values outside 0 to 6 read as UNKNOW.
     */
    private String linkStatusName(int status) {
        String name;
        switch (status) {
            case 0:
                name = "DISCONNECTED";
                break;
            case 1:
                name = "CONNECTING";
                break;
            case 2:
                name = "CONNECTED";
                break;
            case 3:
                name = "LOGIND";
                break;
            case 4:
                name = "RECONNECTING";
                break;
            case 5:
                name = "RELOGIND";
                break;
            case 6:
                name = "ERR";
                break;
            default:
                name = "UNKNOW";
                break;
        }
        return name;
    }

    /**
     * Unlisted codes fall back to NetBroken; for example, 1 gives Apkickoff, 2 gives Timeout and 3
     * gives NetBroken. onAuthRes handles 200 and 4 before calling this, so from there those two
     * cases are never reached.
     */
    public static LoginResType toLoginResType(int v) {
        LoginResType type = LoginResType.NetBroken;
        switch (v) {
            case 2:
                type = LoginResType.Timeout;
                break;
            case 1:
                type = LoginResType.Apkickoff;
                break;
            case 200:
                type = LoginResType.LoginSuccess;
                break;
            case 4:
                type = LoginResType.ResAuth;
                break;
        }
        return type;
    }
}
