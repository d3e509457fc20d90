/*
 * Carries the startup settings that Small.preSetUp reads, fixed once built, because every field is
 * final and only the Builder can create an instance. The Builder starts from defaults: production
 * environment, plugin updates on, patch updates off, debugging off, no forced reinstall. It keeps
 * each setter's value until build. Then build fills a missing HTTP poster or downloader with a
 * SimpleHttpRequester, sharing one instance when both are missing. So a built SmallInfo never
 * returns null from getHttpClient or getDownloader.
 */
package com.yy.android.small;

import com.yy.android.small.priority.IPriorityStrategy;
import com.yy.small.pluginmanager.ForceUpdateListener;
import com.yy.small.pluginmanager.active.PluginActiveResultListener;
import com.yy.small.pluginmanager.http.PluginHttp;
import com.yy.small.pluginmanager.http.SimpleHttpRequester;
import com.yy.small.pluginmanager.log.Logger;

import java.util.List;

public class SmallInfo {
    /**
     * Values for pluginEnvType; Small.preSetUp only tests for PlUGIN_ENV_TEST, so the other values
     * all mean non-test there.
     */
    public static final int PlUGIN_ENV_PRODUCT = 0;
    public static final int PlUGIN_ENV_TEST = 1;
    public static final int PlUGIN_ENV_LOCAL = 2;
    private final String appId;
    private final String appVer;
    private final String channel;
    private final boolean isDebuggable;
    private final boolean isDebugPackage;
    private final int pluginEnvType;
    private final String pluginDownloadRootDir;
    private final String builtinPluginsDir;
    private final String baseSdkBuildVersion;
    private final PluginHttp.Downloader downloader;
    private final List<String> corePluginList;
    private final boolean shouldUpdatePlugins;
    private final boolean updateFromPatch;
    private final PluginHttp.Poster httpClient;
    private final Logger.LogAdapter logger;
    private final ForceUpdateListener forcePluginUpdateFinishListener;
    private final boolean reInstallBuiltinPlugin;
    private final String hdid;
    private final IPriorityStrategy priorityStrategy;
    private final PluginActiveResultListener pluginActiveResultListener;

    /**
     * Copies every builder field as it stands after build has applied its HTTP defaults; the core
     * plugin list is kept as the same reference, so later changes to the caller's list show
     * through.
     */
    private SmallInfo(Builder builder) {
        this.appId = builder.appId;
        this.appVer = builder.appVer;
        this.channel = builder.channel;
        this.isDebuggable = builder.isDebuggable;
        this.isDebugPackage = builder.isDebugPackage;
        this.pluginEnvType = builder.pluginEnvType;
        this.pluginDownloadRootDir = builder.pluginDownloadRootDir;
        this.builtinPluginsDir = builder.builtinPluginsDir;
        this.baseSdkBuildVersion = builder.baseSdkBuildVersion;
        this.logger = builder.logger;
        this.downloader = builder.downloader;
        this.corePluginList = builder.corePluginList;
        this.shouldUpdatePlugins = builder.shouldUpdatePlugins;
        this.updateFromPatch = builder.updateFromPatch;
        this.httpClient = builder.httpClient;
        this.forcePluginUpdateFinishListener = builder.forcePluginUpdateFinishListener;
        this.reInstallBuiltinPlugin = builder.reInstallBuiltinPlugin;
        this.hdid = builder.hdid;
        this.priorityStrategy = builder.priorityStrategy;
        // The builder field keeps its spelling pluginActiveReusltListener; only this class's field
        // uses the corrected name.
        this.pluginActiveResultListener = builder.pluginActiveReusltListener;

    }

    public String getAppId() {
        return appId;
    }


    public boolean isDebuggable() {
        return isDebuggable;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getHdid() {
        return hdid;
    }

    public boolean isDebugPackage() {
        return isDebugPackage;
    }

    /**
     * Returned as stored with no range check, so a value outside the three constants passes
     * through unchanged.
     */
    public int getPluginEnvType() {
        return pluginEnvType;
    }

    public String getPluginDownloadRootDir() {
        return pluginDownloadRootDir;
    }

    public String getBuiltinPluginsDir() {
        return builtinPluginsDir;
    }

    public String getBaseSdkBuildVersion() {
        return baseSdkBuildVersion;
    }

    public boolean isShouldUpdatePlugins() {
        return shouldUpdatePlugins;
    }

    public boolean isUpdateFromPatch() {
        return updateFromPatch;
    }

    public Logger.LogAdapter getLogger() {
        return logger;
    }

    public PluginHttp.Downloader getDownloader() {
        return downloader;
    }

    /**
     * Never null on an instance from build, which supplies a SimpleHttpRequester when none was
     * set.
     */
    public PluginHttp.Poster getHttpClient() {
        return httpClient;
    }

    /**
     * May be null when setCorePluginList was never called; it is handed to PluginManager as is.
     */
    public List<String> getCorePluginList() {
        return corePluginList;
    }

    public ForceUpdateListener getForcePluginUpdateFinishListener() {
        return forcePluginUpdateFinishListener;
    }

    public boolean isReInstallBuiltinPlugin() {
        return reInstallBuiltinPlugin;
    }

    public IPriorityStrategy getPriorityStrategy() {
        return priorityStrategy;
    }

    public PluginActiveResultListener getPluginActiveResultListener() {
        return pluginActiveResultListener;
    }


    /**
     * Mutable and chained: every setter returns this, and build writes its HTTP defaults back into
     * these fields, so building twice from one Builder reuses the same SimpleHttpRequester.
     */
    public static final class Builder {
        private String appId;
        private boolean isDebuggable = false;
        private String appVer;
        private String channel;
        private boolean isDebugPackage = false;
        /**
         * Defaults to production, which Small.preSetUp maps to the non-test environment.
         */
        private int pluginEnvType = SmallInfo.PlUGIN_ENV_PRODUCT;
        private String pluginDownloadRootDir;
        private String builtinPluginsDir;
        private String baseSdkBuildVersion;
        /**
         * Plugin updating is on unless the caller turns it off; patch updates start off.
         */
        private boolean shouldUpdatePlugins = true;
        private boolean updateFromPatch = false;
        private PluginHttp.Downloader downloader;
        private PluginHttp.Poster httpClient;
        private Logger.LogAdapter logger;
        private List<String> corePluginList;
        private ForceUpdateListener forcePluginUpdateFinishListener;
        /**
         * Left at Java's default false, so preSetUp's new-host check depends on the version
         * comparison and debug flag unless this is set.
         */
        private boolean reInstallBuiltinPlugin;
        private String hdid;
        private IPriorityStrategy priorityStrategy;
        private PluginActiveResultListener pluginActiveReusltListener;


        /**
         * appId and appVer are the only values taken up front; setAppId and setAppVer can still
         * replace them before build.
         */
        public Builder(String appId, String appVer) {
            this.appId = appId;
            this.appVer = appVer;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebuggable(boolean isDebug) {
            this.isDebuggable = isDebug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppVer(String appVer) {
            this.appVer = appVer;
            return this;
        }

        public Builder setDebugPackage(boolean isDebugPackage) {
            this.isDebugPackage = isDebugPackage;
            return this;
        }

        /**
         * Accepts any int; only PlUGIN_ENV_TEST changes behaviour in Small.preSetUp.
         */
        public Builder setPluginEnvType(int pluginEnvType) {
            this.pluginEnvType = pluginEnvType;
            return this;
        }

        public Builder setPluginDownloadRootDir(String pluginDownloadRootDir) {
            this.pluginDownloadRootDir = pluginDownloadRootDir;
            return this;
        }

        public Builder setBuiltinPluginsDir(String builtinPluginsDir) {
            this.builtinPluginsDir = builtinPluginsDir;
            return this;
        }

        public Builder setBaseSdkBuildVersion(String baseSdkBuildVersion) {
            this.baseSdkBuildVersion = baseSdkBuildVersion;
            return this;
        }

        public Builder setShouldUpdatePlugins(boolean shouldUpdatePlugins) {
            this.shouldUpdatePlugins = shouldUpdatePlugins;
            return this;
        }

        public Builder setUpdateFromPatch(boolean updateFromPatch) {
            this.updateFromPatch = updateFromPatch;
            return this;
        }

        public Builder setDownloader(PluginHttp.Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setHttpClient(PluginHttp.Poster httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setLogger(Logger.LogAdapter logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Stores the caller's list reference, not a copy.
         */
        public Builder setCorePluginList(List<String> corePluginList) {
            this.corePluginList = corePluginList;
            return this;
        }

        public Builder setForcePluginUpdateFinishListener(ForceUpdateListener forcePluginUpdateFinishListener) {
            this.forcePluginUpdateFinishListener = forcePluginUpdateFinishListener;
            return this;
        }

        public Builder setReinstallBuiltinPlugin(boolean reInstallBuiltinPlugin) {
            this.reInstallBuiltinPlugin = reInstallBuiltinPlugin;
            return this;
        }

        public Builder setHdid(String hdid) {
            this.hdid = hdid;
            return this;
        }

        public Builder setPriorityStrategy(IPriorityStrategy priorityStrategy) {
            this.priorityStrategy = priorityStrategy;
            return this;
        }

        public Builder setPluginActiveResultListener(PluginActiveResultListener pluginActiveReusltListener) {
            this.pluginActiveReusltListener = pluginActiveReusltListener;
            return this;
        }

        /**
         * Four cases: with both missing, one SimpleHttpRequester serves as poster and downloader;
         * with only the poster missing, a new requester fills it and the downloader is kept. With
         * only the downloader missing, a new requester fills it, and with both set, nothing
         * changes. This works because SimpleHttpRequester is assignable to both PluginHttp.Poster
         * and PluginHttp.Downloader.
         */
        public SmallInfo build() {
            SimpleHttpRequester simpleHttpRequester = null;
            if (this.httpClient == null) {
                simpleHttpRequester = new SimpleHttpRequester();
                this.httpClient = simpleHttpRequester;
            }
            if (this.downloader == null) {
                // Reuses the requester created just above when there is one, so a single object
                // handles both posting and downloading.
                this.downloader = simpleHttpRequester == null ? new SimpleHttpRequester() : simpleHttpRequester;//默认不提供联网工具时回使用自己的联网工具
            }
            return new SmallInfo(this);
        }
    }
}
