/*
 * Holds the channel PK state in one shared enum instance: six boolean flags, the current scene
 * type, the latest notify info, the scene config, the crown info and a table of icon JSON strings
 * keyed by type. Other code writes values through the setters and reads them back through the
 * getters, and nothing here reacts to a change. The only logic is getScenePacketInfoByType, which
 * reads the JSON that updateIconInfoMap stored for a type and pulls three known keys out of it.
 */
package com.yy.live.module.channelpk.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.Uint32;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-constant enum gives exactly one instance, reached as ChannelPkModel.instance, which the
 * JVM creates once when the enum class is initialised.
 */
public enum ChannelPkModel {
    instance;
    private static final String TAG = "ChannelPkModel";
    /**
     * All six flags start false and change only through their own setters. Nothing in this class
     * links one flag to another, so callers must keep pairs such as isPKing and isInPk consistent
     * themselves.
     */
    private boolean isPKing;
    private boolean isInPk;
    private boolean canShowScene;
    private boolean isShowWinGift;
    private boolean isShowFailGift;
    private boolean isShowPKWinGift;
    //当前场景
    private int mSceneType;
    //对应场景信息
    private ChannelPkNotifyInfo mChannelPkNotifyInfo;
    /**
     * Both start as empty objects rather than null, so the getters return a usable object until a
     * setter replaces it. The setters do not check their argument, so after a null is set the
     * getter returns null.
     */
    private PkScenenConfig pkScenenConfig = new PkScenenConfig();
    private PkCrownInfo crownInfo = new PkCrownInfo();
    //按类型存放的图标信息（json字符串）
    private HashMap<Uint32, String> mIconInfoMap = new HashMap<>();

    private ChannelPkModel() {
        isShowWinGift = false;
        isShowFailGift = false;
    }

    //////////////////////////SCENE Config////////////////////////////
    public int getSenceType() {
        return mSceneType;
    }

    public void setSenceType(int type) {
        // No listener is told of the change; the comparison only skips rewriting an equal value.
        if (mSceneType != type) {
            mSceneType = type;
        }
    }

    public ChannelPkNotifyInfo getChannelPkNotifyInfo() {
        return mChannelPkNotifyInfo;
    }

    public void setChannelPkNotifyInfo(ChannelPkNotifyInfo notifyInfo) {
        mChannelPkNotifyInfo = notifyInfo;
    }

    public PkScenenConfig getPkScenenConfig() {
        return pkScenenConfig;
    }

    public void setPkScenenConfig(PkScenenConfig config) {
        pkScenenConfig = config;
    }

    public PkCrownInfo getCrownInfo() {
        return crownInfo;
    }

    public void setCrownInfo(PkCrownInfo info) {
        crownInfo = info;
    }

    public boolean isShowPKWinGift() {
        return isShowPKWinGift;
    }

    public void setShowPKWinGift(boolean is) {
        isShowPKWinGift = is;
    }

    //////////////////////////////////////////////////////////////
    //解析对应类型的图标json，取出iconURL、webURL、tips
    @NonNull
    public Map<String, String> getScenePacketInfoByType(int type) {
        // The result is always a new map and never null. It stays empty when the table has no
        // entry for the type, when the stored string is empty, or when the string is not valid
        // JSON. In that last case the JSONObject constructor throws before any put, so no partial
        // result is returned. For example, a stored string {"iconURL":"a","tips":"b"} yields a map
        // with iconURL=a and tips=b and no webURL key.
        HashMap<String, String> map = new HashMap<>();
        if (mIconInfoMap != null && !mIconInfoMap.isEmpty()) {
            if (mIconInfoMap.containsKey(Uint32.toUInt(type))) {
                String info = mIconInfoMap.get(Uint32.toUInt(type));
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        // Keys missing from the JSON are left out of the result instead of being
                        // mapped to an empty string, so callers get null from get() for them.
                        if (json.has("iconURL")) {
                            map.put("iconURL", json.optString("iconURL"));
                        }
                        if (json.has("webURL")) {
                            map.put("webURL", json.optString("webURL"));
                        }
                        if (json.has("tips")) {
                            map.put("tips", json.optString("tips"));
                        }
                    } catch (JSONException e) {
                        MLog.warn(TAG, "parse packet info error", e);
                    }
                }
            }
        }

        return map;
    }

    public void updateIconInfoMap(Map<Uint32, String> infomap) {
        // The clear runs first, so types that are absent from the new map disappear. putAll copies
        // the entries, so later edits to the caller's map do not reach this table. A null argument
        // makes putAll throw after the clear, which leaves the table empty.
        mIconInfoMap.clear();
        mIconInfoMap.putAll(infomap);
    }

    public boolean isInPk() {
        return isInPk;
    }

    public void setInPk(boolean inPk) {
        isInPk = inPk;
    }

    public boolean isPKing() {
        return isPKing;
    }

    public void setPKing(boolean PKing) {
        isPKing = PKing;
    }

    public boolean isCanShowScene() {
        return canShowScene;
    }

    public void setCanShowScene(boolean canShowScene) {
        this.canShowScene = canShowScene;
    }

    public boolean isShowWinGift() {
        return isShowWinGift;
    }

    public void setShowWinGift(boolean showWinGift) {
        isShowWinGift = showWinGift;
    }

    public boolean isShowFailGift() {
        return isShowFailGift;
    }

    public void setShowFailGift(boolean showFailGift) {
        isShowFailGift = showFailGift;
    }
}
