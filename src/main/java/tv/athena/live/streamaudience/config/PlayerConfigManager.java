/*
 * Keeps one process-wide VodPlayerConfigs snapshot in this enum singleton and hands parts of it to
 * callers. Loading goes through VodPlayerConfigStrategy. Both its cache-or-default path and its
 * service path publish through updateConfigs, which replaces the snapshot and notifies the one
 * registered callback. Every getter checks for a null snapshot first, so calls made before any
 * load return null, false or a default VNVR config instead of failing.
 */
package tv.athena.live.streamaudience.config;

import java.util.HashMap;
import java.util.List;

import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.model.VodPlayerConfigs;

/**
 * 管理VodPlayer的配置的类
 *
 */
public enum  PlayerConfigManager {
    INSTANCE;

    private static final String TAG = "BaseDataConfig";

    private VodPlayerConfigStrategy playerConfigStrategy = new VodPlayerConfigStrategy();

    private VodPlayerConfigs mConfigs;

    /**
     * Only one listener is kept: a later setUpdateCallBack replaces the earlier one, and passing
     * null stops notifications.
     */
    private ConfigUpdateCallback updateCallBack;


    public void updateConfigs(VodPlayerConfigs configs) {
        mConfigs = configs;
        // The snapshot is stored before notifying, so a callback that reads back through the
        // getters already sees the new configs.
        if (updateCallBack != null) {
            updateCallBack.onConfigUpdated(configs);
        }
    }

    public void setUpdateCallBack(ConfigUpdateCallback updateCallBack) {

        this.updateCallBack = updateCallBack;
    }


    /**
     * isQuic 开关，始终返回false，不打开
     */
    public boolean isQuic() {
        if (mConfigs == null) {
            return false;
        }
        // The stored flag only reaches the log and does not change the result.
        StreamLog.info(TAG, "isQuic result =" + mConfigs.isQuic());
        return false;
    }


    /**
     * 获得推荐节点域名cdn域名列表
     */
    public List<String> getCdnDomain() {
        if (mConfigs == null) {
            StreamLog.info(TAG, "getCdnDomain mConfigs == null");
            // Null here means nothing has been loaded yet. A loaded config without hosts_prefetch
            // yields an empty list instead.
            return null;
        }

        return mConfigs.getPreIpList();
    }


    public VodPlayerConfigs.VnvrConfig getVNVRConfig() {
        if (mConfigs == null) {
            StreamLog.info(TAG, "getVNVRConfig: mConfigs == null");
            // Unlike the other getters, a missing snapshot yields the built-in default rather than
            // null.
            return VodPlayerConfigs.VnvrConfig.Companion.createDefault();
        }

        return mConfigs.getVnvrConfig();
    }



    /**
     * 获得vodPlayer的初始化配置信息
     */
    public HashMap<String, String> getVodConfigs() {
        try {
            if (mConfigs == null) {
                StreamLog.info(TAG, "getVodConfigs mConfigs == null");
                return null;
            }

            // Any exception from getPlayerEnv or toMap is logged and turned into null, the same
            // result as the not-loaded case.
            HashMap<String, String> vodConfig = mConfigs.getPlayerEnv().toMap();
            StreamLog.info(TAG, "getVodConfigs vodconfigs =" + vodConfig);
            return vodConfig;
        } catch (Exception e) {
            StreamLog.errorWithThrowable(TAG, "getVodConfigs", e);
            return null;
        }
    }


    /**
     * 调用了这个函数，从缓存或默认配置加载配置信息
     */
    public void getDefault() {
        // Runs synchronously: it reads the cached or bundled JSON and ends in updateConfigs.
        playerConfigStrategy.loadDefault();
    }

    /**
     *
     * 调用了这个函数，内部自动调用Service()获取配置信息
     */
    public void getFromService() {
        // Returns once the request is launched. The snapshot changes later, through the response
        // listener or through loadDefault if the operation reports failure.
        playerConfigStrategy.loadFromService();
    }

    public interface ConfigUpdateCallback {
        void onConfigUpdated(VodPlayerConfigs configs);
    }
}
