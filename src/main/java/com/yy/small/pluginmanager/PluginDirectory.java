/*
 * Holds a plugin catalogue (a storage directory, a version string and a list of ServerPluginInfo
 * entries) and converts it to and from JSON under the keys pluginDir, version and pluginList.
 * fromJson builds a fresh list and replaces all three fields, toJson writes them back, and the two
 * find methods scan the list linearly. schemaVersion is not part of the JSON.
 */
package com.yy.small.pluginmanager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginDirectory {
    private int schemaVersion;
    private List<ServerPluginInfo> pluginList;
    private String version;
    /**
     * This default holds only until fromJson runs: optString yields an empty string when the key
     * is absent, and that value replaces this one.
     */
    private String pluginDir = "plugins";  // default dir

    public String getPluginDir() {
        return pluginDir;
    }

    public String getVersion() {
        return version;
    }

    public List<ServerPluginInfo> getPluginList() {
        return pluginList;
    }

    void setSchemaVersion(int schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    int getSchemaVersion() {
        return schemaVersion;
    }

    void setPluginDir(String pluginDir) {
        this.pluginDir = pluginDir;
    }

    void setVersion(String version) {
        this.version = version;
    }

    void setPluginList(List<ServerPluginInfo> pluginList) {
        this.pluginList = pluginList;
    }

    /**
     * Returns the first entry whose id and version both match, comparing with equalsNullable so a
     * null argument matches only a null field. pluginList must already be set by fromJson or
     * setPluginList.
     */
    public ServerPluginInfo findPlugin(String id, String version) {
        for (ServerPluginInfo info : pluginList) {
            if (equalsNullable(info.id, id) && equalsNullable(info.version, version)) {
                return info;
            }
        }
        return null;
    }

    public ServerPluginInfo findPluginById(String id) {
        for (ServerPluginInfo info: pluginList) {
            if (equalsNullable(info.id, id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null never equals a non-null string.
     */
    boolean equalsNullable(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    public void parseJson(String json) throws JSONException {
        fromJson(new JSONObject(json));
    }

    public void fromJson(JSONObject obj) throws JSONException {
        setPluginDir(obj.optString("pluginDir"));
        setVersion(obj.optString("version"));

        List<ServerPluginInfo> pluginList = new ArrayList<>();
        JSONArray arr = obj.optJSONArray("pluginList");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = arr.optJSONObject(i);
            ServerPluginInfo info = new ServerPluginInfo();
            info.parseFromJson(item);
            pluginList.add(info);
        }
        setPluginList(pluginList);
    }

    /**
     * Any JSON error is printed and turned into an empty string, which PluginStorage.savePlugins
     * treats as nothing to save.
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("pluginDir", pluginDir);
            object.put("version", version);
            JSONArray array = new JSONArray();
            for (ServerPluginInfo info : pluginList) {
                array.put(info.toJson());
            }
            object.put("pluginList", array);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
