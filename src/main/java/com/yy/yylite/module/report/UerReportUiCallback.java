/*
 * Actions the report pages pass up: a type is picked, a reason is submitted, feedback is closed,
 * or back.
 */
package com.yy.yylite.module.report;

public interface UerReportUiCallback {

    void onTypeClick(int uid, String sid);

    void onSubmitClick(String desc);

    void onFeedbackClose();

    void back();
}
