// Stand-in for the push SDK's token store (com.yy.pushsvc.simplify.TokenStore): the push token of this
// device and the third-party channel tokens, as the SDK received them; no push server or channel
// gives any here, so they are empty.
package com.yy.pushsvc.simplify;

public class TokenStore {
    private static final TokenStore INSTANCE = new TokenStore();

    public static TokenStore getInstance() { return INSTANCE; }

    public String getTokenID() { return ""; }

    public String getUMengToken() { return ""; }

    public String getSysToken() { return ""; }
}
