// Stand-in for the account server that the auth SDK talks to: it answers each auth request from its
// values. An account logs in with any non-empty password (its uid follows from the account name);
// a phone gets a 6-digit sms code that verifying and sms login then check; a credit given at login
// logs its uid in again.
package com.yy.udbauth;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthServer {
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> CREDITS = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> USERS = new ConcurrentHashMap<>();

    private AuthServer() {
    }

    /** The uid of an account: positive, stable for the name. */
    public static long uidOf(String account) {
        return (account.hashCode() & 0x7fffffffL) + 10000L;
    }

    /** The account that logged in here with the uid, null if none did. */
    public static String accountOf(long uid) {
        for (String account : USERS.keySet()) {
            if (uidOf(account) == uid) {
                return account;
            }
        }
        return null;
    }

    /** The sms code sent to phone (as the phone would show it), null if none was sent. */
    public static String smsCodeOf(String phone) {
        return SMS_CODES.get(phone);
    }

    public static String creditOf(String uid) {
        return CREDITS.get(uid);
    }

    public static void clearCredit(String uid) {
        CREDITS.remove(uid);
    }

    /** The answer to a marshalled request, marshalled. */
    public static byte[] handle(byte[] request) {
        AuthEvent.AuthBaseEvent answer;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(request))) {
            answer = answer((AuthRequest.AuthBaseReq) in.readObject());
        } catch (Exception e) {
            answer = new AuthEvent.TimeoutEvent();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream o = new ObjectOutputStream(out);
            o.writeObject(answer);
            o.close();
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static AuthEvent.LoginEvent loginOk(String account, String ctx) {
        AuthEvent.LoginEvent ev = new AuthEvent.LoginEvent();
        String uid = String.valueOf(uidOf(account));
        ev.uiAction = 0;
        ev.uid = uid;
        ev.yyid = uid;
        ev.passport = account;
        ev.isNewUser = USERS.put(account, Boolean.TRUE) == null;
        ev.context = ctx;
        CREDITS.put(uid, Integer.toHexString((account + ctx).hashCode()));
        return ev;
    }

    private static AuthEvent.LoginEvent loginFailed(int code, String why, String ctx) {
        AuthEvent.LoginEvent ev = new AuthEvent.LoginEvent();
        ev.uiAction = 1;
        ev.errCode = code;
        ev.description = why;
        ev.context = ctx;
        return ev;
    }

    private static AuthEvent.AuthBaseEvent answer(AuthRequest.AuthBaseReq req) {
        String ctx = req.context;
        if (req instanceof AuthRequest.SendSmsReq) {
            String phone = req.arg(0);
            AuthEvent.SendSmsEvent ev = new AuthEvent.SendSmsEvent();
            ev.context = ctx;
            if (phone == null || phone.isEmpty()) {
                ev.uiAction = 1;
                ev.errCode = 1;
                ev.description = "no phone";
            } else {
                String code = String.format("%06d", (phone.hashCode() & 0x7fffffff) % 1000000);
                SMS_CODES.put(phone, code);
                ev.isUserExist = USERS.containsKey(phone);
            }
            return ev;
        }
        if (req instanceof AuthRequest.VerifySmsCodeReq || req instanceof AuthRequest.CheckSmsUpReq) {
            AuthEvent.VerifySmsCodeEvent ev = new AuthEvent.VerifySmsCodeEvent();
            ev.context = ctx;
            String code = SMS_CODES.get(req.arg(0));
            if (code == null || !code.equals(req.arg(1))) {
                ev.uiAction = 1;
                ev.errCode = 2;
                ev.description = "wrong sms code";
            }
            return ev;
        }
        if (req instanceof AuthRequest.CheckRegisterReq) {
            AuthEvent.CheckRegisterEvent ev = new AuthEvent.CheckRegisterEvent();
            ev.context = ctx;
            ev.isUserExist = USERS.containsKey(req.arg(0));
            return ev;
        }
        if (req instanceof AuthRequest.SmsRegloginReq) {
            String code = SMS_CODES.get(req.arg(0));
            if (code == null || !code.equals(req.arg(1))) {
                return loginFailed(2, "wrong sms code", ctx);
            }
            return loginOk(req.arg(0), ctx);
        }
        if (req instanceof AuthRequest.LoginReq) {
            String account = req.arg(0);
            String pass = req.arg(1);
            if (account == null || account.isEmpty() || pass == null || pass.isEmpty()) {
                return loginFailed(3, "wrong account or password", ctx);
            }
            return loginOk(account, ctx);
        }
        if (req instanceof AuthRequest.CreditLoginReq) {
            // (uid, credit, 0, null, context) gives the credit; (uid, 0, null, context) logs in
            // with the one saved for uid.
            String uid = req.arg(0);
            String credit = req.args.length > 4 ? req.arg(1) : CREDITS.get(uid);
            if (credit == null || !credit.equals(CREDITS.get(uid))) {
                AuthEvent.LoginEvent ev = loginFailed(4, "credit invalid", ctx);
                ev.uiAction = 3;
                return ev;
            }
            AuthEvent.LoginEvent ev = new AuthEvent.LoginEvent();
            ev.uid = uid;
            ev.yyid = uid;
            ev.context = ctx;
            return ev;
        }
        if (req instanceof AuthRequest.ThirdPartyLoginReq) {
            return loginOk("open:" + req.arg(0), ctx);
        }
        if (req instanceof AuthRequest.RefreshPicReq) {
            AuthEvent.RefreshPicEvent ev = new AuthEvent.RefreshPicEvent();
            ev.context = ctx;
            ev.pic = ctx.getBytes();
            return ev;
        }
        if (req instanceof AuthRequest.OpenCheckAppReq) {
            AuthEvent.OpenCheckAppEvent ev = new AuthEvent.OpenCheckAppEvent();
            ev.context = ctx;
            ev.hasAuth = true;
            return ev;
        }
        if (req instanceof AuthRequest.OpenCreditLoginReq) {
            AuthEvent.OpenLoginEvent ev = new AuthEvent.OpenLoginEvent();
            ev.context = ctx;
            ev.appType = 1;
            ev.uid = Long.parseLong(req.arg(0));
            ev.thirdPartyCredit = CREDITS.get(req.arg(0));
            return ev;
        }
        AuthEvent.TimeoutEvent ev = new AuthEvent.TimeoutEvent();
        ev.context = ctx;
        return ev;
    }

    /** Whether uid is the user of a phone account, logged in with a code sent to that phone (the phone is bound). */
    public static boolean isPhoneBound(long uid) {
        for (String account : USERS.keySet()) {
            if (SMS_CODES.containsKey(account) && uidOf(account) == uid) {
                return true;
            }
        }
        return false;
    }
}
