/*
 * Converts PK gift protocol messages into the PkCrownInfo and PkLoserGiftInfo objects the gift
 * views use, turning each boxed numeric field into a primitive int or long. Each method builds a
 * new object and returns it even when the message is null; in that case its fields are left as the
 * constructor set them. For a non-null message, every numeric field it reads must be non-null,
 * because intValue() or longValue() is called on it directly.
 */
package com.yy.live.module.channelpk.gift;

import com.yy.live.module.channelpk.core.PkCrownInfo;
import com.yy.live.module.channelpk.core.PkLoserGiftInfo;
import com.yy.live.module.channelpk.core.PkScenenGiftProtocol;

public class PKGiftUtil {
    public static PkCrownInfo resolveCrownInfo(PkScenenGiftProtocol.PCrossPKArGiftCrownEFNotify notify) {
        PkCrownInfo data = new PkCrownInfo();
        if (notify != null) {
            data.mState = notify.mState.intValue();
            data.ltopcid = notify.ltopcid.longValue();
            data.lsubcid = notify.lsubcid.longValue();
            data.rtopcid = notify.rtopcid.longValue();
            data.rsubcid = notify.rsubcid.longValue();
            data.luid = notify.luid.longValue();
            data.ruid = notify.ruid.longValue();
            data.lgnum = notify.lgnum.intValue();
            data.rgnum = notify.rgnum.intValue();
            data.frozenSec = notify.frozenSec.intValue();
            data.cfCFNUM = notify.cfCFNUM.intValue();
            data.cfCEPNUM = notify.cfCEPNUM.intValue();
            data.crownEf = notify.crownEf.intValue();
            data.extendInfo = notify.extendInfo;
        }
        return data;
    }

    /**
     * Copies the same fields as the notify overload, except luid, ruid and crownEf, which are set
     * to 0 instead of read from the response.
     */
    public static PkCrownInfo resolveCrownInfo(PkScenenGiftProtocol.PCrossPKArGiftInfoRsp notify) {
        PkCrownInfo data = new PkCrownInfo();
        // 大部分字段是跟PCrossPKArGiftCrownEFNotify一样的
        if (notify != null) {
            data.mState = notify.mState.intValue();
            data.ltopcid = notify.ltopcid.longValue();
            data.lsubcid = notify.lsubcid.longValue();
            data.rtopcid = notify.rtopcid.longValue();
            data.rsubcid = notify.rsubcid.longValue();
            data.luid = 0;
            data.ruid = 0;
            data.lgnum = notify.lgnum.intValue();
            data.rgnum = notify.rgnum.intValue();
            data.frozenSec = notify.frozenSec.intValue();
            data.cfCFNUM = notify.cfCFNUM.intValue();
            data.cfCEPNUM = notify.cfCEPNUM.intValue();
            // With crownEf at 0, GiftView.updateIncrease rebuilds the increase bar only when the
            // bar is hidden, never through the crownEf == 2 branch.
            data.crownEf = 0;
            data.extendInfo = notify.extendInfo;
        }
        return data;
    }

    /**
     * Unlike the loser-notify overload, this does not set loserEf, so it keeps whatever value
     * PkLoserGiftInfo starts with.
     */
    public static PkLoserGiftInfo resolveLoserInfo(PkScenenGiftProtocol.PCrossPKArGiftInfoRsp rsp) {
        PkLoserGiftInfo data = new PkLoserGiftInfo();
        if (rsp != null) {
            data.mState = rsp.mState.intValue();
            data.ltopcid = rsp.ltopcid.longValue();
            data.lsubcid = rsp.lsubcid.longValue();
            data.loserEfLvl = rsp.loserEfLvl.intValue();
            data.eraserNum = rsp.eraserNum.intValue();
            data.cfLENNUM = rsp.cfLENNUM.intValue();
            data.extendInfo = rsp.extendInfo;
        }
        return data;
    }

    public static PkLoserGiftInfo resolveLoserInfo(PkScenenGiftProtocol.PCrossPKArGiftLoserEFNotify notify) {
        PkLoserGiftInfo data = new PkLoserGiftInfo();
        if (notify != null) {
            data.mState = notify.mState.intValue();
            data.ltopcid = notify.ltopcid.longValue();
            data.lsubcid = notify.lsubcid.longValue();
            data.loserEfLvl = notify.loserEfLvl.intValue();
            data.eraserNum = notify.eraserNum.intValue();
            data.cfLENNUM = notify.cfLENNUM.intValue();
            // loserEf is copied only on the notify path.
            data.loserEf = notify.loserEf.intValue();
            data.extendInfo = notify.extendInfo;
        }
        return data;
    }
}
