/*
 * Plain holder for a device snapshot, with every value kept as a string, which Gson writes as one
 * JSON object. The SerializedName annotations fix the JSON keys to lowercase names such as
 * cpurate, so renaming a Java field does not change the output.
 */
package satellite.yy.com.data;

import com.google.gson.annotations.SerializedName;

public class DeviceStatus {

    /**
     * Fields are package-private and have no defaults. A field left unset stays null, and Gson's
     * default settings leave null fields out of the JSON.
     */
    @SerializedName("network")
    String network;

    @SerializedName("ssid")
    String ssid;

    @SerializedName("ip")
    String ip;

    @SerializedName("cpurate")
    String cpuRate;

    @SerializedName("batteryrate")
    String batteryRate;

    @SerializedName("memoryusage")
    String memoryUsage;

    @SerializedName("memoryrate")
    String memoryRate;

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCpuRate() {
        return cpuRate;
    }

    public void setCpuRate(String cpuRate) {
        this.cpuRate = cpuRate;
    }

    public String getBatteryRate() {
        return batteryRate;
    }

    public void setBatteryRate(String batteryRate) {
        this.batteryRate = batteryRate;
    }

    public String getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(String memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public String getMemoryRate() {
        return memoryRate;
    }

    public void setMemoryRate(String memoryRate) {
        this.memoryRate = memoryRate;
    }
}
