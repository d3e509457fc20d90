/*
 * Carries a report response's code, message and string map. The constructor overwrites all three
 * defaults, so the -1, empty message and empty map never survive, and null data leaves mData null.
 */
package com.yy.lite.bizapiwrapper.appbase.report;

import java.util.HashMap;
import java.util.Map;

public class ReportRspInfo {
    public int code = -1;
    public String msg = "";
    public Map<String, String> mData = new HashMap<>();

    public ReportRspInfo(final int rcode, final String rmsg, final Map<String, String> data) {
        code = rcode;
        msg = rmsg;
        mData = data;
    }
}
