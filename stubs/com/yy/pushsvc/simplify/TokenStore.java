// Stand-in for the push SDK's token store (com.yy.pushsvc.simplify.TokenStore): the push token of this
// device and the third-party channel tokens, as the SDK received them.
package com.yy.pushsvc.simplify;

public class TokenStore {
    private static final TokenStore INSTANCE = new TokenStore();
    private volatile String tokenID = "";
    private volatile String uMengToken = "";
    private volatile String sysToken = "";

    public static TokenStore getInstance() { return INSTANCE; }

    public String getTokenID() { return tokenID; }

    public void setTokenID(String tokenID) { this.tokenID = tokenID == null ? "" : tokenID; }

    public String getUMengToken() { return uMengToken; }

    public void setUMengToken(String token) { this.uMengToken = token == null ? "" : token; }

    public String getSysToken() { return sysToken; }

    public void setSysToken(String token) { this.sysToken = token == null ? "" : token; }
}
