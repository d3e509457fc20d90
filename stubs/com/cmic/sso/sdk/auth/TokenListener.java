// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso, not served): an answer as JSON.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}
