/*
 * Plain holder for a loser-effect update, with the same field names as PCrossPKArGiftLoserEFNotify
 * but typed long and int instead of Uint32.
 */
package com.yy.live.module.channelpk.core;

import java.util.HashMap;
import java.util.Map;

public class PkLoserGiftInfo {
    public int mState;
    public long ltopcid;
    public long lsubcid;
    public int loserEfLvl;
    public int eraserNum;
    public int cfLENNUM;
    public int loserEf;
    public Map<String, String> extendInfo = new HashMap<>();
}
