/*
 * View contract the report presenter drives to fill the reason list, switch between edit and
 * feedback pages, go back and close.
 */
package com.yy.yylite.module.report.ui

import android.util.SparseArray

import com.yy.framework.core.ui.mvp.IMvpView

public interface IReportWindowView : IMvpView {


    public fun finishWindow()

    public fun setReportList(list: SparseArray<String>?);


    public fun showEditPager();

    public fun showFeedbackPager();

    public fun back();

}
