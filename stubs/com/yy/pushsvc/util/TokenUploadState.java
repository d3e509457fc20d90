// Stand-in for the push SDK's token upload record (com.yy.pushsvc.util.TokenUploadState): a token and
// whether the server has it.
package com.yy.pushsvc.util;

public class TokenUploadState {
    private final String token;
    private final boolean uploaded;

    public TokenUploadState(String token, boolean uploaded) {
        this.token = token;
        this.uploaded = uploaded;
    }

    public String getToken() { return token; }

    public boolean getIsUploaded() { return uploaded; }
}
