/*
 * Holds an immutable pair of names given by the calling business, an app name and a business name,
 * and prints both in quotes for logs.
 */
package tv.athena.live.streambase.model;

/**
 * 应用名+业务名
 *
 */
public class AppNames {
    public final String appName;
    public final String businessName;

    /**
     * 构造函数
     *
     * @param appName 上层业务分配的名字
     * @param businessName 上层业务分配的名字
     */
    public AppNames(String appName, String businessName) {
        this.appName = appName;
        this.businessName = businessName;
    }

    @Override
    public String toString() {
        return "AppNames{" +
                "app='" + appName + '\'' +
                ", business='" + businessName + '\'' +
                '}';
    }
}
