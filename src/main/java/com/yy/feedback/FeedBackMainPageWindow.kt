/*
 * Fragment screen that lists feedback suggestion categories. initView sets up the back button and
 * the list adapter, then asks the presenter for categories. The presenter answers through
 * showClassifies, which fills the adapter and hides loading. Tapping a row turns the list position
 * into an adapter index and asks the presenter to open the suggest page for that category.
 */
package com.yy.feedback

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.example.feedback.R
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.feedback.suggest.SuggestContract
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

import satellite.yy.com.Satellite

@LaunchMode(1)
@PresenterAttach(FeedBackMainPagePresenter::class)
class FeedBackMainPageWindow : BaseFragment<FeedBackMainPagePresenter, SuggestContract.SuggestView>(), SuggestContract.SuggestView {

    private var statusLayout: CommonStatusLayout? = null
    private var mAdapter: FeedBackSuggestClassifyAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_feedback_content_show, container, false)
    }

    private fun initTitleBar() {
        view!!.findViewById<SimpleTitleBar>(R.id.feedback_title_bar).run {
            setTitlte("意见反馈")
            setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
                // time of the last accepted click, used to drop repeated clicks
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // A click within 250 ms of the previous one is ignored. lastClickTime updates
                    // even on ignored clicks, so with taps at 0, 200 and 400 ms only the first
                    // calls finish.
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        finish()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }


    private fun initListView() {
        // The adapter must exist before showClassifies runs, because its safe calls would silently
        // drop data sent to a null adapter.
        mAdapter = FeedBackSuggestClassifyAdapter(context)
        view?.findViewById<ListView>(R.id.mFeedbackContentList)?.run {
            adapter = mAdapter
        }
        view?.findViewById<ListView>(R.id.mFeedbackContentList)?.run {
            onItemClickListener = itemClickListener
        }
    }

    /**
     * The list is wired up before the presenter request, so a fast reply still finds the adapter.
     */
    override fun initView() {
        initTitleBar()
        initListView()
        statusLayout?.showLoading()
        presenter.getFeedbackClassify()
    }

    override fun showClassifies(data: List<FeedBackSuggestClassify>) {
        KLog.i("FeedBackMainPageWindow") { "[updateSuggestClassifyData] data.size = ${data.size}" }
        // Replaces the whole list and redraws the rows. It does not append.
        mAdapter?.classifies = data
        mAdapter?.notifyDataSetChanged()
        statusLayout?.hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val itemClickListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {
            try {
                val headerViewsCount = this@FeedBackMainPageWindow.view?.findViewById<ListView>(R.id.mFeedbackContentList)!!.headerViewsCount
                // Header rows shift positions: with one header, position 3 maps to index 2. A tap
                // on a header gives a negative index, which the range check rejects.
                val index = position - headerViewsCount
                activity?.run {
                    if (index < mAdapter!!.count && index >= 0) {
                        // An empty category list is skipped even when count is positive.
                        if (mAdapter!!.classifies.isNotEmpty()) {
                            presenter.toSuggestPage(activity!!, mAdapter!!.getClassify(index))
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure here, including a null hit by the !! calls, is logged and not thrown
                // to the list.
                MLog.error(this, e)
            }
        }
    }
}
