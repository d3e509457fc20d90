/*
 * Presenter contract that starts showing a report against reportedUid, filed by fromUid.
 */
package com.yy.yylite.module.report.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

public interface IReportWindowPresenter : IMvpWindowPresenter<IReportWindowView> {

    public fun showReport(fromUid: Long, reportedUid: Long);

}
