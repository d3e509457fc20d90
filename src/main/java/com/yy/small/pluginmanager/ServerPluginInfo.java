/*
 * Server-side description of one plugin: the base PluginConfigItem fields plus a download url, an
 * expected hash, a rule id and enable/force flags, read from and written to JSON.
 */
package com.yy.small.pluginmanager;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerPluginInfo extends PluginConfigItem {
    public String url;
    public String md5;
    public String ruleId;
    public boolean enabled = true;
    public boolean forced = false; // 强制激活

    /**
     * Missing keys fall back to defaults: empty strings for text, 0 for the numbers, enabled true
     * and forced false. The JSON keys enable and force map to enabled and forced, and obj must not
     * be null.
     */
    void parseFromJson(JSONObject obj) {
        id = obj.optString("id");
        version = obj.optString("version");
        packageName = obj.optString("packageName", "");
        loadMode = obj.optInt("loadMode", 0);
        launchMode = obj.optString("launchMode", "");
        url = obj.optString("url");
        md5 = obj.optString("md5");
        ruleId = obj.optString("ruleId");
        loadPriority = obj.optInt("loadPriority");
        comType = obj.optInt("comType");
        enabled = obj.optBoolean("enable", true);
        forced = obj.optBoolean("force", false);
        downloadMode = obj.optInt("downloadMode", 0);
    }

    /**
     * enabled is written under enable, the same key parseFromJson reads.
     */
    JSONObject toJson() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("id", id);
        res.put("version", version);
        res.put("packageName", packageName);
        res.put("launchMode", launchMode);
        res.put("loadMode", loadMode);
        res.put("url", url);
        res.put("sha1", md5);
        res.put("ruleId", ruleId);
        res.put("loadPriority", loadPriority);
        res.put("comType", comType);
        res.put("enable", enabled);
        return res;
    }

    @Override
    public String toString() {
        return "ServerPluginInfo{" +
                ", id='" + id + '\'' +
                ", version='" + version + '\'' +
                ", packageName='" + packageName + '\'' +
                ", loadPriority=" + loadPriority +
                '}';
    }
}
