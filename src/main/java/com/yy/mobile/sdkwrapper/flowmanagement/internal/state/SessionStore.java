/*
 * Holds one session id for the process in a lazily created singleton; it stays null until
 * setSessionId is called and is overwritten by each call.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.state;

public class SessionStore {

    private String sessionId;

    private SessionStore() {
    }

    private static class InstanceHolder {
        private static final SessionStore instance = new SessionStore();
    }

    public static SessionStore getInstance() {
        return InstanceHolder.instance;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
