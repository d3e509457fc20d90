// Stand-in for ShareSDK (cn.sharesdk, not served). A platform hands its work to the platform's client
// app: when that app (clientPackage) is not installed, every action ends in onError with
// the platform's own missing-client error (WechatClientNotExistException for WeChat,
// QQClientNotExistException for QQ and QZone, a plain exception for the others). With the client
// there, a share is written to files/sharesdk/shares.log (one line: platform, then the params) and
// completes; sign-in (authorize, showUser) is not rebuilt: the user is taken to cancel it.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class Platform {
    private static final int AUTHORIZE = 1;
    private static final int SHOW_USER = 2;
    private static final int SHARE = 3;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** The package of the app that carries the platform's actions out. */
    protected abstract String clientPackage();

    protected Throwable clientMissing() {
        return new Exception(getName() + " client is not installed");
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.getToken() != null && !db.getToken().isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }

    public void authorize() {
        act(AUTHORIZE, null);
    }

    public void showUser(String account) {
        act(SHOW_USER, null);
    }

    public void share(ShareParams params) {
        act(SHARE, params);
    }

    private void act(int action, ShareParams params) {
        PlatformActionListener l = listener;
        Context context = ShareSDK.context();
        if (context == null || !installed(context)) {
            if (l != null) l.onError(this, action, clientMissing());
            return;
        }
        if (action != SHARE) {
            if (l != null) l.onCancel(this, action);
            return;
        }
        HashMap<String, Object> data = new HashMap<>(params == null ? new HashMap<String, Object>() : params.toMap());
        try {
            File dir = new File(context.getFilesDir(), "sharesdk");
            dir.mkdirs();
            try (FileWriter out = new FileWriter(new File(dir, "shares.log"), true)) {
                out.write(getName() + " " + new TreeMap<>(data) + "\n");
            }
        } catch (Exception e) {
            if (l != null) l.onError(this, action, e);
            return;
        }
        if (l != null) l.onComplete(this, action, data);
    }

    private boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public Map<String, Object> toMap() {
            return params;
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
