/*
 * Callback that receives a broadcast case as an int key plus its parameter map.
 */
package com.yy.yyprotocol.core.v2.broadcast.broadcase;

import java.util.HashMap;

public interface IBroadCastCaseClent {
    public void onBroadCastCase(int caseKey, HashMap<String, String> extendInfo);
}
