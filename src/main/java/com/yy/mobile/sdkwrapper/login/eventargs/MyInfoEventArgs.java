/*
 * Immutable account record: every field is a public final set once by the full constructor.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

/**
 * The logged-in user's own account info; empty (uid 0) when the server sent none.
 */
public class MyInfoEventArgs {
    public final long uid;
    public final String yyid;
    public final String passport;
    public final String credit;
    public final String appid;
    public final String clientIp;
    public final String clientPort;
    public final String username;
    public final String rcert;

    /**
     * The empty record uses uid 0 and empty strings rather than null, so text fields need no null
     * checks.
     */
    public MyInfoEventArgs() {
        this(0, "", "", "", "", "", "", "", "");
    }

    public MyInfoEventArgs(long uid, String yyid, String passport, String credit, String appid, String clientIp,
                           String clientPort, String username, String rcert) {
        this.uid = uid;
        this.yyid = yyid;
        this.passport = passport;
        this.credit = credit;
        this.appid = appid;
        this.clientIp = clientIp;
        this.clientPort = clientPort;
        this.username = username;
        this.rcert = rcert;
    }

    /**
     * Only uid decides emptiness: uid 0 counts as empty even with filled strings.
     */
    public boolean isEmpty() {
        return uid == 0;
    }
}
