/*
 * Report fragment that reads the reporter id, the reported id and an optional extra checkbox item
 * from its arguments in onCreate. It builds one ReportContainerPager and reuses it each time the
 * view is recreated. Its presenter must also serve as the pager's UI callback. Each view method
 * forwards to that pager, and each does nothing until onCreateView has created it.
 */
package com.yy.yylite.module.report.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.report.UerReportUiCallback
import com.yy.yylite.module.report.UserReportPresenter

@PresenterAttach(presenterClass = UserReportPresenter::class)
public class ReportWindow : BaseFragment<IReportWindowPresenter, IReportWindowView>(), IReportWindowView {

    companion object {
        const val FROM_UID: String = "fromUid"
        const val REPORT_UID: String = "reportedUid"
        const val REPORT_ADDITIONAL_ITEM: String = "reportedAdditionalItem"
    }

    private var mFromUid: Long = 0
    private var mReportedUid: Long = 0
    private var mContainer: ReportContainerPager? = null

    private var mUserReportUiCallback: UerReportUiCallback? = null

    private var mAdditionalItem: AdditionalCheckBoxItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave both ids at 0, because getLong also returns 0 for an absent key.
        mFromUid = arguments?.getLong(FROM_UID) ?: 0
        mReportedUid = arguments?.getLong(REPORT_UID) ?: 0
        mAdditionalItem = arguments?.getParcelable(REPORT_ADDITIONAL_ITEM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The cast throws ClassCastException if the attached presenter does not also implement
        // UerReportUiCallback.
        mUserReportUiCallback = (presenter as UerReportUiCallback)
        // The pager survives view recreation, so it is built only the first time.
        if (mContainer == null) {
            mContainer = ReportContainerPager(context, mUserReportUiCallback)
        }
        // A reused pager can still sit in the old container, and a view may have only one parent.
        // It has to be detached before it is returned, or attaching it again fails.
        val prt = mContainer?.getParent() as? ViewGroup
        if (prt != null) {
            prt.removeView(mContainer);
        }
        //show举报列表
        mContainer?.run {
            showReport(mFromUid, mReportedUid)
        }
        return mContainer
    }

    override fun initView() {
        // Asks the presenter to load the report for the ids read in onCreate.
        presenter.showReport(mFromUid, mReportedUid)
    }

    override fun setReportList(list: SparseArray<String>?) {
        // A null list is ignored and leaves the current list unchanged.
        list?.run {
            mContainer?.setReportList(list)
        }
    }

    override fun showEditPager() {
        mContainer?.run {
            // When the arguments carried an extra checkbox item, it goes to the edit page;
            // otherwise the plain edit page is shown.
            if (mAdditionalItem != null) {
                showEditPager(mAdditionalItem!!)
            } else {
                showEditPager()
            }
        }
    }

    override fun showFeedbackPager() {

        mContainer?.run {
            showFeedbackPager()
        }
    }

    override fun back() {

        mContainer?.run {
            back()
        }
    }

    override fun finishWindow() {
        finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
