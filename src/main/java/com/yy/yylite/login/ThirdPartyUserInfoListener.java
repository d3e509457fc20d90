/*
 * Receives the result of a third-party user-info request, turns the platform-specific fields into
 * a map of byte arrays, and optionally downloads the avatar. onComplete picks the nickname, gender
 * and avatar URL according to thirdType and hands the map to onUserInfoCollected. If
 * shouldLoadImage is true, it then schedules loadImageTask on YYTaskExecutor. That task fetches
 * the stored imageUrl over HTTP and passes the bytes, with a UserInfo carrying userId, to
 * onImageLoaded. Errors and cancellations are only logged.
 */
package com.yy.yylite.login;

import android.content.Context;

import com.yy.appbase.user.UserInfo;
import com.yy.base.logger.MLog;
import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType;
import com.garvato.core.user.Gender;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ThirdPartyUserInfoListener implements BasePlatformActionListener {
    private Context context;
    private long userId;
    private ThirdType thirdType;
    private UiCallBack callback;
    /**
     * Written by onComplete and read later on a background thread by loadImageTask; stays null
     * when thirdType matches none of the three branches.
     */
    private String imageUrl;

    public ThirdPartyUserInfoListener(Context context, long userId, ThirdType thirdType,
                                      UiCallBack callback) {
        this.context = context;
        this.userId = userId;
        this.thirdType = thirdType;
        this.callback = callback;
    }

    @Override
    public void onComplete(BasePlatform platform, int i, HashMap<String, Object> map) {
        MLog.info(this, "ThirdPartyUserInfoListener onComplete %s %d %s", platform, i, map);
        try {
            String nickname = "";
            Gender gender = Gender.Unknown;
            if (thirdType.equals(ThirdType.QQ)) {
                nickname = (String) map.get("nickname");
                imageUrl = (String) map.get("figureurl_qq_2");
                String genderStr = (String) map.get("gender");
                // QQ reports gender as text, which is compared with the localized str_male
                // resource. Any other value counts as female, and a missing value throws and lands
                // in the catch.
                gender = genderStr.equals(context.getString(R.string.str_male)) ? Gender.Male
                        : Gender.Female;
            } else if (thirdType.equals(ThirdType.WECHAT)) {
                nickname = (String) map.get("nickname");
                // Concatenating with an empty string turns a numeric or null sex field into text:
                // a sex of 1 becomes "1" (male), and a missing field becomes "null" (female).
                String genderStr = "" + map.get("sex");
                imageUrl = (String) map.get("headimgurl");
                gender = genderStr.equals("1") ? Gender.Male : Gender.Female;
            } else if (thirdType.equals(ThirdType.SINA)) {
                nickname = (String) map.get("name");
                imageUrl = (String) map.get("avatar_large");
                String genderStr = (String) map.get("gender");
                // Sina uses "m" for male; every other present value maps to female.
                gender = genderStr.equals("m") ? Gender.Male
                        : Gender.Female;

            }
            MLog.info(this, "userinfo: %s %s %s", nickname, gender, imageUrl);
            Map<Integer, byte[]> userInfoMap = new HashMap<Integer, byte[]>();
            // The nickname stays the empty string for other types and is skipped only when the
            // platform map yields null; getBytes uses the platform default charset.
            if (nickname != null) {
                userInfoMap.put(2, nickname.getBytes());
            }
            userInfoMap.put(5, toGenderBytes(gender));
            // Called synchronously on the thread that delivered onComplete; if parsing threw
            // earlier, the catch skips both this call and the image load.
            callback.onUserInfoCollected(userInfoMap);
            if (callback.shouldLoadImage()) {
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // loadImageTask is an instance field initialized at construction, so it is
                        // already set by the time onComplete runs.
                        if (loadImageTask != null) {
                            loadImageTask.run();
                        }
                    }
                });
            }
        } catch (Exception e) {
            MLog.error(this, "onComplete exception!", e);
        }
    }

    /**
     * Encodes gender as a one-character string: "0" for female, "1" for male, and "2" for Unknown,
     * which other thirdType values keep.
     */
    private byte[] toGenderBytes(Gender gender) {
        if (gender == Gender.Female) {
            return "0".getBytes();
        } else if (gender == Gender.Male) {
            return "1".getBytes();
        } else {
            return "2".getBytes();
        }
    }

    private Runnable loadImageTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (imageUrl != null) {
                    byte[] data = downloadImage(imageUrl);
                    // A null result, from a non-200 response, skips the callback; the completion
                    // log still runs.
                    if (data != null) {
                        MLog.info(this, "ThirdPartyUserInfoListener connectNet data length:%d", data.length);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(userId);
                        callback.onImageLoaded(data, userInfo);
                    }
                }
                MLog.info(this, "ThirdPartyUserInfoListener connectNet loadImage:%s",
                        imageUrl);
            } catch (Exception e) {
                MLog.error(this, "ThirdPartyUserInfoListener connectNet exception! %s",
                        imageUrl, e);
            }
        }
    };

    public interface UiCallBack {
        public void onUserInfoCollected(Map<Integer, byte[]> userInfoMap);

        public void onImageLoaded(byte[] imageData, UserInfo userInfo);

        public boolean shouldLoadImage();
    }

    @Override
    public void onError(BasePlatform platform, int i,
                        Throwable throwable) {
        MLog.error(this, "ThirdPartyUserInfoListener onError %s %d %s",
                platform, i, throwable);
    }

    @Override
    public void onCancel(BasePlatform platform, int i) {
        MLog.info(this, "ThirdPartyUserInfoListener onCancel %s %d", platform, i);
    }

    /**
     * Sends a GET with a 5-second connect timeout and returns the body only for HTTP 200,
     * otherwise null. The stream and connection are released in finally even when reading throws.
     */
    private byte[] downloadImage(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream inStream = null;
        try {
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            inStream = conn.getInputStream();//通过输入流获取图片数据
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] data = readAll(inStream);
                return data;
            }
            return null;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception ignored) {
                }
            }
            conn.disconnect();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it before returning
     * the collected bytes.
     */
    private byte[] readAll(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffers = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffers)) != -1) {
            outputStream.write(buffers, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }
}
