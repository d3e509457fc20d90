/*
 * Mutable compatibility settings held in public fields with defaults: yySeries and isInternal
 * start true, 64-bit uids are off, and area starts at 10.
 */
package tv.athena.live.streambase.model;

/**
 * 兼容性参数
 *
 */
public class CompatParam {
    public boolean yySeries = true;
    /**
     * 是否使用64位的uid, true表示64位，false表示32位
     */
    public boolean use64bitUid = false;
    /**
     * 区域
     */
    public int area = 10;
    public boolean isInternal = true;

    @Override
    public String toString() {
        return "CompatParam{" +
                "yySeries=" + yySeries +
                ", use64bitUid=" + use64bitUid +
                ", area=" + area +
                ", isInternal=" + isInternal +
                '}';
    }
}
