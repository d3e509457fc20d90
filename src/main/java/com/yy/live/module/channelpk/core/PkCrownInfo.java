/*
 * Plain holder for one crown-effect update: channel ids and user ids for the left and right sides,
 * accumulated crown counts, the round's freeze time in seconds, several numeric settings and a
 * string map of extras. Its fields have the same names as those of PCrossPKArGiftCrownEFNotify but
 * are long and int instead of Uint32, so copying from that packet converts each field. extendInfo
 * starts as an empty map, not null.
 */
package com.yy.live.module.channelpk.core;

import java.util.HashMap;
import java.util.Map;

public class PkCrownInfo {
    public int mState;
    public long ltopcid;
    public long lsubcid;
    public long rtopcid;
    public long rsubcid;
    public long luid;
    public long ruid;
    //左边累加皇冠数
    public int lgnum;
    //右边累加皇冠数
    public int rgnum;
    //本轮次冻结时间(秒)
    public int frozenSec;
    public int cfCFNUM;
    public int cfCEPNUM;
    public int crownEf;
    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public String toString() {
        return "PkCrownInfo{" +
                "mState=" + mState +
                ", ltopcid=" + ltopcid +
                ", lsubcid=" + lsubcid +
                ", rtopcid=" + rtopcid +
                ", rsubcid=" + rsubcid +
                ", luid=" + luid +
                ", ruid=" + ruid +
                ", lgnum=" + lgnum +
                ", rgnum=" + rgnum +
                ", frozenSec=" + frozenSec +
                ", cfCFNUM=" + cfCFNUM +
                ", cfCEPNUM=" + cfCEPNUM +
                ", crownEf=" + crownEf +
                ", extendInfo=" + extendInfo +
                '}';
    }
}
