// Stand-in for the account auth SDK's answers (com.yy.udbauth.AuthEvent). uiAction 0 means done,
// 1 failed (errCode, description), 2 more verification (nextVerifies).
package com.yy.udbauth;

import java.io.Serializable;
import java.util.List;

public class AuthEvent {
    public static class AuthBaseEvent implements Serializable {
        public int uiAction;
        public int errCode;
        public String description = "";
        public String context = "";
    }

    public static class NextVerify implements Serializable {
        public int strategy;
        public String selectTitle;
        public String promptTitle;
        public String promptContent;
        public String data;
        public int dataType;
    }

    public static class LoginEvent extends AuthBaseEvent {
        public String uid = "0";
        public String yyid = "";
        public String passport = "";
        public boolean isNewUser;
        public List<NextVerify> nextVerifies;
    }

    public static class SendSmsEvent extends AuthBaseEvent {
        public boolean isUserExist;
        public List<NextVerify> nextVerifies;
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
        public boolean isUserExist;
    }

    public static class CreditRenewEvent extends AuthBaseEvent {
        public String uid = "0";
        public String yyid = "";
        public String passport = "";
    }

    public static class AnonymousEvent extends AuthBaseEvent {
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
        public byte[] pic = new byte[0];
    }

    public static class SmsModPwdEvent extends AuthBaseEvent {
    }

    public static class OpenLoginEvent extends AuthBaseEvent {
        public int appType;
        public String openid;
        public String accessCode;
        public long uid;
        public String thirdPartyCredit;
    }

    public static class OpenCheckAppEvent extends AuthBaseEvent {
        public boolean hasAuth;
    }

    public static class TimeoutEvent extends AuthBaseEvent {
    }
}
