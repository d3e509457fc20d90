/*
 * Gson-bound snapshot of a user's noble state: current type, level, asset and rebate, the next
 * type with its level and required asset, first-entry data, asset thresholds, expiry, upgrade
 * items and old-noble status. Snake_case JSON keys are mapped onto camelCase fields through
 * @SerializedName. animationType is not among the annotated keys; it selects which entry animation
 * to play and starts at NULL.
 */
package com.yy.live.module.noble.model.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.yyprotocol.Uint32;

import java.util.Map;

@DontProguardClass
public class NobleInfoBean {

    /**
     * Animation choices; every value except NULL plays an animation, and each of those is gated by
     * a switch.
     */
    public static enum AnimationType {
        NULL,//无动画
        FIRST_IN, //第一次进入包场房，播放动画，需要开关控制
        FIRST_ASSET, //第一次资产更新，播放动画，需要开关控制
        CAN_TONNOBLE, //可开通某个贵族，播放动画，需要开关控制，一个业务执行多次
        FIRST_NOBLE, //第一次某种贵族，播放动画，需要开关控制
    }

    public AnimationType animationType = AnimationType.NULL;
    public long uid;          // 发放贵族时发放者的UID
    public int type;          // 贵族ID
    public int level;         // 贵族级别
    public long asset;        // 贵族价值
    public int rebate;        // 贵族返点
    @SerializedName("next_type")
    public int nextType;      // 下一个可以开通的贵族类型
    @SerializedName("next_level")
    public int nextLevel;     // 下一个贵族的级别
    @SerializedName("next_asset")
    public long nextAsset;    // 若当前贵族升级时升级后的贵族所需价值
    public int notice;        // 是否通知主播,redian是否通知主播
    @SerializedName("first_in")
    public boolean firstIn = false; // 服务器判断首次进房，才會有字段下來
    @SerializedName("first_in_value")
    public int firstInValue = 0; // 服务器根据其他数据给的值
    @SerializedName("asset_get")
    public int assetGet;//下次这人送礼物获得的因子(怪异的因为要跟服务器写反,所以只能跟rebate反着写)

    @SerializedName("asset_threshold")
    public int assetThreshold; //资产阈值
    public boolean needPlayIconEffect = false;
    public long upgradeValue;//升级总金额
    public int result;// 1成功,0失败

    @SerializedName("expire_time")
    public long expireTime;//下一次到期时间
    /**
     * Values are Uint32, so each item count is read as an unsigned 32-bit value.
     */
    public Map<String, Uint32> upgradeInfo;//升级所需物品

    //新增贵族逻辑
    public int isOldNoble;//是否是老贵族,1 ：是
    public int oldNobleStatus;//老贵族状态,1未过期，2过期
    public int isOldNobleExpired;//老贵族是否过期

    public Map<String,String> extendInfo;

    /**
     * Log form that leaves out result, isOldNoble, oldNobleStatus and isOldNobleExpired.
     */
    @Override
    public String toString() {
        return "NobleInfoBean{" +
                "animationType=" + animationType +
                ", uid=" + uid +
                ", type=" + type +
                ", level=" + level +
                ", asset=" + asset +
                ", rebate=" + rebate +
                ", next_type=" + nextType +
                ", next_level=" + nextLevel +
                ", next_asset=" + nextAsset +
                ", notice=" + notice +
                ", first_in=" + firstIn +
                ", first_in_value=" + firstInValue +
                ", asset_get=" + assetGet +
                ", asset_threshold=" + assetThreshold +
                ", needPlayIconEffect=" + needPlayIconEffect +
                ", upgradeValue=" + upgradeValue +
                ", expire_time=" + expireTime +
                ", upgradeInfo=" + upgradeInfo +
                ", extendInfo=" + extendInfo +
                '}';
    }

}
