// Stand-in for the account auth SDK's requests (com.yy.udbauth.AuthRequest): each request keeps its
// values and is marshalled (Java serialization) into the login link's auth request.
package com.yy.udbauth;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AuthRequest {
    public static class AuthBaseReq implements Serializable {
        public final Object[] args;
        public String context;
        public int timeout = 10;
        public boolean bindMobile;
        public String partnerUid;
        public String thirdAppkey;
        public String oauthType;

        public AuthBaseReq(Object... args) {
            this.args = args;
            this.context = args.length > 0 && args[args.length - 1] instanceof String ? (String) args[args.length - 1] : "";
        }

        public String arg(int i) {
            return i < args.length && args[i] != null ? String.valueOf(args[i]) : null;
        }

        public byte[] marshall() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream o = new ObjectOutputStream(out);
                o.writeObject(this);
                o.close();
                return out.toByteArray();
            } catch (Exception e) {
                return new byte[0];
            }
        }
    }

    /** (phone, code, context) */
    public static class VerifySmsCodeReq extends AuthBaseReq {
        public VerifySmsCodeReq(Object... a) { super(a); }
    }

    /** (phone, context) */
    public static class CheckRegisterReq extends AuthBaseReq {
        public CheckRegisterReq(Object... a) { super(a); }
    }

    /** (phone, ..., context): asks for an sms code. */
    public static class SendSmsReq extends AuthBaseReq {
        public SendSmsReq(Object... a) { super(a); }
    }

    public static class CheckSmsUpReq extends AuthBaseReq {
        public CheckSmsUpReq(Object... a) { super(a); }
    }

    /** (account, password, userType, nickName, context) */
    public static class LoginReq extends AuthBaseReq {
        public LoginReq(Object... a) { super(a); }
    }

    /** (uid, credit, 0, null, context), or (uid, 0, null, context) for the saved credit */
    public static class CreditLoginReq extends AuthBaseReq {
        public CreditLoginReq(Object... a) { super(a); }
    }

    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public ThirdPartyLoginReq(Object... a) { super(a); }
    }

    /** (phone, code, [passwdSha1,] context) */
    public static class SmsRegloginReq extends AuthBaseReq {
        public SmsRegloginReq(Object... a) { super(a); }
    }

    public static class OpenCreditLoginReq extends AuthBaseReq {
        public OpenCreditLoginReq(Object... a) { super(a); }
    }

    public static class OpenCheckAppReq extends AuthBaseReq {
        public OpenCheckAppReq(Object... a) { super(a); }
    }

    public static class RefreshPicReq extends AuthBaseReq {
        public RefreshPicReq(Object... a) { super(a); }
    }

    public static class CancelReq extends AuthBaseReq {
        public CancelReq(Object... a) { super(a); }
    }
}
