// Stand-in for ShareSDK: what a platform knows of the user it is authorized as.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    void set(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }
}
