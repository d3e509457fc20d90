/*
 * Wraps a Poster so that a whole parameter map travels as one encrypted field. The map becomes a
 * JSON object, which is AES-encrypted, hex-encoded and URL-encoded, then posted alongside the app
 * id. If any of these steps throws, the error is logged and the method returns without posting or
 * calling the callback.
 */
package com.yy.small.pluginmanager.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.yy.small.pluginmanager.http.PluginHttp.Poster;
import com.yy.small.pluginmanager.http.PluginHttp.ResponseCallback;
import com.yy.small.pluginmanager.log.Logger;

/**
 * 主要负责加密请求参数
 */
public class PluginHttpClient {

    private static final String TAG = "PluginHttpClient";
    private final Poster poster;
    private final String appId;

    public PluginHttpClient(Poster poster, String appId) {
        this.poster = poster;
        this.appId = appId;
    }

    public void post(String url, Map<String, Object> params, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject(params);
        String data = null;
        try {
            data = AesHexCrypto.encryptToHex(jsonObject.toString(), "1234567890abcdef");
            // Hex output contains only 0-9 and A-F, so URL encoding leaves it unchanged.
            data = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error2(TAG, "url encode failed");
            return;
        } catch (Exception e) {
            Logger.error3(TAG, "parse param error", e);
            return;
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("appId", appId);
        postParams.put("sign", "xxx");
        postParams.put("data", data);

        poster.post(url, postParams, callback);
    }
}
