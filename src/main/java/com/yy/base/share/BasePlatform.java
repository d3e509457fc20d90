package com.yy.base.share;

/**
 * A share platform as the app sees it: its name and the account data kept for it after an
 * authorization.
 */
public class BasePlatform {
    private String mName;
    private final PlatformDb mDb = new PlatformDb();

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    @Override
    public String toString() {
        return "BasePlatform{name=" + mName + ", userId=" + mDb.getUserId() + "}";
    }

    /** The account a platform was authorized with. */
    public static class PlatformDb {
        private String mUserId;
        private String mUserName;
        private String mToken;

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }
    }

    /** Sharing to or logging in with WeChat failed because WeChat is not installed. */
    public static class WechatClientNotExistException extends Exception {
        public WechatClientNotExistException() {
            super("WeChat client is not installed");
        }
    }
}
