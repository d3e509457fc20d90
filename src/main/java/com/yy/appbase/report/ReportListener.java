/*
 * Callback taking a report type and an extra-info string map.
 */
package com.yy.appbase.report;

import java.util.Map;

public interface ReportListener {
    void onReport(int reportType, final Map<String, String> extInfoMap);

}
